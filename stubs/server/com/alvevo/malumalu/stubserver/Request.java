/*
 * Part of the backend and photo-search replacements (stubs/, see README): one HTTP request as the
 * handlers read it (path segments, query, url-encoded or multipart form, JSON body) and the
 * writing of the answer.
 */
package com.alvevo.malumalu.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Request {

    private static final Gson GSON = new Gson();

    final HttpExchange exchange;
    final String method;
    /** The path below the handler's context, split at '/', without empty parts. */
    final String[] segments;
    /** Text body as sent (a JSON body, for instance). */
    final String body;
    private final Map<String, List<String>> mParams = new LinkedHashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();

    Request(HttpExchange exchange, String context) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring(context.length());
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(decode(part));
            }
        }
        segments = parts.toArray(new String[0]);
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());

        byte[] bytes = readAll(exchange.getRequestBody());
        String type = header("Content-Type");
        type = type == null ? "" : type;
        body = new String(bytes, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(body);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(bytes, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""));
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The first value of a query, form or multipart parameter, or null. */
    String param(String name) {
        List<String> values = mParams.get(name);
        return values == null ? null : values.get(0);
    }

    List<String> params(String name) {
        List<String> values = mParams.get(name);
        return values == null ? new ArrayList<>() : values;
    }

    /** The bytes of an uploaded file part, or null. */
    byte[] file(String name) {
        return mFiles.get(name);
    }

    <T> T json(Class<T> type) {
        return GSON.fromJson(body, type);
    }

    private void parseUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            add(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /**
     * Each part is "headers CRLF CRLF content CRLF" between "--boundary" lines; a part with a
     * filename is a file. Bytes map one to one onto ISO-8859-1 characters, so splitting is done on
     * text.
     */
    private void parseMultipart(byte[] bytes, String boundary) {
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] value = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                mFiles.put(name, value);
            } else {
                add(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private void add(String name, String value) {
        mParams.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Answers with the value as JSON. */
    void sendJson(int status, Object value) throws IOException {
        send(status, "application/json; charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String contentType, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
