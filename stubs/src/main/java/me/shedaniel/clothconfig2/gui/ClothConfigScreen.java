// Stand-in for Cloth Config's screen: its categories' entries, saved only while every entry is within its range.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final class_437 parent;
    public final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_2561 title, class_437 parent, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    /** Every value entry, sub-categories opened. */
    public List<AbstractConfigListEntry> entries() {
        List<AbstractConfigListEntry> all = new ArrayList<>();
        for (ConfigCategory category : categories) for (AbstractConfigListEntry entry : category.entries) add(all, entry);
        return all;
    }

    private static void add(List<AbstractConfigListEntry> all, AbstractConfigListEntry entry) {
        if (entry.children.isEmpty()) all.add(entry);
        for (AbstractConfigListEntry child : entry.children) add(all, child);
    }

    /** Saves and returns null, or refuses and returns why. */
    public String save() {
        for (AbstractConfigListEntry entry : entries()) {
            if (!entry.inRange()) return entry.label.key + " = " + entry.value + " is outside " + entry.min + ".." + entry.max;
        }
        for (AbstractConfigListEntry entry : entries()) entry.save();
        savingRunnable.run();
        return null;
    }
}
