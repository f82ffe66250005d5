/*
 * Checks how the server eases a ridden horse's movement, read from horse.lastInput after each
 * tick. The value in field_1350 follows acceleration, the gait multiplier, stride noise and the
 * ground's deceleration, while the body yaw follows the strafe key. leave() sets
 * strideNoiseAmplitude to 0.04 again, because one test sets it to 0 to get exact numbers.
 */
package sndw.immersivehorses

import kotlin.math.abs
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import sndw.immersivehorses.config.ServerConfig
import sndw.immersivehorses.data.HorseRidingData
import sndw.immersivehorses.gait.Gait

class MovementTest {
    private val play = Play()
    private val horse = play.game.serverHorse
    /**
     * A getter, so each use reads the input of the latest tick rather than the one at
     * construction.
     */
    private val input get() = horse.lastInput

    @AfterEach
    fun leave() {
        play.run("disconnect")
        ServerConfig.instance.strideNoiseAmplitude = 0.04f
    }

    @Test
    fun speedEasesWithStrideNoiseGaitAndBackwardAtAQuarter() {
        play.run("join", "mount", "press forward", "press left", "tick")
        assertEquals(0.04 * 0.25, input.field_1350, 1e-6) // acceleration x walk multiplier, no noise yet
        assertEquals(0.0, input.field_1352) // strafe dropped
        play.run("release left", "tick 29")
        val strides = (1..10).map { play.run("tick"); input.field_1350 }
        // After 30 ticks the value stays within the 0.04 noise of 0.25 yet is not the same on
        // every tick.
        assertTrue(strides.all { abs(it - 0.25) <= 0.04 } && strides.distinct().size > 1, strides.toString())
        ServerConfig.instance.strideNoiseAmplitude = 0f
        play.run("press sprint", "tick 2")
        assertEquals(0.25 + (1.5 - 0.25) * 0.06, input.field_1350, 1e-6) // multiplier eased toward gallop
        play.run("release forward", "release sprint", "tick")
        // The multiplier eases once more, 0.325 + 1.175 × 0.06 = 0.3955, and 0.94 of that is about
        // 0.3718.
        assertEquals(0.94 * (0.325 + (1.5 - 0.325) * 0.06), input.field_1350, 1e-6) // deceleration
        play.run("press back", "tick")
        assertEquals(-0.25, input.field_1350, 1e-6)
    }

    @Test
    fun bodyFollowsTheStrafeTargetSlowerAtSpeedAndStandsStill() {
        play.run("join", "mount", "press forward", "tick 30", "press left", "tick 2")
        assertEquals(-4.5f * 0.18f * 0.5f, horse.yaw, 1e-4f) // turn rate x walk factor, halved at full speed
        assertEquals(0.3f, HorseRidingData.currentSpeed, 1e-4f) // client: full speed x walk head bob scale
        assertTrue(HorseRidingData.animTick > 0)
        play.run("release forward", "tick 40")
        val standing = horse.yaw
        play.run("tick 5")
        assertEquals(standing, horse.yaw)
    }

    @Test
    fun groundChangesDeceleration() {
        fun slowdown(block: String): Double {
            // Each call holds forward for 40 ticks on the given block, releases it and returns the
            // value after one slowing tick.
            play.run("ground $block", "press forward", "tick 40", "release forward", "tick")
            return input.field_1350
        }
        play.run("join", "mount")
        // Ice slows least and sand most: 0.2485 and 0.2305, with stone at 0.235, against the
        // walking 0.25.
        assertEquals(0.994 * 0.25, slowdown("ice"), 1e-6)
        assertEquals(0.922 * 0.25, slowdown("sand"), 1e-6)
        assertEquals(0.94 * 0.25, slowdown("stone"), 1e-6)
    }

    @Test
    fun dismountBringsTheGaitBackToWalk() {
        play.run("join", "mount", "press forward", "press sprint", "tick 3")
        assertEquals(Gait.RUN, play.data.gait)
        play.run("dismount", "tick")
        assertEquals(Gait.WALK, play.data.gait)
    }
}
