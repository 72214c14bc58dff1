// Stand-in for Minecraft 1.20.1's Language: only what neonsentrykeeper calls.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class Language {
    private static final Language INSTANCE = new Language() {};
    private final Map<String, Map<String, String>> byNamespace = new HashMap<>();

    public static Language m_128107_() { return INSTANCE; }
    public boolean m_6722_(String key) { return get(key) != null; }
    public String m_6834_(String key) { String s = get(key); return s == null ? key : s; }

    private String get(String key) {
        String[] parts = key.split("\\.");
        return parts.length < 2 ? null : byNamespace.computeIfAbsent(parts[1], Language::load).get(key);
    }

    private static Map<String, String> load(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
