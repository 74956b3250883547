/*
 * Carries a user id between screens in a Parcel: writeToParcel writes the id and the Parcel
 * constructor reads it back.
 */
package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user a profile screen shows. Parcelable (and not Serializable), so it travels as an intent
 * extra.
 */
public class UserImpl implements Parcelable {

    /**
     * Android rebuilds parceled instances through this static field.
     */
    public static final Creator<UserImpl> CREATOR = new Creator<UserImpl>() {
        @Override
        public UserImpl createFromParcel(Parcel in) {
            return new UserImpl(in);
        }

        @Override
        public UserImpl[] newArray(int size) {
            return new UserImpl[size];
        }
    };

    private String id;

    public UserImpl() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, so a new field must go at the same
     * place in both.
     */
    protected UserImpl(Parcel in) {
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
