package sndw.immersivehorses.movement

import kotlin.jvm.JvmStatic
import net.minecraft.class_1496
import net.minecraft.class_2246

/**
 * Returns a per-block multiplier for the block below a horse.
 * 1.0 when the horse is not on the ground or the block has no entry.
 */
object SurfaceFriction {
    /**
     * Lets Java callers use SurfaceFriction.forHorse(...) as a static method.
     */
    @JvmStatic
    fun forHorse(horse: class_1496): Float {
        // Off the ground this returns before any block lookup.
        if (!horse.method_24828()) return 1.0f
        val below = horse.method_37908().method_8320(horse.method_24515().method_10074()).method_26204()
        // The first matching branch wins; values span 0.06 to 1.50, and any unlisted block stays
        // neutral at 1.0.
        return when {
            below == class_2246.field_10295 -> 0.10f
            below == class_2246.field_10225 -> 0.10f
            below == class_2246.field_10384 -> 0.06f
            below == class_2246.field_10110 -> 0.12f
            below == class_2246.field_10102 || below == class_2246.field_10534 -> 1.30f
            below == class_2246.field_10255 -> 1.25f
            below == class_2246.field_10114 -> 1.50f
            below == class_2246.field_22090 -> 1.40f
            below == class_2246.field_37576 || below == class_2246.field_37547 -> 1.20f
            below == class_2246.field_10491 -> 0.70f
            below == class_2246.field_27879 -> 0.65f
            below == class_2246.field_10477 -> 0.75f
            else -> 1.0f
        }
    }
}
