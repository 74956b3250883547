/*
 * Creates the Phone table on first open. When the database version rises, it drops and recreates
 * the table, so an upgrade discards every stored phone row.
 */
package com.alvevo.malumalu.app.axuliar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The phone-number database of PhoneDatabaseUtil: one table Phone (_id, _id_contact, phone).
 */
public class AgendaSQLiteHelper extends SQLiteOpenHelper {

    private static final String CREATE_PHONE =
            "CREATE TABLE Phone (_id INTEGER PRIMARY KEY AUTOINCREMENT, _id_contact INTEGER, phone TEXT)";

    public AgendaSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_PHONE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drop from failing when the table is absent; the table is recreated
        // with the same schema but holds no data.
        db.execSQL("DROP TABLE IF EXISTS Phone");
        db.execSQL(CREATE_PHONE);
    }
}
