package com.alvevo.malumalu.app.entities;

/**
 * A help line as the help screen shows it. It is posted on the bus when its box is ticked and
 * found again with indexOf, so equals keeps Object's identity and ignores selected.
 */
public class Help {

  private String helpId;
  private String info;
  private String phone;
  private boolean selected;

  public String getHelpId() {
    return helpId;
  }

  public void setHelpId(String helpId) {
    this.helpId = helpId;
  }

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public boolean getSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

}
