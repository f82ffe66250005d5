// Stand-in for Cloth Config's field builders (float field, boolean toggle).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class FieldBuilder<T extends Comparable<T>> {
    private final class_2561 name;
    private final T value;
    private T defaultValue, min, max;
    private Consumer<T> saveConsumer;

    public FieldBuilder(class_2561 name, T value) {
        this.name = name;
        this.value = value;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    /**
     * The tooltip is discarded and never reaches the entry, whereas Cloth Config's builders keep
     * it and show it on hover.
     */
    public FieldBuilder<T> setTooltip(class_2561 tooltip) { return this; }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    @SuppressWarnings("unchecked")
    public AbstractConfigListEntry build() {
        return new AbstractConfigListEntry(name, value, defaultValue, min, max, v -> saveConsumer.accept((T) v));
    }
}
