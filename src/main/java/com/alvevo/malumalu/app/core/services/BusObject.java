package com.alvevo.malumalu.app.core.services;

/**
 * A change to a feed posted by the services: the post id (for a delete), the feed type, the tab
 * position and what happened ("delete", "hot", "update"). The id starts empty, never null.
 */
public class BusObject {

    private String id = "";
    private String type;
    private String position;
    private String optional;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }
}
