/*
 * Gson model of user settings. Four push-notification booleans are read from the snake_case keys
 * named in their @SerializedName annotations, and an int distance is matched by its field name.
 */
package com.alvevo.malumalu.app.entities;

import com.google.gson.annotations.SerializedName;

public class Setting {

  @SerializedName("push_friend_reg")
  private boolean pushFriendRegistration;

  @SerializedName("push_friend_pub")
  private boolean pushFriendPublished;

  @SerializedName("push_near")
  private boolean pushNear;

  @SerializedName("push_subscriptions")
  private boolean pushSubscriptions;

  /**
   * Has no annotation, so Gson reads the key distance. If that key is missing, distance stays 0,
   * just as a missing push key leaves its boolean false.
   */
  private int distance;

  public int getDistance() {
    return distance;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public boolean isPushFriendRegistration() {
    return pushFriendRegistration;
  }

  public void setPushFriendRegistration(boolean pushFriendRegistration) {
    this.pushFriendRegistration = pushFriendRegistration;
  }

  public boolean isPushFriendPublished() {
    return pushFriendPublished;
  }

  public void setPushFriendPublished(boolean pushFriendPublished) {
    this.pushFriendPublished = pushFriendPublished;
  }

  public boolean isPushNear() {
    return pushNear;
  }

  public void setPushNear(boolean pushNear) {
    this.pushNear = pushNear;
  }

  public boolean isPushSubscriptions() {
    return pushSubscriptions;
  }

  public void setPushSubscriptions(boolean pushSubscriptions) {
    this.pushSubscriptions = pushSubscriptions;
  }

}
