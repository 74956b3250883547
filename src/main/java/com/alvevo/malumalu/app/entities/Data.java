/*
 * Gson model wrapping a list of SuggestedSearch entries under the JSON key data.
 */
package com.alvevo.malumalu.app.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

  /**
   * Starts as an empty list, so a new instance, or one parsed from JSON that has no data key,
   * returns an empty list rather than null.
   */
  @Expose
  @SerializedName("data")
  private List<SuggestedSearch> data = new ArrayList<SuggestedSearch>();

  /**
   * 
   * @return
   *     The data
   */
  public List<SuggestedSearch> getData() {
    return data;
  }

  /**
   * 
   * @param data
   *     The data
   */
  public void setData(List<SuggestedSearch> data) {
    this.data = data;
  }

}
