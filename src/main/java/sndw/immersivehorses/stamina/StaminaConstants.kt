package sndw.immersivehorses.stamina

import sndw.immersivehorses.config.ClientConfig

object StaminaConstants {

    // Head bob settings, read from the client config on each access
    @JvmStatic
    val HEAD_BOB_INTENSITY: Float get() = ClientConfig.instance.headBobIntensity
    @JvmStatic
    val HEAD_BOB_FREQUENCY: Float get() = ClientConfig.instance.headBobFrequency
}
