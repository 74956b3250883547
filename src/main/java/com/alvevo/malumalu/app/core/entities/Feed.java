package com.alvevo.malumalu.app.core.entities;

import com.alvevo.malumalu.app.entities.Feeds;

/**
 * A page of posts as the legacy client reads it; the same shape as Feeds.
 */
public class Feed extends Feeds {
}
