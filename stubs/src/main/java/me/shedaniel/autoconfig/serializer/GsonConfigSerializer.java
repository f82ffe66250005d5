// Stand-in for AutoConfig's GsonConfigSerializer: <config dir>/<@Config name>.json, written with Gson; a missing
// file is written with the defaults.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.fabricmc.loader.api.FabricLoader;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    /** Every file written, in order. */
    public static final List<Path> WRITTEN = new ArrayList<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path file;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.file = FabricLoader.getInstance().getConfigDir().resolve(definition.name() + ".json");
        this.configClass = configClass;
    }

    @Override
    public void serialize(T config) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
            WRITTEN.add(file);
        } catch (IOException e) {
            // Write failures surface unchecked here, whereas AutoConfig's serializer throws its
            // checked ConfigSerializer.SerializationException.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public T deserialize() {
        try {
            // Malformed JSON escapes as Gson's own exception, whereas AutoConfig wraps parse
            // errors in SerializationException.
            if (Files.exists(file)) return GSON.fromJson(Files.readString(file), configClass);
            T defaults = configClass.getConstructor().newInstance();
            serialize(defaults);
            return defaults;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
