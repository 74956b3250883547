package com.alvevo.malumalu.app.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of posts: the page number, the last page and the posts under "data".
 */
public class Feeds {

  @SerializedName("current_page")
  private Integer currentPage;

  @SerializedName("last_page")
  private Integer lastPage;

  private List<FeedsImpl> data = new ArrayList<FeedsImpl>();

  public Integer getCurrentPage() {
    return currentPage;
  }

  public Integer getLastPage() {
    return lastPage;
  }

  public List<FeedsImpl> getData() {
    return data;
  }

}
