package sndw.immersivehorses.gait

import sndw.immersivehorses.config.ServerConfig

/**
 * The three gaits a horse can be in.
 */
enum class Gait(
    val displayName: String,
    val speedMultiplier: Float,
    val staminaDeltaPerTick: Float,
    val turnLerpFactor: Float,
) {
    WALK("Walk", speedMultiplier = 0.25f, staminaDeltaPerTick = -0.5f, turnLerpFactor = 0.18f),
    TROT("Trot", speedMultiplier = 0.65f, staminaDeltaPerTick = 0.0f, turnLerpFactor = 0.13f),
    RUN("Run", speedMultiplier = 1.50f, staminaDeltaPerTick = 1.2f, turnLerpFactor = 0.09f);

    /** Returns the configured trot multiplier for [TROT], otherwise the constant. */
    fun effectiveSpeedMultiplier(): Float {
        return if (this == TROT) {
            // If the config instance is not yet set, reading it throws, and TROT falls back to its
            // enum constant of 0.65.
            try {
                ServerConfig.getInstance().trotSpeedMultiplier
            } catch (e: UninitializedPropertyAccessException) {
                speedMultiplier
            }
        } else {
            speedMultiplier
        }
    }

    /**
     * Unknown names resolve to WALK, never null, so a bad decoded name still yields a valid gait.
     */
    companion object {
        /** Case-insensitive lookup by name; defaults to [WALK] if not found. */
        fun fromName(name: String): Gait =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: WALK
    }
}
