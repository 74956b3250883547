package com.alvevo.malumalu.app.entities;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * One suggestion: its title (a country code or a topic), the API path it is searched on and the
 * query parameters added to that path.
 */
public class SuggestedSearchEntry {

  private String title;
  private String endpoint;
  @SerializedName("params")
  private Map<String, String> paramSuggestedSearchHashtag = new HashMap<String, String>();

  public String getTitle() {
    return title;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public Map<String, String> getParamSuggestedSearchHashtag() {
    return paramSuggestedSearchHashtag;
  }

}
