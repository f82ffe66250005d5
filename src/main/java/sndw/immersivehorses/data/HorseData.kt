package sndw.immersivehorses.data

import sndw.immersivehorses.gait.Gait

/**
 * Per-horse gait and stamina state.
 */
class HorseData {
    var gait: Gait = Gait.WALK

    /**
     * Starts at 100, not at ServerConfig.staminaMax (250 by default).
     */
    var stamina: Float = 100f

    var isExhausted: Boolean = false

    /** Tick counter used for periodic syncing */
    var syncTickCounter: Int = 0
}
