// Stand-in for Minecraft's Text: a translatable key, resolved through the en_us.json language files of the loaded
// mods' asset namespaces, falling back to the key.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;

public final class class_2561 {
    private static Map<String, String> language;
    public final String key;

    private class_2561(String key) { this.key = key; }

    public static class_2561 method_43471(String key) { return new class_2561(key); }

    public String getString() {
        // Loaded once and shared by all texts; only the mods' en_us files are read, a later mod
        // overriding an equal key.
        if (language == null) {
            language = new HashMap<>();
            for (JsonObject mod : FabricLoader.getInstance().mods) {
                String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                    if (in == null) continue;
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        return language.getOrDefault(key, key);
    }
}
