package com.alvevo.malumalu.app.entities;

/**
 * The reply of flickr.photos.search: {"photos": {...}, "stat": "ok"}.
 */
public class Flickr {

  private Photos photos;

  public Photos getPhotos() {
    return photos;
  }

}
