package com.alvevo.malumalu.app.entities;

/**
 * One phone-book contact: title is the name, subtitle the phone number sent to the server. Two
 * rows with the same number are equal.
 */
public class Row {

  private String title;
  private String subtitle;
  private boolean checked;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  /**
   * @return true when the name or the number is missing
   */
  public boolean isEmpty() {
    return title == null || title.isEmpty() || subtitle == null || subtitle.isEmpty();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Row)) return false;
    Row row = (Row) o;
    return subtitle != null ? subtitle.equals(row.subtitle) : row.subtitle == null;
  }

  @Override
  public int hashCode() {
    return subtitle != null ? subtitle.hashCode() : 0;
  }

}
