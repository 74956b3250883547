/*
 * Declares a single Flickr REST call in which every parameter, including the method name and key,
 * is a query string on the endpoint root.
 */
package com.alvevo.malumalu.app.rest;

import com.alvevo.malumalu.app.entities.Flickr;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface FlickrRestService {
    /**
     * Each argument fills the query parameter named in its annotation, and a null argument leaves
     * that parameter out.
     */
    @GET("/")
    Observable<Flickr> getFlickrPhotos(
                    @Query("method") String method,
                    @Query("page") String pageName,
                    @Query("per_page") String perPageName,
                    @Query("sort") String sortName,
                    @Query("nojsoncallback") String noJsonCallbackname,
                    @Query("format") String formatName,
                    @Query("tags") String tagsName,
                    @Query("text") String textName,
                    @Query("safe_search") String safeSearchName,
                    @Query("api_key") String apiKeyName
            );
}
