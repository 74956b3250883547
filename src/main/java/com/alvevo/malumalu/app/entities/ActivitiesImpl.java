/*
 * Maps one inbox item both to JSON, where Gson renames created_at and post_id, and to an ORMLite
 * table whose primary key is id. Equality and hashing use id alone, so the same item read twice
 * counts once in a set or a contains check, whatever its read flag or text.
 */
package com.alvevo.malumalu.app.entities;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One item of the activity inbox, as the server sends it and as it is kept in its table. is_read
 * is local only: "0" unread, "1" read. Two items with the same id are equal.
 */
@DatabaseTable
public class ActivitiesImpl {

  @DatabaseField(id = true, columnName = "id")
  private String id;

  @DatabaseField
  private String type;

  @DatabaseField
  private String phone;

  @DatabaseField
  private String date;

  @SerializedName("created_at")
  @DatabaseField
  private String createdAt;

  @DatabaseField
  private String text;

  @SerializedName("post_id")
  @DatabaseField
  private String postId;

  /**
   * Kept as the text "0" or "1", so compare it as a string, not as a number or boolean.
   */
  @DatabaseField(columnName = "is_read")
  private String is_read;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getPostId() {
    return postId;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public String getIs_read() {
    return is_read;
  }

  public void setIs_read(String is_read) {
    this.is_read = is_read;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof lets a subclass instance equal an ActivitiesImpl with the same id.
    if (!(o instanceof ActivitiesImpl)) return false;
    ActivitiesImpl other = (ActivitiesImpl) o;
    // Two items whose ids are both null count as equal.
    return id != null ? id.equals(other.id) : other.id == null;
  }

  @Override
  public int hashCode() {
    // A null id hashes to 0, matching equals, so equal items share a hash.
    return id != null ? id.hashCode() : 0;
  }

}
