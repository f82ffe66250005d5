// Stand-in for Cloth Config's SubCategoryBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class SubCategoryBuilder {
    private final class_2561 name;
    private final List<AbstractConfigListEntry> entries;

    public SubCategoryBuilder(class_2561 name, List<AbstractConfigListEntry> entries) {
        this.name = name;
        this.entries = entries;
    }

    public AbstractConfigListEntry build() { return new AbstractConfigListEntry(name, entries); }
}
