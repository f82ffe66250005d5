// Stand-in for AutoConfig: a holder per registered config class, and a Cloth Config screen of a config's fields
// (grouped by their @ConfigEntry.Category, saved through the holder).
package me.shedaniel.autoconfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> factory) {
        ConfigHolder<T> holder = new ConfigHolder<>(configClass, factory.create(configClass.getAnnotation(Config.class), configClass));
        // A second registration of the same class silently replaces its holder here, whereas
        // AutoConfig throws for a class that is already registered.
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) throw new IllegalStateException(configClass.getName() + " is not registered");
        return holder;
    }

    public static <T extends ConfigData> Supplier<class_437> getConfigScreen(Class<T> configClass, class_437 parent) {
        return () -> {
            ConfigHolder<T> holder = getConfigHolder(configClass);
            String name = configClass.getAnnotation(Config.class).name();
            ConfigBuilder builder = ConfigBuilder.create().setParentScreen(parent)
                    .setTitle(class_2561.method_43471("text.autoconfig." + name + ".title")).setSavingRunnable(holder::save);
            try {
                T defaults = configClass.getConstructor().newInstance();
                for (Field field : configClass.getDeclaredFields()) {
                    ConfigEntry.Category category = field.getAnnotation(ConfigEntry.Category.class);
                    // Fields without @ConfigEntry.Category get no entry here, whereas AutoConfig
                    // puts them in a default category.
                    if (category == null) continue;
                    field.setAccessible(true);
                    // The entry's label key is the bare field name, whereas AutoConfig uses
                    // text.autoconfig.<name>.option.<field>.
                    builder.getOrCreateCategory(class_2561.method_43471("text.autoconfig." + name + ".category." + category.value()))
                            .addEntry(new AbstractConfigListEntry(class_2561.method_43471(field.getName()), field.get(holder.getConfig()),
                                    field.get(defaults), null, null, value -> {
                                        try {
                                            field.set(holder.getConfig(), value);
                                        } catch (IllegalAccessException e) {
                                            throw new IllegalStateException(e);
                                        }
                                    }));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return builder.build();
        };
    }
}
