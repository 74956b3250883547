package com.alvevo.malumalu.app.entities;

/**
 * One suggestion row of the sticky-header list: the group id ("1" countries, "2" topics), the
 * group title and a single entry.
 */
public class SuggestedSearchTemp {

  private String id;
  private String title;
  private SuggestedSearchEntry entries;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public SuggestedSearchEntry getEntries() {
    return entries;
  }

  public void setEntries(SuggestedSearchEntry entries) {
    this.entries = entries;
  }

}
