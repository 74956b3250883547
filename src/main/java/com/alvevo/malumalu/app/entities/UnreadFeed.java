package com.alvevo.malumalu.app.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The number of unread comments of a post.
 */
@DatabaseTable
public class UnreadFeed {

  @DatabaseField(id = true)
  private String postId;

  @DatabaseField
  private int unreadCount;

}
