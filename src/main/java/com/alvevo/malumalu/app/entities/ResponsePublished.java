package com.alvevo.malumalu.app.entities;

/**
 * The post the server created for POST /post.
 */
public class ResponsePublished extends FeedsImpl {
}
