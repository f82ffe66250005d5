/*
 * Carries a ridden horse's entity id, gait, stamina and exhaustion flag from the server to the
 * rider's client as a custom payload. The encoder writes the fields in a fixed order and the
 * decoder reads them back in that same order, so a change to either side must be mirrored in the
 * other.
 */
package sndw.immersivehorses.network

import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9139
import sndw.immersivehorses.gait.Gait

/**
 * Server → Client: full horse state sync.
 * Sent periodically to the riding client.
 *
 * [isExhausted] is sent as true while [gait] is TROT.
 */
data class HorseDataSyncPayload(
    val entityId: Int,
    val gait: Gait,
    val stamina: Float,
    val isExhausted: Boolean,
) : class_8710 {

    override fun method_56479(): class_8710.class_9154<out class_8710> = ID

    companion object {
        val ID: class_8710.class_9154<HorseDataSyncPayload> =
            class_8710.class_9154(class_2960.method_60655("immersivehorses", "horse_data_sync"))

        val CODEC: class_9139<class_2540, HorseDataSyncPayload> =
            class_9139.method_56438(
                // encoder
                { value, buf ->
                    buf.method_53002(value.entityId)
                    // The gait goes over the wire as its enum name, and Gait.fromName turns any
                    // name it does not recognise into WALK.
                    buf.method_10814(value.gait.name)
                    buf.method_52941(value.stamina)
                    buf.method_52964(value.isExhausted)
                },
                // decoder
                { buf ->
                    HorseDataSyncPayload(
                        entityId = buf.readInt(),
                        gait = Gait.fromName(buf.method_19772()),
                        stamina = buf.readFloat(),
                        isExhausted = buf.readBoolean(),
                    )
                },
            )
    }
}
