package com.alvevo.malumalu.app.entities;

/**
 * A phone-book number with the id of its contact.
 */
public class Agenda {

  private int id;
  private String phone;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

}
