/*
 * Gson wrapper around a single Activities value, stored under the JSON key activity and read or
 * replaced through its getter and setter.
 */
package com.alvevo.malumalu.app.entities;

import com.google.gson.annotations.Expose;

public class Activity
 {

  @Expose
  private Activities activity;

  /**
   * 
   * @return
   *     The activity
   */
  public Activities getActivity() {
    return activity;
  }

  /**
   * 
   * @param activity
   *     The activity
   */
  public void setActivity(Activities activity) {
    this.activity = activity;
  }

}
