package com.alvevo.malumalu.app.entities;

/**
 * One help line from GET /help: id, title and phone.
 */
public class HelpUser {

  private String id;
  private String title;
  private String phone;

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getPhone() {
    return phone;
  }

}
