// Stand-in for Fabric Loader's FabricLoader: the mods are the fabric.mod.json files on the class path; entrypoints
// are read from them (a Kotlin object is used through its INSTANCE). The game directory is the working directory,
// or the system property fabric.gameDir.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    public boolean isModLoaded(String id) {
        // Only fabric.mod.json files on the class path count, so ids that Fabric Loader supplies
        // itself, such as minecraft or java, give false here.
        return mods.stream().anyMatch(mod -> mod.get("id").getAsString().equals(id));
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                // An entry written as Class::member fails in Class.forName, whereas Fabric's
                // default language adapter resolves the named field or method.
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    Class<?> cls = Class.forName(name);
                    Object instance;
                    try {
                        instance = cls.getField("INSTANCE").get(null);
                    } catch (NoSuchFieldException e) {
                        instance = cls.getConstructor().newInstance();
                    }
                    found.add(type.cast(instance));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return found;
    }
}
