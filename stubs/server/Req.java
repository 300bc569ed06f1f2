// One request to the stand-in server: query, form, JSON and multipart fields read as one parameter map.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    /** A file part of a multipart body. */
    static final class Upload {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String path;
    final Map<String, String> p = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();
    JsonElement json;
    /** The account the session headers (or the userId parameter) name; set by the router. */
    JsonObject user;

    Req(String path) {
        this.path = path;
    }

    static Req read(HttpExchange ex, String path) throws IOException {
        Req r = new Req(path);
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            r.form(query);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = r.header("content-type");
        if (body.length == 0) {
            return r;
        }
        if (type.startsWith("multipart/")) {
            r.multipart(body, type);
        } else if (type.contains("x-www-form-urlencoded")) {
            // in a form body a '+' is a space
            r.form(new String(body, StandardCharsets.UTF_8).replace("+", "%20"));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                r.json = JsonParser.parseString(text);
                if (r.json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (!v.isJsonNull()) {
                            r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                }
            } else if (text.contains("=")) {
                r.form(text);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            // in a query the app's client writes a space as %20, so a '+' there is the character itself
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void multipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            String ct = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    ct = line.substring(13).trim();
                }
            }
            if (fileName != null) {
                files.add(new Upload(name, fileName, ct, data));
            } else if (name != null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String low = head;
        int i = -1;
        int from = 0;
        while ((i = low.indexOf(key + "=\"", from)) >= 0) {
            if (i == 0 || low.charAt(i - 1) == ' ' || low.charAt(i - 1) == ';') {
                int end = low.indexOf('"', i + key.length() + 2);
                return end < 0 ? null : low.substring(i + key.length() + 2, end);
            }
            from = i + 1;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null ? "" : v;
    }

    boolean has(String k) {
        String v = p.get(k);
        return v != null && !v.isEmpty() && !"null".equals(v);
    }

    String s(String k) {
        return s(k, "");
    }

    String s(String k, String def) {
        return has(k) ? p.get(k) : def;
    }

    /** The first of the given names that was sent. */
    String any(String... keys) {
        for (String k : keys) {
            if (has(k)) {
                return p.get(k);
            }
        }
        return "";
    }

    long l(String k) {
        return l(k, 0);
    }

    long l(String k, long def) {
        try {
            return has(k) ? (long) Double.parseDouble(p.get(k).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int i(String k) {
        return (int) l(k, 0);
    }

    int i(String k, int def) {
        return (int) l(k, def);
    }

    double d(String k) {
        return d(k, 0);
    }

    double d(String k, double def) {
        try {
            return has(k) ? Double.parseDouble(p.get(k).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean b(String k) {
        String v = s(k);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** A parameter holding a JSON array (sent as a JSON body field or as text); empty when absent. */
    JsonArray arr(String k) {
        if (json != null && json.isJsonObject() && json.getAsJsonObject().get(k) instanceof JsonArray) {
            return json.getAsJsonObject().getAsJsonArray(k);
        }
        String v = s(k);
        if (v.startsWith("[")) {
            try {
                return JsonParser.parseString(v).getAsJsonArray();
            } catch (RuntimeException ignored) {
                // not JSON: read below as a comma list
            }
        }
        JsonArray a = new JsonArray();
        for (String part : v.replace("[", "").replace("]", "").split(",")) {
            if (!part.trim().isEmpty()) {
                a.add(part.trim());
            }
        }
        return a;
    }

    /** The JSON body when it is an array, else the array under the first of the given keys. */
    JsonArray bodyArray(String... keys) {
        if (json != null && json.isJsonArray()) {
            return json.getAsJsonArray();
        }
        for (String k : keys) {
            JsonArray a = arr(k);
            if (a.size() > 0) {
                return a;
            }
        }
        return new JsonArray();
    }

    /** A parameter holding a JSON object; empty when absent. */
    JsonObject obj(String k) {
        if (json != null && json.isJsonObject() && json.getAsJsonObject().get(k) instanceof JsonObject) {
            return json.getAsJsonObject().getAsJsonObject(k);
        }
        String v = s(k);
        if (v.startsWith("{")) {
            try {
                return JsonParser.parseString(v).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON
            }
        }
        return new JsonObject();
    }

    /** The account this request acts for: the session's user, else the userId parameter. */
    long uid() {
        if (user != null) {
            return user.get("userId").getAsLong();
        }
        return l("userId");
    }
}
