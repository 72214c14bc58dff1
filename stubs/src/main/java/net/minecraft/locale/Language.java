// Stand-in for Minecraft 1.20.1's Language: only what neonsentrykeeper calls.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.Map;
import net.minecraftforge.fml.loading.StandInResources;

public abstract class Language {
    private static final Language INSTANCE = new Language() {};
    private final Map<String, Map<String, String>> byNamespace = new HashMap<>();

    public static Language m_128107_() { return INSTANCE; }
    public boolean m_6722_(String key) { return get(key) != null; }
    public String m_6834_(String key) { String s = get(key); return s == null ? key : s; }

    private String get(String key) {
        String[] parts = key.split("\\.");
        // Only the file of the key's second segment is searched; Minecraft's language holds every
        // namespace's entries.
        return parts.length < 2 ? null : byNamespace.computeIfAbsent(parts[1], Language::load).get(key);
    }

    private static Map<String, String> load(String namespace) {
        JsonObject lang = StandInResources.json("assets/" + namespace + "/lang/en_us.json");
        return lang == null ? Map.of() : new Gson().fromJson(lang, new TypeToken<Map<String, String>>() {}.getType());
    }
}
