/*
 * Encodes each payload into a fresh buffer with its CODEC, decodes it back and compares the
 * result. A second test checks that Gait.fromName falls back to WALK for an unknown name.
 */
package sndw.immersivehorses

import net.minecraft.class_2540
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import sndw.immersivehorses.gait.Gait
import sndw.immersivehorses.network.HorseDataSyncPayload
import sndw.immersivehorses.network.ServerConfigSyncPayload

class PayloadTest {
    private fun <T : Any> roundTrip(payload: T, codec: net.minecraft.class_9139<class_2540, T>): T {
        val buf = class_2540()
        codec.encode(buf, payload)
        return codec.decode(buf)
    }

    @Test
    fun payloadsComeBackWithEveryValue() {
        val horse = HorseDataSyncPayload(7, Gait.TROT, 42.5f, true)
        assertEquals(horse, roundTrip(horse, HorseDataSyncPayload.CODEC))
        // it / 8f gives 0.125 up to 2.0, all exact in binary and all different, so a swapped or
        // lost field breaks equality.
        val floats = (1..16).map { it / 8f }
        val config = ServerConfigSyncPayload(
            floats[0], floats[1], floats[2], floats[3], floats[4], floats[5], floats[6], floats[7], floats[8], floats[9],
            floats[10], floats[11], floats[12], floats[13], floats[14], true, false, true, floats[15],
        )
        assertEquals(config, roundTrip(config, ServerConfigSyncPayload.CODEC))
    }

    @Test
    fun unknownGaitNameIsWalk() {
        assertEquals(Gait.RUN, Gait.fromName("run"))
        assertEquals(Gait.WALK, Gait.fromName("canter"))
    }
}
