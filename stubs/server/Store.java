// Store of the stand-in server: named collections of JSON records in memory, optionally kept in a JSON file.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, List<JsonObject>> cols = new LinkedHashMap<>();
    private final Map<String, Long> seq = new LinkedHashMap<>();
    /** Uploaded files by name, served under /files/. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final File file;

    Store(File file) throws IOException {
        this.file = file;
        if (file != null && file.isFile()) {
            JsonObject saved = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : saved.getAsJsonObject("collections").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(x -> list.add(x.getAsJsonObject()));
                cols.put(e.getKey(), list);
            }
            for (Map.Entry<String, JsonElement> e : saved.getAsJsonObject("seq").entrySet()) {
                seq.put(e.getKey(), e.getValue().getAsLong());
            }
            for (Map.Entry<String, JsonElement> e : saved.getAsJsonObject("files").entrySet()) {
                files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
            }
        } else {
            // a new store starts with the content that ships with the stand-in (seed.json): versions,
            // splash, articles, banners, topics, foods, FAQ... and the demo accounts of the guest mode
            try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
                if (in != null) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    // "{today-3}" in the seed is the day three days before the store is made
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{today(?:-(\\d+))?\\}").matcher(text);
                    StringBuffer sb = new StringBuffer();
                    while (m.find()) {
                        int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
                        m.appendReplacement(sb, Api.fmt(Api.addDays(new java.util.Date(), -days), Api.DAY));
                    }
                    m.appendTail(sb);
                    JsonObject seed = JsonParser.parseString(sb.toString()).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                        List<JsonObject> list = new ArrayList<>();
                        e.getValue().getAsJsonArray().forEach(x -> list.add(x.getAsJsonObject()));
                        cols.put(e.getKey(), list);
                    }
                }
            }
        }
    }

    synchronized List<JsonObject> all(String col) {
        return new ArrayList<>(cols.computeIfAbsent(col, k -> new ArrayList<>()));
    }

    synchronized List<JsonObject> find(String col, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : cols.computeIfAbsent(col, k -> new ArrayList<>())) {
            if (f.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    synchronized JsonObject one(String col, Predicate<JsonObject> f) {
        for (JsonObject o : cols.computeIfAbsent(col, k -> new ArrayList<>())) {
            if (f.test(o)) {
                return o;
            }
        }
        return null;
    }

    JsonObject byId(String col, String idKey, long id) {
        return one(col, o -> Api.num(o, idKey) == id);
    }

    /** Adds the record, giving it the next id under idKey unless it carries one. */
    synchronized JsonObject add(String col, String idKey, JsonObject rec) {
        List<JsonObject> list = cols.computeIfAbsent(col, k -> new ArrayList<>());
        if (idKey != null && Api.num(rec, idKey) <= 0) {
            rec.addProperty(idKey, next(col, idKey));
        }
        list.add(rec);
        return rec;
    }

    /** The next id of a collection: above every id it holds. */
    synchronized long next(String col, String idKey) {
        long max = seq.getOrDefault(col, 0L);
        for (JsonObject o : cols.computeIfAbsent(col, k -> new ArrayList<>())) {
            max = Math.max(max, Api.num(o, idKey));
        }
        seq.put(col, max + 1);
        return max + 1;
    }

    synchronized int remove(String col, Predicate<JsonObject> f) {
        List<JsonObject> list = cols.computeIfAbsent(col, k -> new ArrayList<>());
        int before = list.size();
        list.removeIf(f);
        return before - list.size();
    }

    synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** Writes everything to the data file, when one was given. */
    synchronized void save() {
        if (file == null) {
            return;
        }
        JsonObject out = new JsonObject();
        out.add("collections", GSON.toJsonTree(cols));
        out.add("seq", GSON.toJsonTree(seq));
        JsonObject f = new JsonObject();
        files.forEach((k, v) -> f.addProperty(k, Base64.getEncoder().encodeToString(v)));
        out.add("files", f);
        try {
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
