package sndw.immersivehorses.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import sndw.immersivehorses.gait.Gait

/**
 * Tracks the smooth roll angle applied to the camera during trot and gallop
 * turns. The lean is driven by the strafe vector (±1 = full left/right strafe)
 * and the rider's movement gait so that:
 *
 *   - Walk  → no lean
 *   - Trot  → half-magnitude lean
 *   - Run   → full-magnitude lean
 */
@Environment(EnvType.CLIENT)
object CameraRollState {

    /** Current smoothed roll angle in radians. */
    @JvmField var currentRollRad: Float = 0f

    /** Target roll angle in radians — what we're smoothing toward. */
    @JvmField var targetRollRad: Float = 0f

    /**
     * Advances the roll smoothing by one frame.
     *
     * @param strafe current strafe input in −1.0 … 1.0 (from HorseRidingData)
     * @param gait current horse gait (drives lean magnitude)
     * @param maxRollDeg maximum lean angle in degrees at full gallop strafe
     */
    @JvmStatic
    fun update(strafe: Float, gait: Gait, maxRollDeg: Float) {
        // A non-positive maximum turns roll off at every gait. Strafe sign sets the direction.
        // Example: strafe 1, max 8° at TROT gives 4°, about 0.0698 rad.
        targetRollRad = if (maxRollDeg <= 0f) 0f else when (gait) {
            Gait.WALK -> 0f
            Gait.TROT -> Math.toRadians((strafe * maxRollDeg * TROT_ROLL_SCALE).toDouble()).toFloat()
            Gait.RUN -> Math.toRadians((strafe * maxRollDeg).toDouble()).toFloat()
        }

        // Smooth with asymmetric alpha: lean INTO a turn quickly, release
        // more slowly when going back to level.
        val movingTowardTarget = kotlin.math.abs(targetRollRad) >= kotlin.math.abs(currentRollRad)
        val alpha = when {
            movingTowardTarget -> ROLL_IN_ALPHA
            else -> ROLL_OUT_ALPHA
        }
        currentRollRad += (targetRollRad - currentRollRad) * alpha

        // Snap to zero when close to prevent float drift sticking the camera
        // at a few thousandths of a degree off center for a long time.
        if (kotlin.math.abs(currentRollRad) < 0.0001f && kotlin.math.abs(targetRollRad) < 0.0001f) {
            currentRollRad = 0f
        }
    }

    @JvmStatic
    fun reset() {
        currentRollRad = 0f
        targetRollRad = 0f
    }

    const val ROLL_IN_ALPHA = 0.10f
    const val ROLL_OUT_ALPHA = 0.08f
    const val TROT_ROLL_SCALE = 0.5f
}
