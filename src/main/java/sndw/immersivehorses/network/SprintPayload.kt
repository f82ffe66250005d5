/*
 * Carries one boolean saying whether the sprint key is held, under an ID built from
 * "immersivehorses" and "sprint".
 */
package sndw.immersivehorses.network

import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9139

/**
 * Carries whether the sprint key is held.
 */
data class SprintPayload(val sprinting: Boolean) : class_8710 {

    override fun method_56479(): class_8710.class_9154<out class_8710> = ID

    companion object {
        val ID = class_8710.class_9154<SprintPayload>(
            class_2960.method_60655("immersivehorses", "sprint")
        )

        /**
         * The wire form is that single flag, written here and read back as one boolean.
         */
        val CODEC: class_9139<class_2540, SprintPayload> = class_9139.method_56438<class_2540, SprintPayload>(
            { value, buf -> buf.method_52964(value.sprinting) },
            { buf -> SprintPayload(sprinting = buf.readBoolean()) },
        )
    }
}
