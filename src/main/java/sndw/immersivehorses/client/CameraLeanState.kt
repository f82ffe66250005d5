package sndw.immersivehorses.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import sndw.immersivehorses.data.HorseRidingData
import sndw.immersivehorses.gait.Gait

/**
 * Tracks the smooth rider lean during trot and run.
 *
 * Ramp rules per gait:
 *   RUN   → full lean (maxPitch × leanFraction, where leanFraction = speed)
 *   TROT  → quarter lean (maxPitch × 0.25 × speed)
 *   WALK  → no lean (fractions collapse to 0)
 */
@Environment(EnvType.CLIENT)
object CameraLeanState {

    /** Smoothed pitch offset in degrees. */
    @JvmField var currentPitchOffsetDeg: Float = 0f

    /** Smoothed vertical offset in view-space Y. Invariant ≤ 0. */
    @JvmField var currentYOffset: Float = 0f

    /** Smoothed forward offset in view-space Z. */
    @JvmField var currentForwardOffset: Float = 0f

    /**
     * Smoothed yaw offset in degrees — camera turns TOWARD the horse's heading.
     * Computed as the signed wrap between horse body yaw and player yaw.
     */
    @JvmField var currentYawOffsetDeg: Float = 0f

    private var targetPitch: Float = 0f
    private var targetY: Float = 0f
    private var targetForward: Float = 0f
    private var targetYawOffset: Float = 0f

    /**
     * Advances the lean smoothing one frame.
     *
     * @param maxPitchDeg     Peak lean angle (degrees).
     * @param forwardNudge    Peak forward offset toward the horse (blocks).
     * @param playerYawDeg    Player yaw (degrees).
     * @param horseYawDeg     Horse body yaw (degrees).
     */
    @JvmStatic
    fun update(maxPitchDeg: Float, forwardNudge: Float, playerYawDeg: Float, horseYawDeg: Float) {
        val gait = HorseRidingData.currentGait
        val speed = HorseRidingData.currentSpeed.coerceIn(0f, 1f)

        // Exhaustive over Gait, so a new gait will not compile until it gets a lean fraction here.
        val leanFraction = when (gait) {
            Gait.RUN  -> speed
            Gait.TROT -> speed * 0.25f
            Gait.WALK -> 0f
        }

        targetPitch = maxPitchDeg * leanFraction
        // Speed is clamped to [0, 1], so leanFraction is never negative and this target is never
        // above 0, which keeps the currentYOffset invariant.
        targetY = -0.12f * leanFraction
        targetForward = -forwardNudge * leanFraction

        // Yaw offset targets the signed horse-vs-player difference so the view
        // follows where the horse is actually pointing. Wrap to [-180, 180] to
        // handle the 350°–10° edge case cleanly. Scaled by leanFraction so it
        // only appears during trot and gallop.
        val rawDelta = wrapDeg(horseYawDeg - playerYawDeg)
        // Example: horse 5°, player 355° wraps to 10°; at RUN speed 0.5 the target is 5°.
        targetYawOffset = rawDelta * leanFraction

        // Compares the target fraction with the current pitch fraction. The floor avoids dividing
        // by zero when maxPitchDeg is 0. Example: max 10°, current 5° gives 0.5, so a RUN speed of
        // 0.8 eases in.
        val leanAlpha = if (leanFraction > currentPitchOffsetDeg / maxPitchDeg.coerceAtLeast(0.001f))
            LEAN_IN_ALPHA else LEAN_OUT_ALPHA
        val yawAlpha = if (kotlin.math.abs(targetYawOffset) > kotlin.math.abs(currentYawOffsetDeg))
            YAW_IN_ALPHA else YAW_OUT_ALPHA

        // Pitch, Y and forward share one alpha so they stay in proportion. Each frame closes 6% or
        // 4% of the gap, so the rate depends on frame rate.
        currentPitchOffsetDeg += (targetPitch - currentPitchOffsetDeg) * leanAlpha
        currentYOffset += (targetY - currentYOffset) * leanAlpha
        currentForwardOffset += (targetForward - currentForwardOffset) * leanAlpha
        currentYawOffsetDeg += (targetYawOffset - currentYawOffsetDeg) * yawAlpha
    }

    /** Wrap a degree value into the signed range [-180, 180]. */
    private fun wrapDeg(d: Float): Float {
        // Kotlin % keeps the dividend's sign, so r lies in (-360, 360) and each correction runs at
        // most once. Example: -350 becomes 10.
        var r = d % 360f
        if (r > 180f) r -= 360f
        if (r < -180f) r += 360f
        return r
    }

    /** Reset to neutral. */
    @JvmStatic
    fun reset() {
        currentPitchOffsetDeg = 0f
        currentYOffset = 0f
        currentForwardOffset = 0f
        currentYawOffsetDeg = 0f
        targetPitch = 0f
        targetY = 0f
        targetForward = 0f
        targetYawOffset = 0f
    }

    private const val LEAN_IN_ALPHA = 0.06f
    private const val LEAN_OUT_ALPHA = 0.04f

    /** Yaw eases in and out more slowly than the lean. */
    private const val YAW_IN_ALPHA = 0.04f
    private const val YAW_OUT_ALPHA = 0.03f
}
