/*
 * A small working replacement (stubs/, see README) of the app's backend server, the API under
 * "/api": it keeps users (signed in by phone number from an Account Kit stand-in code), their
 * contacts (a contact who has signed in is a friend), settings and push tokens, posts, likes,
 * subscriptions, comments, reports, help requests and each user's activity inbox, all in memory,
 * and answers every call of rest/AppRestService from what it holds, and the older client's
 * (core/client/LegaTalkServices) GET /post/{id} and POST /comment-post/{id}/full/true with the
 * post's comments. Uploaded post images are served under "/uploads", a post's share link under "/p".
 */
package com.alvevo.malumalu.stubserver;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Signs users in by decoding the phone number straight from the code posted to /auth-account-kit.
 * A server using the public Account Kit service instead exchanges that code with Account Kit to
 * learn which phone number signed in.
 */
final class Backend {

    static final int FEED_PAGE_SIZE = 10;
    static final int COMMENT_PAGE_SIZE = 20;
    private static final int SUGGESTIONS = 10;
    private static final int AVATARS = 46;
    private static final String[] AVATAR_COLORS = {
            "e57373", "f06292", "ba68c8", "7986cb", "4fc3f7", "4db6ac", "aed581", "ffb74d"};
    private static final Gson GSON = new Gson();
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    /** A signed-in phone number. */
    static final class User {
        final int id;
        final String phone;
        final Set<String> contacts = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
        boolean contactsSynced;
        String pushToken;
        int distance = 1000;
        boolean pushFriendRegistration = true;
        boolean pushFriendPublished = true;
        boolean pushNear = true;
        boolean pushSubscriptions = true;
        Double lat;
        Double lng;
        final List<Item> inbox = new ArrayList<>();
        /** Post id to the newest comment id this user has been shown. */
        final Map<Integer, Integer> lastRead = new HashMap<>();

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    static final class Post {
        int id;
        User author;
        String text;
        String color;
        String pattern;
        String image;
        Double lat;
        Double lng;
        String country;
        List<String> hashtags;
        final Set<Integer> likes = new HashSet<>();
        final Set<Integer> subscribers = new HashSet<>();
        /** User id to reason. */
        final Map<Integer, String> reports = new HashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        int id;
        Post post;
        User author;
        String text;
        Date createdAt;
        final Map<Integer, String> reports = new HashMap<>();
    }

    /** An entry of a user's activity inbox. */
    static final class Item {
        int id;
        String type;
        String text;
        String phone;
        int postId;
        Date createdAt;
    }

    /** A help line the server offers. */
    static final class HelpLine {
        final String id;
        final String title;
        final String phone;

        HelpLine(String id, String title, String phone) {
            this.id = id;
            this.title = title;
            this.phone = phone;
        }
    }

    /** Ends a call with an HTTP error and {"error": message}. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final StubServer mServer;
    private final Map<String, User> mUsersByPhone = new LinkedHashMap<>();
    private final Map<String, User> mUsersByToken = new HashMap<>();
    private final Map<Integer, Post> mPosts = new LinkedHashMap<>();
    private final Map<Integer, byte[]> mUploads = new HashMap<>();
    private final List<HelpLine> mHelpLines = Arrays.asList(
            new HelpLine("1", "Crisis line", "+15550100"),
            new HelpLine("2", "Bullying and harassment support", "+15550101"),
            new HelpLine("3", "Abuse and violence helpline", "+15550102"),
            new HelpLine("4", "Drugs and alcohol helpline", "+15550103"));
    private final List<Map<String, String>> mHelpRequests = new ArrayList<>();
    private int mNextUserId = 1;
    private int mNextPostId = 1;
    private int mNextCommentId = 1;
    private int mNextItemId = 1;

    Backend(StubServer server) {
        mServer = server;
    }

    /**
     * The code the Account Kit stand-in hands out for a phone number: "AK" and the hex of its UTF-8
     * bytes.
     */
    static String accountKitCode(String phoneNumber) {
        StringBuilder code = new StringBuilder("AK");
        for (byte b : phoneNumber.getBytes(StandardCharsets.UTF_8)) {
            code.append(String.format("%02x", b));
        }
        return code.toString();
    }

    /**
     * Codes from the public Account Kit service are opaque and do not carry the phone number, so
     * this decoding only succeeds for codes built the way accountKitCode builds them. For example,
     * "AK2b3532" gives "+52". Anything that fails to decode to '+' and digits gives null, and
     * sign-in then fails with 401.
     */
    private static String phoneOfCode(String code) {
        if (code == null || !code.matches("AK([0-9a-f]{2})+")) {
            return null;
        }
        byte[] bytes = new byte[(code.length() - 2) / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(code.substring(2 + 2 * i, 4 + 2 * i), 16);
        }
        String phone = new String(bytes, StandardCharsets.UTF_8);
        return phone.matches("\\+[0-9]+") ? phone : null;
    }

    // ---------------------------------------------------------------- HTTP

    void handleApi(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, "/api");
        Object reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = route(request);
            }
        } catch (Failure failure) {
            status = failure.status;
            reply = error(failure.getMessage(), failure.status);
        } catch (RuntimeException e) {
            status = 400;
            reply = error("Bad request: " + e, 400);
        }
        request.sendJson(status, reply);
    }

    void handleUpload(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, "/uploads");
        byte[] image = null;
        if (request.segments.length == 1 && request.segments[0].matches("[0-9]+\\.jpg")) {
            synchronized (this) {
                image = mUploads.get(Integer.valueOf(request.segments[0].replace(".jpg", "")));
            }
        }
        if (image == null) {
            request.send(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            request.send(200, "image/jpeg", image);
        }
    }

    /** A post's share link: its text as a plain page. */
    void handleSharePage(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, "/p");
        Post post = null;
        if (request.segments.length == 1 && request.segments[0].matches("[0-9]+")) {
            synchronized (this) {
                post = mPosts.get(Integer.valueOf(request.segments[0]));
            }
        }
        if (post == null) {
            request.send(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            request.send(200, "text/plain; charset=UTF-8", post.text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(Request request) {
        String[] s = request.segments;
        if (s.length == 0) {
            throw new Failure(404, "Not found");
        }
        String call = request.method + " " + s[0] + " " + s.length;
        if (call.equals("POST auth-account-kit 1")) {
            return signIn(request.param("code"));
        }
        User user = mUsersByToken.get(request.header("X-Authorization"));
        if (user == null) {
            throw new Failure(401, "Unauthorized");
        }
        switch (call) {
            case "GET feed2 2":
                return feed(user, s[1], page(request), request.param("lat"), request.param("lng"));
            case "POST post 1":
                return createPost(user, request);
            case "GET post 2":
                return postWithComments(post(s[1]), user);
            case "DELETE post 2":
                return deletePost(user, post(s[1]));
            case "POST subscribe 2":
            case "DELETE subscribe 2":
            case "POST post-like 2":
            case "POST post-unlike 2":
                return flag(user, request.method, s[0], s[1]);
            case "POST post-report 2":
                post(s[1]).reports.put(user.id, request.param("reason"));
                return ok();
            case "GET comments 2":
                return comments(user, post(s[1]), page(request), request.param("comment_id"));
            case "POST comment-post 3":
                if (s[2].equals("full")) {
                    return addComment(user, post(s[1]), request.param("comment"));
                }
                break;
            case "POST comment-post 4":
                if (s[2].equals("full") && s[3].equals("true")) {
                    addComment(user, post(s[1]), request.param("comment"));
                    return postWithComments(post(s[1]), user);
                }
                break;
            case "DELETE comment 3":
                return deleteComment(user, comment(post(s[1]), s[2]));
            case "POST comment-report 3":
                comment(post(s[1]), s[2]).reports.put(user.id, request.param("reason"));
                return ok();
            case "GET activity 1":
                return activity(user);
            case "GET help 1":
                return helpLines();
            case "POST help 1":
                return askForHelp(user, post(request.param("post_id")), request.param("help_id"), request.param("message"));
            case "GET search 1":
                return feedPage(search(user, request.param("text")), page(request), user);
            case "GET search-country 1":
                return searchCountry(user, request.param("country"), page(request));
            case "GET suggestions 1":
                return suggestions(user);
            case "POST settings 1":
                return settings(user, request);
            case "POST contacts 1":
                user.contacts.addAll(phones(request.params("agenda")));
                user.contactsSynced = true;
                return ok();
            case "POST invite-friends 1":
                List<String> friends = phones(request.params("friends"));
                user.contacts.addAll(friends);
                user.invited.addAll(friends);
                return ok();
            case "POST push-token 1":
                return pushToken(user, request);
            case "POST logout 1":
                return logout(user, request);
            default:
                break;
        }
        throw new Failure(404, "Not found");
    }

    private static Map<String, Object> ok() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error", "");
        json.put("success", true);
        return json;
    }

    private static Map<String, Object> error(String message, int code) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error", message);
        json.put("code", code);
        json.put("success", false);
        return json;
    }

    private static int page(Request request) {
        String page = request.param("page");
        return page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
    }

    private Post post(String id) {
        Post post = id != null && id.matches("[0-9]+") ? mPosts.get(Integer.valueOf(id)) : null;
        if (post == null) {
            throw new Failure(404, "Post not found");
        }
        return post;
    }

    private static Comment comment(Post post, String id) {
        for (Comment comment : post.comments) {
            if (String.valueOf(comment.id).equals(id)) {
                return comment;
            }
        }
        throw new Failure(404, "Comment not found");
    }

    /** A JSON array string of numbers (multipart) or one number per field (url-encoded). */
    private static List<String> phones(List<String> values) {
        List<String> phones = new ArrayList<>();
        for (String value : values) {
            if (value.trim().startsWith("[")) {
                phones.addAll(Arrays.asList(GSON.fromJson(value, String[].class)));
            } else if (!value.isEmpty()) {
                phones.add(value);
            }
        }
        phones.removeIf(Objects::isNull);
        return phones;
    }

    // ---------------------------------------------------------------- account

    private Object signIn(String code) {
        // The number comes from the code alone, with no call to Account Kit, so any well-formed
        // code for a number signs in as that number and creates the user on first use.
        String phone = phoneOfCode(code);
        if (phone == null) {
            throw new Failure(401, "Invalid authorization code");
        }
        User user = mUsersByPhone.get(phone);
        if (user == null) {
            user = new User(mNextUserId++, phone);
            mUsersByPhone.put(phone, user);
        }
        String token = UUID.randomUUID().toString();
        mUsersByToken.put(token, user);
        Map<String, Object> json = ok();
        json.put("token", token);
        json.put("invite", user.contactsSynced);
        return json;
    }

    /**
     * The app sends its auth token as "token" and the GCM token as "platform"; a client that sends
     * the push token as "token" is read that way too.
     */
    private Object pushToken(User user, Request request) {
        String token = request.param("token");
        user.pushToken = user == mUsersByToken.get(token) ? request.param("platform") : token;
        return ok();
    }

    private Object logout(User user, Request request) {
        String token = request.header("X-Authorization");
        if (request.body.trim().startsWith("{")) {
            Map<?, ?> body = request.json(Map.class);
            if (body.get("token") != null) {
                token = String.valueOf(body.get("token"));
            }
        }
        if (mUsersByToken.get(token) != user) {
            throw new Failure(403, "Unknown session");
        }
        mUsersByToken.remove(token);
        return ok();
    }

    private Object settings(User user, Request request) {
        if (request.param("distance") != null) {
            user.distance = Integer.parseInt(request.param("distance").trim());
        }
        user.pushFriendRegistration = bool(request.param("push_friend_reg"), user.pushFriendRegistration);
        user.pushFriendPublished = bool(request.param("push_friend_pub"), user.pushFriendPublished);
        user.pushNear = bool(request.param("push_near"), user.pushNear);
        user.pushSubscriptions = bool(request.param("push_subscriptions"), user.pushSubscriptions);
        return ok();
    }

    private static boolean bool(String value, boolean current) {
        return value == null ? current : value.equals("1") || value.equalsIgnoreCase("true");
    }

    private static boolean areFriends(User a, User b) {
        return a != b && (a.contacts.contains(b.phone) || b.contacts.contains(a.phone));
    }

    private boolean friendOfFriend(User a, User b) {
        for (User other : mUsersByPhone.values()) {
            if (other != b && areFriends(a, other) && areFriends(other, b)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- posts

    private Object createPost(User user, Request request) {
        String text = request.param("text");
        if (text == null || text.trim().isEmpty()) {
            throw new Failure(422, "The text is required");
        }
        Post post = new Post();
        post.id = mNextPostId++;
        post.author = user;
        post.text = text;
        post.color = emptyToNull(request.param("background-color"));
        if (post.color != null) {
            post.color = post.color.replace("#", "").toLowerCase(Locale.ENGLISH);
        }
        post.pattern = emptyToNull(request.param("pattern"));
        byte[] image = request.file("image");
        if (image != null) {
            mUploads.put(post.id, image);
            post.image = mServer.getUrl() + "/uploads/" + post.id + ".jpg";
        }
        post.lat = coordinate(request.param("lat"));
        post.lng = coordinate(request.param("lng"));
        if (post.lat != null && post.lng != null) {
            user.lat = post.lat;
            user.lng = post.lng;
        }
        post.country = country(user.phone);
        post.hashtags = new ArrayList<>();
        Matcher matcher = HASHTAG.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1).toLowerCase(Locale.ENGLISH);
            if (!post.hashtags.contains(tag)) {
                post.hashtags.add(tag);
            }
        }
        mPosts.put(post.id, post);

        for (User other : mUsersByPhone.values()) {
            Double km = distance(post, other);
            if (other != user && km != null && km <= other.distance) {
                addItem(other, "new_post_around", "New post near you: " + excerpt(post.text), null, post);
            }
        }
        return postJson(post, user);
    }

    private Object deletePost(User user, Post post) {
        if (post.author != user) {
            throw new Failure(403, "Only the author can delete a post");
        }
        mPosts.remove(post.id);
        mUploads.remove(post.id);
        for (User other : mUsersByPhone.values()) {
            other.inbox.removeIf(item -> item.postId == post.id);
        }
        return ok();
    }

    /** Likes, unlikes, subscribes and unsubscribes; answers {"success": ...}. */
    private Object flag(User user, String method, String call, String postId) {
        Post post;
        try {
            post = post(postId);
        } catch (Failure failure) {
            return error(failure.getMessage(), failure.status);
        }
        switch (call) {
            case "post-like":
                post.likes.add(user.id);
                break;
            case "post-unlike":
                post.likes.remove(user.id);
                break;
            default:
                if (method.equals("POST")) {
                    post.subscribers.add(user.id);
                } else {
                    post.subscribers.remove(user.id);
                }
                break;
        }
        return ok();
    }

    private static boolean visible(Post post, User user) {
        return !post.reports.containsKey(user.id);
    }

    private List<Post> newestFirst(User user) {
        List<Post> posts = mPosts.values().stream().filter(post -> visible(post, user)).collect(Collectors.toList());
        Collections.reverse(posts);
        return posts;
    }

    private Object feed(User user, String type, int page, String lat, String lng) {
        Double latitude = coordinate(lat);
        Double longitude = coordinate(lng);
        if (latitude != null && longitude != null) {
            user.lat = latitude;
            user.lng = longitude;
        }
        List<Post> posts = newestFirst(user);
        switch (type) {
            case "around":
                posts.removeIf(post -> {
                    Double km = distance(post, user);
                    return km == null || km > user.distance;
                });
                break;
            case "friends":
                posts.removeIf(post -> post.author != user && !areFriends(user, post.author));
                break;
            case "trending":
                // Stable sort: equal scores stay newest first.
                posts.sort(Comparator.comparingInt((Post post) -> post.likes.size() + post.comments.size()).reversed());
                break;
            default:
                throw new Failure(404, "Unknown feed " + type);
        }
        return feedPage(posts, page, user);
    }

    private List<Post> search(User user, String text) {
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ENGLISH);
        List<Post> posts = newestFirst(user);
        if (query.startsWith("#")) {
            String tag = query.substring(1);
            posts.removeIf(post -> !post.hashtags.contains(tag));
        } else {
            posts.removeIf(post -> query.isEmpty()
                    || !post.text.toLowerCase(Locale.ENGLISH).contains(query) && !post.hashtags.contains(query));
        }
        return posts;
    }

    private Object searchCountry(User user, String country, int page) {
        List<Post> posts = newestFirst(user);
        posts.removeIf(post -> post.country == null || !post.country.equalsIgnoreCase(country));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error", "");
        json.put("posts", feedPage(posts, page, user));
        return json;
    }

    /**
     * Countries and hashtags of the posts the user can see, most posted first; a country entry
     * points to "search-country", a topic is searched as text.
     */
    private Object suggestions(User user) {
        Map<String, Integer> countries = new HashMap<>();
        Map<String, Integer> tags = new HashMap<>();
        for (Post post : newestFirst(user)) {
            if (post.country != null) {
                countries.merge(post.country, 1, Integer::sum);
            }
            for (String tag : post.hashtags) {
                tags.merge(tag, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> countryEntries = new ArrayList<>();
        for (String country : mostFrequent(countries)) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("country", country);
            countryEntries.add(entry(country, "search-country", params));
        }
        List<Map<String, Object>> topicEntries = new ArrayList<>();
        for (String tag : mostFrequent(tags)) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("text", "#" + tag);
            topicEntries.add(entry("#" + tag, "search", params));
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("data", Arrays.asList(group("Countries", countryEntries), group("Topics", topicEntries)));
        return json;
    }

    private static List<String> mostFrequent(Map<String, Integer> counts) {
        return counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .limit(SUGGESTIONS)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    private static Map<String, Object> entry(String title, String endpoint, Map<String, String> params) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("title", title);
        json.put("endpoint", endpoint);
        json.put("params", params);
        return json;
    }

    private static Map<String, Object> group(String title, List<Map<String, Object>> entries) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("title", title);
        json.put("entries", entries);
        return json;
    }

    private Map<String, Object> feedPage(List<Post> posts, int page, User user) {
        List<Object> data = new ArrayList<>();
        for (Post post : slice(posts, page, FEED_PAGE_SIZE)) {
            data.add(postJson(post, user));
        }
        return paginated(page, FEED_PAGE_SIZE, posts.size(), data);
    }

    private static <T> List<T> slice(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static Map<String, Object> paginated(int page, int size, int total, List<Object> data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("current_page", page);
        json.put("last_page", Math.max(1, (total + size - 1) / size));
        json.put("per_page", size);
        json.put("total", total);
        json.put("data", data);
        return json;
    }

    private Map<String, Object> postJson(Post post, User user) {
        boolean mine = post.author == user;
        boolean friend = areFriends(user, post.author);
        boolean friendOfFriend = !mine && !friend && friendOfFriend(user, post.author);
        Double km = distance(post, user);
        String place = post.country == null ? null : new Locale("", post.country).getDisplayCountry(Locale.ENGLISH);

        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(post.id));
        json.put("text", post.text);
        json.put("location", place);
        json.put("background_color", post.color);
        json.put("pattern", post.pattern);
        json.put("image", post.image);
        json.put("likes_count", post.likes.size());
        json.put("comments_count", post.comments.size());
        json.put("country", post.country);
        json.put("full_text", mine ? "Your post" : friend ? "Friend" : friendOfFriend ? "Friend of a friend" : place);
        json.put("hashtags", post.hashtags);
        json.put("url", mServer.getUrl() + "/p/" + post.id);
        json.put("is_mine", mine);
        json.put("is_friend", friend);
        json.put("is_friend_of_friend", friendOfFriend);
        json.put("can_comment", true);
        json.put("is_liked", post.likes.contains(user.id));
        json.put("is_subscribed", post.subscribers.contains(user.id));
        json.put("distance", km == null ? null : String.format(Locale.US, "%.1f", km));
        json.put("unread", unread(post, user));
        return json;
    }

    /** New comments by others on a post the user owns or follows. */
    private static int unread(Post post, User user) {
        if (post.author != user && !post.subscribers.contains(user.id)) {
            return 0;
        }
        int lastRead = user.lastRead.getOrDefault(post.id, 0);
        int unread = 0;
        for (Comment comment : post.comments) {
            if (comment.id > lastRead && comment.author != user) {
                unread++;
            }
        }
        return unread;
    }

    /** Kilometres between the post and the user's last known place, or null when one is unknown. */
    private static Double distance(Post post, User user) {
        if (post.lat == null || post.lng == null || user.lat == null || user.lng == null) {
            return null;
        }
        double dLat = Math.toRadians(user.lat - post.lat);
        double dLng = Math.toRadians(user.lng - post.lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(post.lat))
                * Math.cos(Math.toRadians(user.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double coordinate(String value) {
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The main region of the phone number's country code, e.g. "MX" for +52..., or null. */
    private static String country(String phone) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            String region = util.getRegionCodeForCountryCode(util.parse(phone, null).getCountryCode());
            return region.equals("ZZ") ? null : region;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- comments

    private List<Comment> visibleComments(Post post, User user) {
        return post.comments.stream().filter(c -> !c.reports.containsKey(user.id)).collect(Collectors.toList());
    }

    /**
     * Oldest first. A known comment_id picks the page holding that comment; the comments shown
     * count as read.
     */
    private Object comments(User user, Post post, int page, String commentId) {
        List<Comment> comments = visibleComments(post, user);
        for (int i = 0; commentId != null && i < comments.size(); i++) {
            if (String.valueOf(comments.get(i).id).equals(commentId)) {
                page = i / COMMENT_PAGE_SIZE + 1;
            }
        }
        List<Object> data = new ArrayList<>();
        for (Comment comment : slice(comments, page, COMMENT_PAGE_SIZE)) {
            data.add(commentJson(comment, user));
            user.lastRead.merge(post.id, comment.id, Math::max);
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("id", String.valueOf(post.id));
        counts.put("comments_count", post.comments.size());
        counts.put("likes_count", post.likes.size());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error", "");
        json.put("comments", paginated(page, COMMENT_PAGE_SIZE, comments.size(), data));
        json.put("post", counts);
        return json;
    }

    /**
     * Answers with all the post's comments. The post's author and followers (other than the
     * commenter) get an inbox entry.
     */
    private Object addComment(User user, Post post, String text) {
        if (text == null || text.trim().isEmpty()) {
            throw new Failure(422, "The comment is required");
        }
        Comment comment = new Comment();
        comment.id = mNextCommentId++;
        comment.post = post;
        comment.author = user;
        comment.text = text;
        comment.createdAt = new Date();
        post.comments.add(comment);
        user.lastRead.merge(post.id, comment.id, Math::max);

        Set<User> told = new LinkedHashSet<>();
        told.add(post.author);
        for (User other : mUsersByPhone.values()) {
            if (post.subscribers.contains(other.id)) {
                told.add(other);
            }
        }
        told.remove(user);
        for (User other : told) {
            String whose = other == post.author ? "your post" : "a post you follow";
            addItem(other, "new_comment", "New comment on " + whose + ": " + excerpt(text), null, post);
        }

        Map<String, Object> json = ok();
        json.put("comments", commentsJson(post, user));
        return json;
    }

    /** The post as GET /post/{id} and the older client's comment call answer it: with all its comments. */
    private Map<String, Object> postWithComments(Post post, User user) {
        Map<String, Object> json = postJson(post, user);
        json.put("comments", commentsJson(post, user));
        return json;
    }

    private List<Object> commentsJson(Post post, User user) {
        List<Object> comments = new ArrayList<>();
        for (Comment each : visibleComments(post, user)) {
            comments.add(commentJson(each, user));
        }
        return comments;
    }

    private Object deleteComment(User user, Comment comment) {
        if (comment.author != user && comment.post.author != user) {
            throw new Failure(403, "Only the author can delete a comment");
        }
        comment.post.comments.remove(comment);
        return ok();
    }

    /**
     * Commenters stay anonymous: each gets an avatar and colour of their own on each post.
     */
    private static Map<String, Object> commentJson(Comment comment, User user) {
        int hash = Objects.hash(comment.post.id, comment.author.id);
        String color = AVATAR_COLORS[Math.floorMod(hash, AVATAR_COLORS.length)];
        boolean creator = comment.author == comment.post.author;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(comment.id));
        json.put("post_id", String.valueOf(comment.post.id));
        json.put("comment", comment.text);
        json.put("date", date(comment.createdAt));
        json.put("icon", String.valueOf(Math.floorMod(hash / AVATAR_COLORS.length, AVATARS)));
        json.put("color", color);
        json.put("avatar_color", color);
        json.put("is_mine", String.valueOf(comment.author == user));
        json.put("is_creator", String.valueOf(creator));
        json.put("is_liked", "false");
        json.put("owner", creator ? "Author" : null);
        return json;
    }

    // ---------------------------------------------------------------- inbox and help

    private void addItem(User user, String type, String text, String phone, Post post) {
        Item item = new Item();
        item.id = mNextItemId++;
        item.type = type;
        item.text = text;
        item.phone = phone;
        item.postId = post.id;
        item.createdAt = new Date();
        user.inbox.add(item);
    }

    private Object activity(User user) {
        List<Object> data = new ArrayList<>();
        for (int i = user.inbox.size() - 1; i >= 0; i--) {
            Item item = user.inbox.get(i);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", String.valueOf(item.id));
            json.put("type", item.type);
            json.put("text", item.text);
            json.put("date", date(item.createdAt));
            json.put("created_at", timestamp(item.createdAt));
            json.put("phone", item.phone);
            json.put("post_id", String.valueOf(item.postId));
            data.add(json);
        }
        Map<String, Object> activities = new LinkedHashMap<>();
        activities.put("data", data);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("activity", activities);
        return json;
    }

    private Object helpLines() {
        List<Object> lines = new ArrayList<>();
        for (HelpLine line : mHelpLines) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", line.id);
            json.put("title", line.title);
            json.put("phone", line.phone);
            lines.add(json);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("lines", lines);
        return json;
    }

    /**
     * Records the request and tells the post's author, with the help line's number to call.
     */
    private Object askForHelp(User user, Post post, String helpId, String message) {
        HelpLine line = null;
        for (HelpLine each : mHelpLines) {
            if (each.id.equals(helpId)) {
                line = each;
            }
        }
        if (line == null) {
            throw new Failure(404, "Help line not found");
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("user", String.valueOf(user.id));
        record.put("post_id", String.valueOf(post.id));
        record.put("help_id", helpId);
        record.put("message", message);
        mHelpRequests.add(record);
        addItem(post.author, "help", "Someone who read your post thinks you could use some support. "
                + line.title + " is there for you.", line.phone, post);
        return ok();
    }

    private static String excerpt(String text) {
        return text.length() <= 60 ? text : text.substring(0, 57) + "...";
    }

    private static String emptyToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static String date(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    private static String timestamp(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
