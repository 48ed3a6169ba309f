/*
 * Stand-in for the app's backend servers (stubs/server): the catalogue read from
 * data/catalog.json (albums, stories, labels, columns, bedtime lists, goods, courses) and the
 * small audio and image files under data/media that the stand-in serves itself.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalog {

    final File dir;
    final JsonObject root;
    final Map<Integer, JsonObject> stories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> albums = new LinkedHashMap<>();
    final Map<Integer, JsonObject> labels = new LinkedHashMap<>();
    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    final Map<Integer, JsonObject> subjects = new LinkedHashMap<>();

    Catalog(File dir) throws IOException {
        this.dir = dir;
        File file = new File(dir, "catalog.json");
        root = JsonParser.parseString(new String(StubServer.readFile(file), StandardCharsets.UTF_8)).getAsJsonObject();
        index("stories", "id", stories);
        index("albums", "id", albums);
        index("labels", "id", labels);
        index("goods", "goods_id", goods);
        index("subjects", "subject_id", subjects);
    }

    private void index(String list, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : array(list)) {
            into.put(e.getAsJsonObject().get(key).getAsInt(), e.getAsJsonObject());
        }
    }

    JsonArray array(String name) {
        JsonElement e = root.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    JsonObject object(String name) {
        JsonElement e = root.get(name);
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    static List<Integer> ids(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) out.add(i.getAsInt());
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A media file by name, or null; names with a path separator are refused. */
    byte[] media(String name) throws IOException {
        if (name.contains("..") || name.contains("/") || name.contains("\\")) return null;
        File f = new File(new File(dir, "media"), name);
        return f.isFile() ? StubServer.readFile(f) : null;
    }
}
