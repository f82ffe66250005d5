/*
 * Checks three server features on play.game.serverHorse, each with its ServerConfig switch. A
 * ridden horse rises in water while jump is held, a boat takes the horse and narrows its bounding
 * box, and a ridden horse walks through leaves but not stone. Some tests turn a switch off part
 * way through, so leave() disconnects and turns all three back on, since ServerConfig.instance is
 * shared.
 */
package sndw.immersivehorses

import net.minecraft.class_243
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import sndw.immersivehorses.config.ServerConfig

class FeatureTest {
    private val play = Play()
    private val horse = play.game.serverHorse
    private val config = ServerConfig.instance

    @AfterEach
    fun leave() {
        play.run("disconnect")
        config.horseSwimmingEnabled = true
        config.horseBoatEnabled = true
        config.horseLeafPassthroughEnabled = true
    }

    private fun boxWidth() = horse.boundingBox.let { it.maxX - it.minX }

    @Test
    fun riddenHorseSwimsUpWhileJumpIsHeld() {
        play.run("join", "mount", "water 3", "press jump", "tick 10")
        assertTrue(horse.y > 0.3, "y=${horse.y}")
        config.horseSwimmingEnabled = false
        play.run("tick 40")
        // With swimming off the horse sinks back to exactly y 0.0 within 40 ticks.
        assertEquals(0.0, horse.y)
    }

    @Test
    fun boatTakesTheHorseAndShrinksItsBox() {
        play.run("join", "boat", "tick")
        assertSame(play.game.serverBoat, horse.method_5854())
        assertEquals(horse.width - 0.2, boxWidth(), 1e-6)
    }

    @Test
    fun boatSteeredByAPlayerShrinksTheHorseMore() {
        play.run("join", "boat", "mount boat", "tick")
        assertSame(play.game.serverBoat, horse.method_5854())
        // A player steering the boat narrows the horse further: a horse of width w gets a box w −
        // 0.8 wide, against w − 0.2 without one.
        assertEquals(horse.width - 0.8, boxWidth(), 1e-6)
    }

    @Test
    fun boatLeavesTheHorseWhenTheFeatureIsOff() {
        config.horseBoatEnabled = false
        play.run("join", "boat", "tick")
        assertNull(horse.method_5854())
        assertEquals(horse.width.toDouble(), boxWidth(), 1e-6)
    }

    @Test
    fun riddenHorsePassesLeavesButNotStone() {
        play.run("join", "mount", "leaves", "press forward", "tick 40")
        assertTrue(horse.z > 2, "z=${horse.z}")
        play.run("wall", "tick 60")
        assertTrue(horse.z < 3.31, "z=${horse.z}")
    }

    @Test
    fun leavesBlockAnUnriddenHorseOrWhenTheFeatureIsOff() {
        play.run("leaves")
        horse.method_18799(class_243(0.0, 0.0, 0.3))
        play.run("tick 5")
        // An unridden horse given the vector (0, 0, 0.3) through method_18799 ends at z 0.3 and
        // goes no further.
        assertEquals(0.3, horse.z, 1e-6)
        config.horseLeafPassthroughEnabled = false
        play.run("join", "mount", "press forward", "tick 40")
        assertTrue(horse.z < 0.31, "z=${horse.z}")
    }
}
