package sndw.immersivehorses.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import sndw.immersivehorses.config.ClientConfig
import sndw.immersivehorses.data.HorseRidingData
import sndw.immersivehorses.gait.Gait

/**
 * Tracks the smoothed FOV boost multiplier applied when riding a horse.
 *
 * The multiplier scales linearly with speed within each gait band so there is no
 * abrupt snap if the player accelerates mid-gait.
 */
@Environment(EnvType.CLIENT)
object FovState {

    /** Current applied multiplier. */
    @JvmField var smoothedMultiplier: Float = 1f

    /** Target computed from current gait + speed; we ease toward it. */
    private var targetMultiplier: Float = 1f

    /**
     * Advances the FOV smoothing by one frame.
     * Moves [smoothedMultiplier] toward the target derived from gait + speed and returns it.
     */
    @JvmStatic
    fun update(): Float {
        val cfg = ClientConfig.getInstance()
        val gait = HorseRidingData.currentGait
        val speed = HorseRidingData.currentSpeed.coerceIn(0f, 1f)

        // Linear from 1 at speed 0 to the configured boost at speed 1. Example: fovBoostRun 1.2 at
        // speed 0.5 gives 1.1. A boost below 1 narrows the view.
        targetMultiplier = when (gait) {
            Gait.RUN -> 1f + (cfg.fovBoostRun - 1f) * speed
            Gait.TROT -> 1f + (cfg.fovBoostTrot - 1f) * speed
            Gait.WALK -> 1f
        }

        // At equality the out-alpha is picked, which has no effect because the gap is zero.
        val alpha = when {
            smoothedMultiplier < targetMultiplier -> FOV_IN_ALPHA   // FOV widening, ease in
            else                                  -> FOV_OUT_ALPHA  // FOV returning, slow settle
        }
        // Returns the eased value, not the target, so a gait change shows up over many frames.
        smoothedMultiplier += (targetMultiplier - smoothedMultiplier) * alpha
        return smoothedMultiplier
    }

    /** Reset to neutral (1.0). */
    @JvmStatic
    fun reset() {
        smoothedMultiplier = 1f
        targetMultiplier = 1f
    }

    private const val FOV_IN_ALPHA  = 0.04f
    private const val FOV_OUT_ALPHA = 0.025f
}
