package com.alvevo.malumalu.app.entities;

import java.util.List;

/**
 * One page of a photo search: the page number, the page count and the photos.
 */
public class Photos {

  private Integer page;
  private Integer pages;
  private List<Photo> photo;

  public Integer getPage() {
    return page;
  }

  public Integer getPages() {
    return pages;
  }

  public List<Photo> getPhoto() {
    return photo;
  }

}
