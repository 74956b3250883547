/*
 * Event carrying a loaded Feeds object and the FeedType it belongs to, both as public mutable
 * fields.
 */
package com.alvevo.malumalu.app.core.bus;

import com.alvevo.malumalu.app.core.services.FeedType;
import com.alvevo.malumalu.app.entities.Feeds;

public class FeedLoadedEvent
{

    public Feeds feed;
    public FeedType feedType;

    public FeedLoadedEvent(Feeds feed, FeedType feedType)
    {
        this.feed = feed;
        this.feedType = feedType;
    }
}
