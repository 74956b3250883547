/*
 * Declares the backend's HTTP endpoints for Retrofit, which AppRestController turns into a working
 * service whose paths resolve under its endpoint plus /api. Methods come in three forms. Those
 * returning an Observable do nothing until subscribed. Those returning Success run the request on
 * the calling thread and return the parsed body. Void methods that take a ResponseCallback run
 * asynchronously and report to that callback. Some endpoints, such as subscribe and unsubscribe,
 * are declared in more than one of these forms.
 */
package com.alvevo.malumalu.app.rest;

import com.alvevo.malumalu.app.core.entities.Success;
import com.alvevo.malumalu.app.entities.Activity;
import com.alvevo.malumalu.app.entities.Data;
import com.alvevo.malumalu.app.entities.DetailPost;
import com.alvevo.malumalu.app.entities.Feeds;
import com.alvevo.malumalu.app.entities.LinesHelp;
import com.alvevo.malumalu.app.entities.Logout;
import com.alvevo.malumalu.app.entities.ResponsePublished;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface AppRestService {
    //
    // Post
    //
    @GET("/feed2/{type}")
    Observable<Feeds> requestFeed(
            @Path("type") String type
            , @Query("page") int page
            , @Query("lat") float lat
            , @Query("lng") float lng);

    /**
     * The post id is placed in the path as given, and Retrofit URL-encodes it.
     */
    @GET("/post/{post_id}")
    Observable<DetailPost> getDetailPost(@Path("post_id") String postId);

    //
    // Create Posts
    //
    @Multipart
    @POST("/post")
    Observable<ResponsePublished> postFeeds(
            @Part("lat") String lat
            , @Part("lng") String lng
            , @Part("text") String text
            , @Part("background-color") String color
            , @Part("image") TypedFile file
            , @Part("pattern") String pattern
    );

    /**
     * Exists only in callback form; the body of a successful delete reaches the callback as a
     * Response.
     */
    @DELETE("/post/{post_id}")
    void deletePost(@Path("post_id") String postId, ResponseCallback<Response> callback);
    //
    // Suscribe to Posts
    //
    @POST("/subscribe/{post_id}")
    Success requestSubscribe(@Path("post_id") String postId);

    /**
     * Uses the same path as unsubscribe below, but blocks the caller and parses the reply into
     * Success.
     */
    @DELETE("/subscribe/{post_id}")
    Success requestUnSubscribe(@Path("post_id") String postId);

    @POST("/subscribe/{post_id}")
    void subscribe(@Path("post_id") String postId, ResponseCallback<Response> callback);

    @DELETE("/subscribe/{post_id}")
    void unsubscribe(@Path("post_id") String postId, ResponseCallback<Response> callback);

    /**
     * Like and unlike are both POSTs to separate paths, not a POST and a DELETE on one resource as
     * subscriptions are.
     */
    @POST("/post-like/{id_Post}")
    Success requestPostLike(@Path("id_Post") String id_Post);

    //Da unlike de un post
    @POST("/post-unlike/{id_Post}")
    Success requestPostUnLike(@Path("id_Post") String id_Post);
    //
    // Report Post
    //
    @POST("/post-report/{post_id}")
    void report(@Path("post_id") String postId, @Query("reason") String reason, ResponseCallback<Response> callback);
    //
    // Search feed Post
    //
    @GET("/search")
    void requestSearchFeed(@Query("text") String word, @Query("page") int page,ResponseCallback<Feeds> callback);

    /**
     * With encode = false the value is inserted unescaped, so a value such as search/next keeps
     * its slash and requests /search/next under the endpoint. The reply is read as ResponseSearch,
     * whose posts field fills its feeds.
     */
    @GET("/{url}")
    Observable<ResponseSearch> searchWorld(@Path(value = "url", encode = false) String url);

    /**
     * The page is sent as text here but as an int in requestSearchFeed; both hit the same /search
     * path.
     */
    @GET("/search")
    void search(@Query("text") String word, @Query("page") String page, ResponseCallback<Response> callback);
    //
    // Get the suggestions
    //
    @GET("/suggestions")
    Observable<Data> getSuggestions();

    //
    // Validate account with Account Kit
    //
    @FormUrlEncoded
    @POST("/auth-account-kit")
    Observable<Response> validateAuthToken(@Field("code") String token);

    //
    // Logout Call
    //
    @POST("/logout")
    Observable<Response> logout(@Body Logout logout);
    //
    // Sync Contacts
    //
    @Multipart
    @POST("/contacts")
    Observable<Response> syncContact(@Part("agenda") String agenda, @Part("invite") String invite);
    //
    // Settings
    //
    @Multipart
    @POST("/settings")
    Observable<Response> setting(@Part("distance") int distance,
                                 @Part("push_friend_reg") String pushFriendRegistration,
                                 @Part("push_friend_pub") String pushFriendPublished,
                                 @Part("push_near") String pushNear,
                                 @Part("push_subscriptions") String pushSubscriptions
    );
    //
    // Comments CRUD Interface
    //
    @GET("/comments/{post_id}")
    Observable<CommentResponse> getComments(@Path("post_id") String postId, @Query("page") Integer page, @Query("comment_id") String commentId);

    /**
     * The comment text travels as a multipart part. Plain String parts are sent as text, while
     * other non-file values go through the Gson converter.
     */
    @Multipart
    @POST("/comment-post/{post_id}/full")
    Observable<Response> postComments(@Path("post_id") String postId, @Part("comment") String comment);

    /**
     * Both ids go in the path, so the comment is addressed within its post.
     */
    @DELETE("/comment/{post_id}/{comment_id}")
    /**
     * Deletes a comment on the server
     * @param postId
     * @param commentId
     */
    Observable<Response> deleteComment(@Path("post_id") String postId, @Path("comment_id") String commentId);

    /**
     * The reason travels in the query string, as it does in report for posts.
     */
    @POST("/comment-report/{post_id}/{comment_id}")
    /**
     * Reports a comment for the server
     * @param postId
     * @param commentId
     */
    void reportComment(@Path("post_id") String postId, @Path("comment_id") String commentId, @Query("reason") String reason, ResponseCallback<Response> callback);

    /**
     * GET and POST on /help differ: this one reads the help lines, while sendHelp posts a message
     * with all its values as query parameters.
     */
    @GET("/help")
    Observable<LinesHelp> getHelp();

    //
    // Send Innvitation to my friends
    //
    @Multipart
    @POST("/invite-friends")
    Observable<Response> sendInvitation(@Part("friends") String friends);
    //
    // Get Activities
    //
    @GET("/activity")
    Observable<Activity> getActivities();
    //
    // Push token
    //
    @Multipart
    @POST("/push-token")
    Observable<Response> pushToken(
            @Part("token") String token,
            @Part("platform") String platform
    );
    //
    // Send report message help to server
    //
    @POST("/help")
    Observable<Response> sendHelp( @Query("post_id") String postId, @Query("help_id") String helpId, @Query("message") String message);

    /**
     * No path or query values are sent; the only request data are the headers added by
     * AppRestController's interceptor.
     */
    @GET("/me")
    void getProfile(ResponseCallback<Response> callback);

}
