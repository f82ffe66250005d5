// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public SubCategoryBuilder startSubCategory(class_2561 name, List<AbstractConfigListEntry> entries) {
        return new SubCategoryBuilder(name, entries);
    }

    /**
     * This stub returns a generic FieldBuilder; Cloth Config returns a FloatFieldBuilder.
     */
    public FieldBuilder<Float> startFloatField(class_2561 name, float value) { return new FieldBuilder<>(name, value); }

    public FieldBuilder<Boolean> startBooleanToggle(class_2561 name, boolean value) { return new FieldBuilder<>(name, value); }
}
