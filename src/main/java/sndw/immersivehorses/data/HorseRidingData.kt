/*
 * Keeps a single, global set of riding values (speed, animation tick, sprint flag, strafe, gait,
 * stamina, exhaustion), not one per horse. @JvmField exposes each as a public static field for
 * Java, and the @JvmStatic functions offer some of the same values as static methods.
 */
package sndw.immersivehorses.data

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import sndw.immersivehorses.gait.Gait

/**
 * Shared riding state, exposed as static fields and accessors.
 */
object HorseRidingData {
    @JvmField var currentSpeed: Float = 0f

    @JvmField var animTick: Int = 0

    @JvmField var isSprinting: Boolean = false

    @JvmField var currentStrafe: Float = 0f

    @JvmField var currentGait: Gait = Gait.WALK

    @JvmField var stamina: Float = 100f

    @JvmField var isExhausted: Boolean = false

    /**
     * These setters assign the value unchanged, with no clamping.
     */
    @JvmStatic fun setCurrentSpeed(v: Float) { currentSpeed = v }
    @JvmStatic fun setAnimTick(v: Int) { animTick = v }

    // Static accessors for Java callers
    @JvmStatic
    fun getCurrentSpeed(): Float = currentSpeed

    @JvmStatic
    fun getAnimTick(): Int = animTick

    @JvmStatic
    fun isSprinting(): Boolean = isSprinting
}
