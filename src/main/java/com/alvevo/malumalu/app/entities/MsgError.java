package com.alvevo.malumalu.app.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An error reply read with Jackson: {"error": "..."}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MsgError {

  private String error;

  public String getError() {
    return error;
  }

  public void setError(String error) {
    this.error = error;
  }

}
