package com.alvevo.malumalu.app.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of suggestions from GET /suggestions: group 0 lists countries, group 1 topics.
 */
public class SuggestedSearch {

  private String title;
  private List<SuggestedSearchEntry> entries = new ArrayList<SuggestedSearchEntry>();

  public String getTitle() {
    return title;
  }

  public List<SuggestedSearchEntry> getEntries() {
    return entries;
  }

}
