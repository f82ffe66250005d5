// Stand-in for Cloth Config's list entry: a labelled value with its default, optional range and save consumer,
// or a sub-category holding other entries.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.class_2561;

public class AbstractConfigListEntry {
    public final class_2561 label;
    public Object value;
    public final Object defaultValue;
    public final Comparable<Object> min, max;
    private final Consumer<Object> saveConsumer;
    public final List<AbstractConfigListEntry> children;

    @SuppressWarnings("unchecked")
    public AbstractConfigListEntry(class_2561 label, Object value, Object defaultValue, Object min, Object max, Consumer<Object> saveConsumer) {
        this.label = label;
        this.value = value;
        this.defaultValue = defaultValue;
        this.min = (Comparable<Object>) min;
        this.max = (Comparable<Object>) max;
        this.saveConsumer = saveConsumer;
        this.children = List.of();
    }

    public AbstractConfigListEntry(class_2561 label, List<AbstractConfigListEntry> children) {
        this.label = label;
        this.value = this.defaultValue = this.min = this.max = null;
        this.saveConsumer = null;
        this.children = children;
    }

    /** Sets the value from text, of the same type as the current value. */
    public void set(String text) {
        if (value instanceof Boolean) {
            if (!text.equals("true") && !text.equals("false")) throw new IllegalArgumentException("not true or false: " + text);
            value = Boolean.parseBoolean(text);
        } else {
            value = Float.parseFloat(text);
        }
    }

    public boolean inRange() {
        return (min == null || min.compareTo(value) <= 0) && (max == null || max.compareTo(value) >= 0);
    }

    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }
}
