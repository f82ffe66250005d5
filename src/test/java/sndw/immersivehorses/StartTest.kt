/*
 * Starts the game with a server config file holding only runSpeedMultiplier 2.0, catching standard
 * error while the mods start. It then checks the startup log lines, that the file's value is read
 * and the rest keep their defaults, and that the missing client file is written with defaults. It
 * also checks how many listeners each event got.
 */
package sndw.immersivehorses

import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import sndw.immersivehorses.config.ClientConfig
import sndw.immersivehorses.config.ServerConfig

class StartTest {
    @Test
    fun serverAndClientStartWithTheirConfigFiles() {
        val log = ByteArrayOutputStream()
        val err = System.err
        System.setErr(PrintStream(log, true))
        try {
            // Play writes this file and sets the game directory only for the first Play in the
            // JVM, so these checks need this to be the JVM's first game.
            Play("""{ "runSpeedMultiplier": 2.0 }""")
        } finally {
            System.setErr(err)
        }
        val lines = log.toString()
        for (line in listOf("Starting up v1.0", "Horseman is loaded", "Ready.", "Client starting v1.0", "Client ready.")) {
            assertTrue(lines.contains("[ImmersiveHorses] $line"), line)
        }
        // job 1: the edited server file is read, the missing values keep their defaults
        assertEquals(2.0f, ServerConfig.instance.runSpeedMultiplier)
        assertEquals(0.25f, ServerConfig.instance.walkSpeedMultiplier)
        // job 2: the absent client file is written with the defaults
        val client = JsonParser.parseString(Files.readString(Play.configFile("immersivehorses-client"))).asJsonObject
        assertEquals(0.14f, client["headBobIntensity"].asFloat)
        assertEquals(0.14f, ClientConfig.instance.headBobIntensity)
        assertEquals(1, ServerPlayConnectionEvents.JOIN.listeners.size)
        assertEquals(1, ClientPlayConnectionEvents.DISCONNECT.listeners.size)
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners.size)
        // Each event checked has one listener except the HUD callback, which has two.
        assertEquals(2, HudRenderCallback.EVENT.listeners.size)
    }
}
