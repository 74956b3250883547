package com.alvevo.malumalu.app.entities;

/**
 * The post of GET /post/{id}.
 */
public class DetailPost extends FeedsImpl {
}
