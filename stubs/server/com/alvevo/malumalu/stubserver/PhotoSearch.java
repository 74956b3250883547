/*
 * A small working replacement (stubs/, see README) of Flickr's photo search as the app calls it:
 * "flickr.photos.search" (text, page, per_page) under "/services/rest" over a small held collection
 * of placeholder photos, each a plain solid colour with a title and tags, and the photo files
 * themselves under "/photos/{id}_{secret}.jpg" (server "photos", so the usual Flickr URL
 * "{host}/{server}/{id}_{secret}.jpg" finds them).
 */
package com.alvevo.malumalu.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class PhotoSearch {

    static final String SERVER = "photos";
    private static final int SIZE = 320;

    /** A held photo: its title, tags and the colour it is filled with. */
    private static final class Photo {
        final String id;
        final String secret;
        final String title;
        final String tags;
        final int rgb;

        Photo(int number, String title, String tags, int rgb) {
            this.id = String.valueOf(1000 + number);
            this.secret = String.format("%08x", (title + tags).hashCode());
            this.title = title;
            this.tags = tags;
            this.rgb = rgb;
        }

        boolean matches(String[] words) {
            String haystack = (title + " " + tags).toLowerCase(Locale.ENGLISH);
            for (String word : words) {
                if (!haystack.contains(word)) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Photo> mPhotos = new ArrayList<>();

    PhotoSearch() {
        Object[][] held = {
                {"Calm sea", "sea blue water ocean", 0x1e88e5},
                {"Deep ocean", "ocean blue water night", 0x0d47a1},
                {"Summer sky", "sky blue summer clouds", 0x64b5f6},
                {"Lagoon", "water lagoon turquoise beach", 0x26c6da},
                {"Beach sand", "beach sand summer yellow", 0xffe082},
                {"Sunset", "sunset sky orange evening", 0xff7043},
                {"Sunrise", "sunrise sky morning pink", 0xf48fb1},
                {"Desert dunes", "desert sand dunes orange", 0xffb74d},
                {"Forest", "forest green trees nature", 0x2e7d32},
                {"Meadow", "meadow grass green spring", 0x8bc34a},
                {"Mint leaves", "leaves green mint nature", 0x66bb6a},
                {"Lavender field", "lavender purple flowers field", 0x9575cd},
                {"Violet flowers", "flowers violet purple spring", 0x7e57c2},
                {"Rose petals", "flowers rose red love", 0xe53935},
                {"Cherry blossom", "flowers cherry pink spring", 0xf8bbd0},
                {"Autumn leaves", "autumn leaves orange red", 0xe64a19},
                {"Snow field", "snow winter white cold", 0xfafafa},
                {"Winter night", "winter night dark blue cold", 0x263238},
                {"Night city", "city night lights dark", 0x37474f},
                {"Concrete wall", "city wall grey urban", 0x9e9e9e},
                {"Brick wall", "wall brick red urban", 0xa1482f},
                {"Coffee", "coffee brown morning cup", 0x6d4c41},
                {"Chocolate", "chocolate brown sweet food", 0x4e342e},
                {"Lemon", "lemon yellow fruit food", 0xfff176},
                {"Orange fruit", "orange fruit food citrus", 0xffa726},
                {"Strawberry", "strawberry red fruit food", 0xd32f2f},
                {"Mountain lake", "mountain lake water blue nature", 0x4fc3f7},
                {"Mountain rock", "mountain rock grey nature", 0x757575},
                {"Storm clouds", "storm clouds sky grey rain", 0x546e7a},
                {"Rainy day", "rain water grey city", 0x78909c},
        };
        for (int i = 0; i < held.length; i++) {
            mPhotos.add(new Photo(i + 1, (String) held[i][0], (String) held[i][1], (Integer) held[i][2]));
        }
    }

    /**
     * The photos whose title or tags hold every word of text (and, when given, every tag of
     * tags), in the held order, one page of them. No words: no photos.
     */
    void handleRest(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, "/services/rest");
        Map<String, Object> json = new LinkedHashMap<>();
        // Only the method name is checked here, and api_key, format and nojsoncallback are
        // ignored; Flickr rejects a missing or invalid api_key, and with format=json but no
        // nojsoncallback=1 it wraps the answer in jsonFlickrApi(...), while this stub always
        // answers with bare JSON.
        if (!"flickr.photos.search".equals(request.param("method"))) {
            json.put("stat", "fail");
            json.put("code", 112);
            json.put("message", "Method \"" + request.param("method") + "\" not found");
            request.sendJson(200, json);
            return;
        }
        // Tags are merged into the text words, and every word must appear as a substring; Flickr's
        // default tag_mode "any" matches a photo carrying any one of the given tags.
        String query = ((request.param("text") == null ? "" : request.param("text")) + " "
                + (request.param("tags") == null ? "" : request.param("tags").replace(',', ' ')))
                .trim().toLowerCase(Locale.ENGLISH);
        List<Photo> found = new ArrayList<>();
        if (!query.isEmpty()) {
            String[] words = query.split("\\s+");
            for (Photo photo : mPhotos) {
                if (photo.matches(words)) {
                    found.add(photo);
                }
            }
        }
        int page = number(request.param("page"), 1);
        // per_page has no upper bound here, unlike Flickr, which caps it at 500.
        int perPage = number(request.param("per_page"), 100);
        List<Object> photos = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            Photo photo = found.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", photo.id);
            item.put("owner", "stub");
            item.put("secret", photo.secret);
            item.put("server", SERVER);
            item.put("farm", 1);
            item.put("title", photo.title);
            item.put("ispublic", 1);
            item.put("isfriend", 0);
            item.put("isfamily", 0);
            photos.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("page", page);
        result.put("pages", (found.size() + perPage - 1) / perPage);
        result.put("perpage", perPage);
        result.put("total", String.valueOf(found.size()));
        result.put("photo", photos);
        json.put("photos", result);
        json.put("stat", "ok");
        request.sendJson(200, json);
    }

    /** "/photos/{id}_{secret}.jpg", also with a size suffix such as "_q": a JPEG of the photo's colour. */
    void handlePhoto(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, "/" + SERVER);
        if (request.segments.length == 1) {
            for (Photo photo : mPhotos) {
                if (request.segments[0].matches(photo.id + "_" + photo.secret + "(_[a-z])?\\.jpg")) {
                    // Any size suffix gets the same 320 by 320 image, unlike Flickr, which serves
                    // a different size for each suffix.
                    request.send(200, "image/jpeg", jpeg(photo.rgb));
                    return;
                }
            }
        }
        request.send(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] jpeg(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[SIZE * SIZE];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, SIZE, SIZE, pixels, 0, SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
