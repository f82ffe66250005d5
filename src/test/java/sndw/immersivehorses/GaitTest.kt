/*
 * Checks gait and stamina rules on the server horse's data, play.data, and on the client's
 * HorseRidingData. Sprint with forward gallops, and releasing it walks. Sprint is refused off the
 * horse, from a trot or without stamina. A gallop drains stamina to an exhausted trot that the
 * client is told of, and walking refills stamina up to staminaMax.
 */
package sndw.immersivehorses

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import sndw.immersivehorses.config.ServerConfig
import sndw.immersivehorses.data.HorseRidingData
import sndw.immersivehorses.gait.Gait

class GaitTest {
    private val play = Play()

    @AfterEach
    fun leave() {
        play.run("disconnect")
    }

    @Test
    fun sprintGallopsAndReleaseWalks() {
        play.run("join", "mount", "press forward", "press sprint", "tick 2")
        assertEquals(Gait.RUN, play.data.gait)
        play.run("release sprint", "tick 2")
        assertEquals(Gait.WALK, play.data.gait)
    }

    @Test
    fun sprintIsRefusedWhileTrottingWithoutStaminaOrOffTheHorse() {
        play.run("join", "press sprint", "tick 2")
        assertFalse(HorseRidingData.isSprinting)
        assertEquals(Gait.WALK, play.data.gait)
        play.run("release sprint", "mount", "press forward", "tick")
        // The server gait is set straight to TROT, so the sprint below starts from a trot.
        play.data.gait = Gait.TROT
        play.run("press sprint", "tick 2")
        assertEquals(Gait.TROT, play.data.gait)
        play.run("release sprint", "tick 2", "press sprint", "tick")
        play.data.stamina = 0f // when the payload arrives
        play.run("tick")
        assertEquals(Gait.WALK, play.data.gait)
    }

    @Test
    fun gallopDrainsToExhaustionAndTheRiderIsTold() {
        play.run("join", "mount", "press forward", "press sprint", "tick 2")
        play.data.stamina = 3f
        play.run("tick")
        // One gallop tick takes 0.6, so 2.4 falls through 1.8, 1.2 and 0.6 to 0 by the fourth of
        // the next eight ticks.
        assertEquals(2.4f, play.data.stamina, 1e-4f)
        play.run("tick 8")
        assertEquals(Gait.TROT, play.data.gait)
        assertEquals(0f, play.data.stamina)
        assertEquals(Gait.TROT, HorseRidingData.currentGait)
        assertEquals(0f, HorseRidingData.stamina)
        assertTrue(HorseRidingData.isExhausted)
        assertFalse(HorseRidingData.isSprinting) // local sprint cleared
        play.run("tick 5")
        assertEquals(0f, play.data.stamina) // trot holds
    }

    @Test
    fun walkRegeneratesUpToTheMaximum() {
        play.run("join", "mount", "tick")
        play.data.stamina = ServerConfig.instance.staminaMax - 1f
        play.run("tick 3")
        // The refill stops at exactly staminaMax instead of overshooting within the three ticks.
        assertEquals(ServerConfig.instance.staminaMax, play.data.stamina)
    }
}
