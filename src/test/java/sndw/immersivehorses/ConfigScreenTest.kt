/*
 * Drives the mod's config screens through Play's commands: "config" lists each entry with its
 * value, range and label, "set" edits one and "save" writes. Each test then reads the saved JSON
 * with saved() and checks the live ServerConfig or ClientConfig instance as well.
 */
package sndw.immersivehorses

import com.google.gson.JsonParser
import java.nio.file.Files
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import sndw.immersivehorses.config.ClientConfig
import sndw.immersivehorses.config.ServerConfig

class ConfigScreenTest {
    private val play = Play()

    /**
     * Reads config/<name>.json from disk on each call, so it shows what save wrote rather than
     * what is in memory.
     */
    private fun saved(name: String, key: String) =
        JsonParser.parseString(Files.readString(Play.configFile(name))).asJsonObject[key].asFloat

    @Test
    fun modMenuScreenSavesBothConfigFiles() {
        val listing = play.run("config")
        assertTrue(listing.contains("immersivehorses.config.gallopSpeed = 1.5 [0.5..5.0]  (Gallop speed)"), listing)
        assertTrue(listing.contains("immersivehorses.config.bobIntensity = 0.14 [0.0..0.5]  (Head bob intensity)"), listing)
        // One screen holds server and client entries: gallopSpeed lands in the server file as
        // runSpeedMultiplier, bobIntensity in the client file as headBobIntensity.
        play.run("set immersivehorses.config.gallopSpeed 2.5", "set immersivehorses.config.bobIntensity 0.3", "save")
        assertEquals(2.5f, saved("immersivehorses-server", "runSpeedMultiplier"))
        assertEquals(0.3f, saved("immersivehorses-client", "headBobIntensity"))
        assertEquals(2.5f, ServerConfig.instance.runSpeedMultiplier)
        assertEquals(0.3f, ClientConfig.instance.headBobIntensity)
    }

    @Test
    fun outOfRangeValueIsRefused() {
        val before = ServerConfig.instance.runSpeedMultiplier
        val out = play.run("config", "set immersivehorses.config.gallopSpeed 9", "save")
        // 9 is above the 5.0 maximum, so the refusal is printed and neither the instance nor the
        // file changes.
        assertTrue(out.contains("refused: immersivehorses.config.gallopSpeed = 9.0 is outside 0.5..5.0"), out)
        assertEquals(before, ServerConfig.instance.runSpeedMultiplier)
        assertEquals(before, saved("immersivehorses-server", "runSpeedMultiplier"))
    }

    @Test
    fun autoConfigClientScreenSaves() {
        val out = play.run("config client", "set fovBoostRun 1.3", "save")
        assertTrue(out.contains("fovBoostRun = 1.15"), out)
        assertEquals(1.3f, saved("immersivehorses-client", "fovBoostRun"))
        assertEquals(1.3f, ClientConfig.instance.fovBoostRun)
    }
}
