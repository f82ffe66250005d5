package sndw.immersivehorses.data

/**
 * Duck interface for accessing per-horse [HorseData].
 */
interface IHorseData {
    /**
     * The prefixed name keeps this from colliding with methods already on implementing classes.
     */
    fun immersivehorses_getData(): HorseData
}
