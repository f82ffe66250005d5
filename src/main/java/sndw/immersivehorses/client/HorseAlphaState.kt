package sndw.immersivehorses.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1496
import net.minecraft.class_310
import sndw.immersivehorses.config.ClientConfig

/**
 * Client-only singleton tracking the render-alpha value for the player's horse.
 *
 * Alpha stays at 1.0 while the player's pitch is below the configured start pitch,
 * then fades linearly down to the configured max alpha at the full-fade pitch.
 */
@Environment(EnvType.CLIENT)
object HorseAlphaState {

    @Volatile
    @JvmField
    var currentAlpha: Float = 1f

    /**
     * Returns the target alpha for a given horse based on current player pitch.
     * Returns 1.0 if transparency is disabled, the view is not first person,
     * or the entity is not controlled by the player.
     */
    @JvmStatic
    fun getAlpha(entity: class_1496): Float {
        val cfg = ClientConfig.get()
        if (!cfg.isHorseTransparencyEnabled) return 1f

        val client = class_310.method_1551()
        val player = client.field_1724 ?: return 1f
        if (!client.field_1690.method_31044().method_31034()) return 1f
        // Only the horse controlled by the local player fades; other horses stay opaque.
        if (player != entity.method_5642()) return 1f

        val pitch = player.field_6004
        val start = cfg.transparencyStartPitch
        val end = cfg.transparencyFullPitch
        val maxDip = cfg.transparencyMaxAlpha
        // Example: start 30, full 60, max alpha 0.3, pitch 45 gives delta 0.5 and alpha 0.65.
        // Pitch past the full value is clamped, so alpha never drops below the max alpha.
        return when {
            pitch < start -> 1f
            else -> {
                val delta = ((pitch.coerceAtMost(end) - start) / (end - start).coerceAtLeast(0.001f))
                1f - delta * (1f - maxDip)
            }
        }
    }
}
