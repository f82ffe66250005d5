/*
 * Plays a ride on the client through Play's commands and checks what the "frame" command prints:
 * the stamina bar and gait label, the trot's tint and dust, the camera's bob, lean and roll, the
 * field of view and the horse's render layers. Tests read one frame at a time. frame() keeps the
 * lines that start with a given prefix, and numbers() pulls out the decimals. trot() gets the
 * exhausted trot from the server. leave() disconnects and switches back on each client setting a
 * test may turn off.
 */
package sndw.immersivehorses

import kotlin.math.abs
import kotlin.math.hypot
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import sndw.immersivehorses.client.CameraLeanState
import sndw.immersivehorses.config.ClientConfig
import sndw.immersivehorses.data.HorseRidingData

class ClientTest {
    private val play = Play()
    private val config = ClientConfig.instance

    @AfterEach
    fun leave() {
        play.run("disconnect")
        // config is the shared ClientConfig.instance, so a setting switched off in one test would
        // otherwise stay off for the next.
        config.showStamina = true
        config.breatheEnabled = true
        config.dustEnabled = true
        config.isHorseTransparencyEnabled = true
    }

    private fun frame(prefix: String) = play.run("frame").lines().filter { it.startsWith(prefix) }

    /**
     * Matches only numbers with a decimal point, so "fov=70.00" gives 70.0 while integer
     * coordinates such as 172,201 give nothing.
     */
    private fun numbers(line: String) = Regex("-?\\d+\\.\\d+").findAll(line).map { it.value.toDouble() }.toList()

    /** Gallops, then lets the server exhaust the horse: the client learns it is trotting. */
    private fun trot() {
        play.run("join", "mount", "press forward", "press sprint", "tick 2")
        // GaitTest sees stamina fall from 3 to 2.4 in one gallop tick, so 0.5 runs out on the next
        // tick; the 60 ticks let the trot reach the client.
        play.data.stamina = 0.5f
        play.run("tick 60")
    }

    @Test
    fun staminaBarAndGallopLabel() {
        play.run("join", "mount", "press forward", "press sprint", "tick 8")
        // The inner fill is 80 pixels at 250 stamina; with 125 stamina it is 40, so it runs
        // 173..213, one pixel inside the 172..254 background.
        val width = (80 * HorseRidingData.stamina / 250f).toInt()
        assertEquals(
            listOf("hud fill 172,201..254,207 #99000000", "hud fill 173,202..${173 + width},206 #FF886600", "hud text \"gallop\" at 195,192 #FFFFFF"),
            frame("hud").take(3), // a tint left from an earlier trot may still be fading

        )
    }

    @Test
    fun staminaBarShowsExhaustionAndHidesOffTheHorseOrWhenDisabled() {
        trot()
        val hud = frame("hud")
        // The exhausted trot changes the fill colour and the label; the whole hud list is the
        // failure message.
        assertTrue(hud[1].endsWith("#FF995500") && hud[2].startsWith("hud text \"exhausted\""), hud.toString())
        config.showStamina = false
        assertFalse(frame("hud").any { it.contains("#99000000") })
        play.run("dismount")
        assertEquals(listOf<String>(), frame("hud"))
    }

    @Test
    fun trotTintsTheScreenAndRaisesDust() {
        trot()
        val frames = (1..12).joinToString("") { play.run("tick", "frame") }
        assertTrue(frames.contains("hud fill 0,0..427,240 #"))
        // The particle count is printed as an integer, which numbers() skips, so "particles=3" is
        // turned into "particles=0.3" to be read; it is positive only when dust was spawned.
        assertTrue(numbers(frame("particles").single().replace("=", "=0.")).single() > 0)
    }

    @Test
    fun tintAndDustEachOffByTheirSetting() {
        config.breatheEnabled = false
        config.dustEnabled = false
        trot()
        val frames = (1..12).joinToString("") { play.run("tick", "frame") }
        assertFalse(frames.contains("hud fill 0,0..427,240"))
        assertTrue(frames.endsWith("particles=0\n"))
    }

    @Test
    fun gallopBobsLeansAndRollsTheFirstPersonCameraOnly() {
        play.run("join", "mount", "press forward", "press sprint", "press left", "tick 20")
        repeat(4) { play.run("frame") }
        val camera = numbers(frame("camera").single()) // offset x, y, z, then pitch, yaw and roll added
        // Needs a bob offset longer than 0.01, a positive added pitch, and nonzero yaw and roll
        // while left is held.
        assertTrue(hypot(camera[0], hypot(camera[1], camera[2])) > 0.01 && camera[3] > 0 && camera[4] != 0.0 && camera[5] != 0.0, "$camera")
        play.run("perspective third")
        assertTrue(numbers(frame("camera").single()).all { abs(it) < 0.005 })
    }

    @Test
    fun noHeadBobWhileTheHorseJumps() {
        play.run("join", "mount", "press forward", "press sprint", "tick 20", "press jump", "tick")
        val (x, y, z) = numbers(frame("camera").single())
        // only the lean moves the camera
        assertEquals(hypot(CameraLeanState.currentForwardOffset.toDouble(), CameraLeanState.currentYOffset.toDouble()), hypot(x, hypot(y, z)), 2e-3)
    }

    @Test
    fun fovWidensWhileGallopingAndReturnsOffTheHorse() {
        play.run("join", "mount", "press forward", "press sprint", "tick 20")
        val fovs = (1..10).map { numbers(frame("fov").single()).single() }
        // Ten frames in a row must each print a wider field of view than the one before, starting
        // above 70.
        assertTrue(fovs.zipWithNext().all { (a, b) -> b > a } && fovs.first() > 70.0, fovs.toString())
        play.run("dismount")
        assertEquals(listOf("fov=70.00"), frame("fov"))
    }

    @Test
    fun lookingDownFadesTheHorseAndItsMarkings() {
        play.run("join", "mount", "look 50")
        assertEquals(
            listOf("horse entity_translucent(minecraft:textures/entity/horse/horse_white.png) alpha=0.40 | " +
                "entity_translucent(minecraft:textures/entity/horse/horse_markings_white.png) alpha=0.40"),
            frame("horse"),
        )
    }

    @Test
    fun horseStaysOpaqueAboveTheStartPitchInThirdPersonOrWhenDisabled() {
        // Opaque means the body on the cutout layer at alpha 1.00; the markings keep the
        // translucent layer either way.
        val opaque = listOf("horse entity_cutout_no_cull(minecraft:textures/entity/horse/horse_white.png) alpha=1.00 | " +
            "entity_translucent(minecraft:textures/entity/horse/horse_markings_white.png) alpha=1.00")
        play.run("join", "mount", "look 10")
        assertEquals(opaque, frame("horse"))
        play.run("look 50", "perspective third")
        assertEquals(opaque, frame("horse"))
        play.run("perspective first")
        config.isHorseTransparencyEnabled = false
        assertEquals(opaque, frame("horse"))
    }
}
