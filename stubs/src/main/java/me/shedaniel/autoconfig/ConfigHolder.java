// Stand-in for AutoConfig's ConfigHolder: one config object, saved to and loaded from its serializer's file
// (loading copies the file's values into that same object).
package me.shedaniel.autoconfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public class ConfigHolder<T extends ConfigData> {
    private final Class<T> configClass;
    private final ConfigSerializer<T> serializer;
    private final T config;

    ConfigHolder(Class<T> configClass, ConfigSerializer<T> serializer) {
        this.configClass = configClass;
        this.serializer = serializer;
        this.config = serializer.deserialize();
    }

    public T getConfig() { return config; }

    public void save() { serializer.serialize(config); }

    public void load() {
        T loaded = serializer.deserialize();
        try {
            for (Field field : configClass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                field.set(config, field.get(loaded));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
