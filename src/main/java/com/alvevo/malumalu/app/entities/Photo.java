package com.alvevo.malumalu.app.entities;

/**
 * One photo of a search; farm, server, id and secret make up its URL.
 */
public class Photo {

  private String id;
  private String secret;
  private String server;
  private Integer farm;

  public String getId() {
    return id;
  }

  public String getSecret() {
    return secret;
  }

  public String getServer() {
    return server;
  }

  public Integer getFarm() {
    return farm;
  }

}
