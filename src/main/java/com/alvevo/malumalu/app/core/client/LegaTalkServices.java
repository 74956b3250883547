/*
 * Retrofit 1 interface describing the server's HTTP API. LegaTalkApi turns it into a proxy whose
 * methods block and throw RetrofitError on failure. Paths are relative to the /api endpoint.
 * @Field values are sent form-encoded and @Part values as multipart. @Path values replace the
 * braces in the path, and @Query values go into the query string. Several calls also send a token
 * in X-Authorization, the platform in X-App-Platform and a time zone name in X-Time-Zone-Name.
 */
package com.alvevo.malumalu.app.core.client;

import com.alvevo.malumalu.app.core.entities.Feed;
import com.alvevo.malumalu.app.core.entities.Post;
import com.alvevo.malumalu.app.core.entities.Success;

import java.util.List;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface LegaTalkServices {

    /* Auth Service */
    @FormUrlEncoded
    @POST("/signup")
    Success requestSignup(@Field("phone_number") String phoneNumber);

    /**
     * Posts its two arguments to /login as the form fields phone_hash and phone_pass, in that
     * order.
     */
    @FormUrlEncoded
    @POST("/login")
    Success requestGCM(@Field("phone_hash")String token , @Field("phone_pass") String GcmToken);

    /**
     * A List field is sent as one agenda entry per element, for example agenda=a&agenda=b for two
     * phones, along with a single invite text.
     */
    @FormUrlEncoded
    @POST("/contacts")
    Success requestAgenda(@Field("agenda") List<String> phones, @Field("invite") String text);

    @FormUrlEncoded
    @POST("/invite-friends")
    Success requestInviteFriends(@Field("friends") List<String> phones);

    /**
     * Sends a multipart body with the image file plus text, coordinates, background colour and
     * pattern as string parts.
     */
    @Multipart
    @POST("/post")
    Success requestPost(@Part("image") TypedFile image, @Part("text") String text, @Part("lat") String lat,
                        @Part("lng") String lng, @Part("background-color") String backgroundColor,
                        @Part("pattern") String pattern);

    /**
     * Here the page is a string, while requestFeed takes an int page. Latitude and longitude go
     * into the query as floats.
     */
    @GET("/feed/hot/")
    Feed requestFeedHot(@Query("page") String page, @Query("lat") float latitud, @Query("lng") float longitud);

    @GET("/post/{id_Post}")
    Post requestCommentById(@Path("id_Post") String idPost);

    /**
     * Shares its path with requestUnSubscribe; the HTTP method alone, POST here and DELETE there,
     * decides subscribe or unsubscribe.
     */
    @POST("/subscribe/{post_id}")
    Success requestSubscribe(@Header("X-Authorization") String tokenId, @Path("post_id") String IdPost);

    @DELETE("/subscribe/{post_id}")
    Success requestUnSubscribe(@Header("X-Authorization") String tokenId, @Path("post_id") String IdPost);

    /**
     * The path fixes the full/true segments, and the response is a Post rather than a Success.
     */
    @FormUrlEncoded
    @POST("/comment-post/{id_Post}/full/true")
    Post requestSendCommentPost(@Header("X-Authorization") String tokenId, @Header("X-App-Platform") String platform,
                                @Header("X-Time-Zone-Name") String zone, @Path("id_Post") String idPost,
                                @Field("comment") String comment);

    @FormUrlEncoded
    @POST("/post-report/{id_Post}")
    Success requestReport(@Path("id_Post") String idPost, @Field("reason") String reason);

    /**
     * Both the post id and the comment id are needed to locate the comment in the path.
     */
    @DELETE("/comment/{id_post}/{id_comment}")
    Success requestDeleteComment(@Path("id_post") String idPost, @Path("id_comment") String idComment);

    @DELETE("/post/{id_post}")
    Success requestDeletePost(@Path("id_post")String idPost);

    /**
     * type is substituted into /feed2/{type}, and page is an int sent as a query value together
     * with the coordinates.
     */
    @GET("/feed2/{type}")
    Feed requestFeed(@Header("X-Authorization") String tokenId, @Header("X-App-Platform") String platform,
                     @Header("X-Time-Zone-Name") String timeZone, @Path("type") String type,
                     @Query("page") int page, @Query("lat") float latitud, @Query("lng") float longitud);

    /**
     * Searches by the text query one page at a time and returns the results as a Feed.
     */
    @GET("/search")
    Feed requestSearchFeed(@Header("X-Authorization") String tokenId , @Header("X-App-Platform") String platform,
                           @Header("X-Time-Zone-Name") String timeZone, @Query("text") String text,
                           @Query("page") int page);

    /**
     * Uses the same path as requestCommentById but also sends the X-App-Version and x-language
     * headers.
     */
    @GET("/post/{post_id}")
    Post requestPostById(@Header("X-Authorization") String tokenId, @Header("X-App-Platform") String platform,
                         @Header("X-Time-Zone-Name") String timeZone, @Header("X-App-Version") String versionCode,
                         @Header("x-language") String language, @Path("post_id") String postId);

    @GET("/feed/friends/")
    Feed requestFeedFriends(@Query("page") String page, @Query("lat") float latitud, @Query("lng") float longitud);

    @GET("/feed/public/")
    Feed requestFeedPublic(@Query("page") String page, @Query("lat") float latitud, @Query("lng") float longitud);

    /**
     * The distance and the four push booleans are sent as form fields, with the booleans written
     * as true or false.
     */
    @FormUrlEncoded
    @POST("/settings")
    Success requestSettings(@Header("X-Authorization") String tokenId, @Header("X-App-Platform") String platform,
                            @Header("X-Time-Zone-Name") String timeZone, @Field("distance") int distance,
                            @Field("push_friend_reg") boolean pushFriendRegistred,
                            @Field("push_friend_pub")boolean pushFriendPublished,
                            @Field("push_near")boolean pushNear,
                            @Field("push_subscriptions")boolean pushSubscriptions);
    @FormUrlEncoded
    @POST("/call")
    Success requestCall(@Field("phone_number")String phoneNumber);

}
