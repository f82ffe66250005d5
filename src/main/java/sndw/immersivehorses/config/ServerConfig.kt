/*
 * Holds the tunable horse-riding values (gait speed multipliers, acceleration, turning, stamina,
 * physics scales and feature toggles) as mutable fields of one shared instance kept in the
 * companion. init registers the class with AutoConfig using a Gson serializer and stores the
 * holder's loaded config in instance. Every accessor reads that lateinit property, so init must
 * run before any of them or the access throws. applySync overwrites the fields of the current
 * instance in place, and resetToFile reloads from disk and points instance at the holder's
 * reloaded config.
 */
package sndw.immersivehorses.config

import kotlin.jvm.JvmStatic

import me.shedaniel.autoconfig.AutoConfig
import me.shedaniel.autoconfig.ConfigData
import me.shedaniel.autoconfig.annotation.Config
import me.shedaniel.autoconfig.annotation.ConfigEntry
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer

/**
 * Server-side configuration, registered with AutoConfig under "immersivehorses-server".
 * Values can be overwritten from a sync via [Companion.applySync].
 */
@Config(name = "immersivehorses-server")
class ServerConfig : ConfigData {

    // === Speed ===

    @ConfigEntry.Category("speed")
    @ConfigEntry.Gui.Tooltip
    var walkSpeedMultiplier: Float = 0.25f

    @ConfigEntry.Category("speed")
    @ConfigEntry.Gui.Tooltip
    var trotSpeedMultiplier: Float = 0.65f

    @ConfigEntry.Category("speed")
    @ConfigEntry.Gui.Tooltip
    var runSpeedMultiplier: Float = 1.5f

    @ConfigEntry.Category("speed")
    @ConfigEntry.Gui.Tooltip
    var acceleration: Float = 0.04f

    @ConfigEntry.Category("speed")
    @ConfigEntry.Gui.Tooltip
    var deceleration: Float = 0.06f

    // === Turning ===

    @ConfigEntry.Category("turning")
    @ConfigEntry.Gui.Tooltip
    var turnRateDegPerUnit: Float = 4.5f

    @ConfigEntry.Category("turning")
    @ConfigEntry.Gui.Tooltip
    var walkTurnLerpFactor: Float = 0.18f

    @ConfigEntry.Category("turning")
    @ConfigEntry.Gui.Tooltip
    var runTurnLerpFactor: Float = 0.09f

    @ConfigEntry.Category("turning")
    @ConfigEntry.Gui.Tooltip
    var speedTurnPenalty: Float = 0.50f

    // === Stamina ===

    @ConfigEntry.Category("stamina")
    @ConfigEntry.Gui.Tooltip
    var staminaMax: Float = 250.0f

    @ConfigEntry.Category("stamina")
    @ConfigEntry.Gui.Tooltip
    var staminaRecoveryThreshold: Float = 25.0f

    @ConfigEntry.Category("stamina")
    @ConfigEntry.Gui.Tooltip
    var staminaRunDrainPerTick: Float = 0.6f

    @ConfigEntry.Category("stamina")
    @ConfigEntry.Gui.Tooltip
    var staminaWalkRegenPerTick: Float = 1.5f

    @ConfigEntry.Category("stamina")
    @ConfigEntry.Gui.Tooltip
    var staminaSpeedDrainMultiplier: Float = 1.0f

    // === Physics ===

    @ConfigEntry.Category("physics")
    @ConfigEntry.Gui.Tooltip
    var strideNoiseAmplitude: Float = 0.04f

    @ConfigEntry.Category("physics")
    @ConfigEntry.Gui.Tooltip
    var surfaceFrictionScale: Float = 1.0f

    // === Features ===

    @ConfigEntry.Category("features")
    @ConfigEntry.Gui.Tooltip
    var horseSwimmingEnabled: Boolean = true

    @ConfigEntry.Category("features")
    @ConfigEntry.Gui.Tooltip
    var horseBoatEnabled: Boolean = true

    @ConfigEntry.Category("features")
    @ConfigEntry.Gui.Tooltip
    var horseLeafPassthroughEnabled: Boolean = true

    /**
     * Static-style entry points: callers reach the config only through instance, so anything they
     * read reflects the latest init, applySync or resetToFile.
     */
    companion object {

        /**
         * Without the rename, the property's JVM getter would be getInstance(), which would clash
         * with the explicit getInstance() below; Java callers see this getter as instance().
         */
        @get:JvmName("instance")
        lateinit var instance: ServerConfig

        fun getInstance(): ServerConfig = instance

        fun init() {
            // The class is registered first so the holder lookup on the next line can find it; the
            // serializer reads and writes the config as JSON.
            AutoConfig.register(ServerConfig::class.java, ::GsonConfigSerializer)
            instance = AutoConfig.getConfigHolder(ServerConfig::class.java).config
        }

        /**
         * Parameters follow their own order, not the field declaration order (speedTurnPenalty
         * comes after staminaWalkRegenPerTick and staminaSpeedDrainMultiplier is last), so callers
         * must match this order exactly. Values are stored as given, with no range checks, and
         * nothing is saved to the file.
         */
        fun applySync(
            walkSpeedMultiplier: Float,
            trotSpeedMultiplier: Float,
            runSpeedMultiplier: Float,
            acceleration: Float,
            deceleration: Float,
            turnRateDegPerUnit: Float,
            walkTurnLerpFactor: Float,
            runTurnLerpFactor: Float,
            staminaMax: Float,
            staminaRecoveryThreshold: Float,
            staminaRunDrainPerTick: Float,
            staminaWalkRegenPerTick: Float,
            speedTurnPenalty: Float,
            strideNoiseAmplitude: Float,
            surfaceFrictionScale: Float,
            horseSwimmingEnabled: Boolean,
            horseBoatEnabled: Boolean,
            horseLeafPassthroughEnabled: Boolean,
            staminaSpeedDrainMultiplier: Float
        ) {
            // Assignments mutate the existing object rather than replacing it, so references
            // already obtained from get() or getInstance() see the synced values.
            instance.walkSpeedMultiplier = walkSpeedMultiplier
            instance.trotSpeedMultiplier = trotSpeedMultiplier
            instance.runSpeedMultiplier = runSpeedMultiplier
            instance.acceleration = acceleration
            instance.deceleration = deceleration
            instance.turnRateDegPerUnit = turnRateDegPerUnit
            instance.walkTurnLerpFactor = walkTurnLerpFactor
            instance.runTurnLerpFactor = runTurnLerpFactor
            instance.staminaMax = staminaMax
            instance.staminaRecoveryThreshold = staminaRecoveryThreshold
            instance.staminaRunDrainPerTick = staminaRunDrainPerTick
            instance.staminaWalkRegenPerTick = staminaWalkRegenPerTick
            instance.speedTurnPenalty = speedTurnPenalty
            instance.strideNoiseAmplitude = strideNoiseAmplitude
            instance.surfaceFrictionScale = surfaceFrictionScale
            instance.horseSwimmingEnabled = horseSwimmingEnabled
            instance.horseBoatEnabled = horseBoatEnabled
            instance.horseLeafPassthroughEnabled = horseLeafPassthroughEnabled
            instance.staminaSpeedDrainMultiplier = staminaSpeedDrainMultiplier
        }

        @JvmStatic
        fun isHorseSwimmingEnabled(): Boolean = instance.horseSwimmingEnabled

        @JvmStatic
        fun isHorseBoatEnabled(): Boolean = instance.horseBoatEnabled

        @JvmStatic
        fun isLeafPassthroughEnabled(): Boolean = instance.horseLeafPassthroughEnabled

        /**
         * Returns the same object as getInstance(), but get() is also callable statically from
         * Java.
         */
        @JvmStatic
        fun get(): ServerConfig = instance

        fun resetToFile() {
            // Re-reads the file into the holder, replacing whatever applySync wrote in memory.
            AutoConfig.getConfigHolder(ServerConfig::class.java).load()
            // instance is fetched again so it refers to the holder's config after the reload
            // rather than to the object held before it.
            instance = AutoConfig.getConfigHolder(ServerConfig::class.java).config
        }
    }
}
