/*
 * Starts with a server config where each boolean is flipped and each float doubled. It checks that
 * joining copies the server's values into the client's ServerConfig.instance. It also checks that
 * disconnecting reloads the file's values and resets the camera, field of view and client ride
 * state.
 */
package sndw.immersivehorses

import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import sndw.immersivehorses.client.CameraLeanState
import sndw.immersivehorses.client.CameraRollState
import sndw.immersivehorses.client.FovState
import sndw.immersivehorses.config.ServerConfig
import sndw.immersivehorses.data.HorseRidingData
import sndw.immersivehorses.gait.Gait

class SyncTest {
    private val gson = Gson()

    /** A server file where every one of the 19 values differs from its default. */
    private val edited = gson.toJsonTree(ServerConfig()).asJsonObject.apply {
        // Loops over a copy of the entries because add() replaces values in the same object; the
        // default walkSpeedMultiplier 0.25, for one, becomes 0.5.
        for ((key, value) in entrySet().toList()) {
            add(key, if (value.asJsonPrimitive.isBoolean) JsonPrimitive(!value.asBoolean) else JsonPrimitive(value.asFloat * 2))
        }
    }
    private val play = Play(edited.toString())

    @Test
    fun joinSendsEveryServerValueToTheClient() {
        play.run("join")
        ServerConfig.instance = ServerConfig() // the client's own values, until the sync arrives
        play.run("tick")
        assertEquals(19, edited.size())
        // Comparing both as JSON trees checks all 19 fields at once.
        assertEquals(gson.toJsonTree(gson.fromJson(edited, ServerConfig::class.java)), gson.toJsonTree(ServerConfig.instance))
    }

    @Test
    fun disconnectRestoresTheFileAndResetsTheRide() {
        play.run("join", "mount", "press forward", "press sprint", "press left", "tick 30", "frame")
        ServerConfig.instance.runSpeedMultiplier = 0.7f // as synced from another server
        // The ride must have moved these away from their resting values first, or the resets below
        // would prove nothing.
        assertTrue(FovState.smoothedMultiplier > 1f && CameraLeanState.currentPitchOffsetDeg > 0f && CameraRollState.currentRollRad != 0f)
        assertTrue(HorseRidingData.isSprinting)
        play.run("disconnect")
        // The value comes back from the file, not the 0.7 set above.
        assertEquals(edited["runSpeedMultiplier"].asFloat, ServerConfig.instance.runSpeedMultiplier)
        assertEquals(1f, FovState.smoothedMultiplier)
        assertEquals(0f, CameraLeanState.currentPitchOffsetDeg)
        assertEquals(0f, CameraRollState.currentRollRad)
        assertFalse(HorseRidingData.isSprinting)
        assertEquals(Gait.WALK, HorseRidingData.currentGait)
    }
}
