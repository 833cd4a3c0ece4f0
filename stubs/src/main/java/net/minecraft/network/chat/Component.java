// Stand-in for the game's text component (stubs/): a literal text, or a key that getString looks
// up in assets/<namespace>/lang/en_us.json on the class path (the namespace is the key's first part).
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public String getString() {
        if (!translatable) return text;
        return LANGUAGES.computeIfAbsent(text.split("\\.")[0], Component::readLanguage).getOrDefault(text, text);
    }

    private static Map<String, String> readLanguage(String namespace) {
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return Map.of();
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        } catch (java.io.IOException e) {
            return Map.of();
        }
    }

    @Override
    public String toString() {
        // Gives the plain text, which Main prints; the game's components print a debug form
        // instead.
        return getString();
    }
}
