/*
 * Packages the server's horse tuning values (speeds, turning, stamina, friction, stride noise) and
 * three feature switches into one immutable payload that can cross the network. The usual path is
 * that fromCurrent copies the live ServerConfig into a payload, CODEC writes its fields in a fixed
 * order, and the receiver decodes them in that same order. ID identifies the payload type, and
 * method_56479 returns it for every instance. Because all fields are primitive Float or Boolean
 * values, a payload is a snapshot and does not follow later config edits.
 */
package sndw.immersivehorses.network

import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9139
import sndw.immersivehorses.config.ServerConfig

/**
 * Network snapshot of the [sndw.immersivehorses.config.ServerConfig] values; [fromCurrent] builds one
 * from the live config.
 */
data class ServerConfigSyncPayload(
    val walkSpeedMultiplier: Float,
    val trotSpeedMultiplier: Float,
    val runSpeedMultiplier: Float,
    val acceleration: Float,
    val deceleration: Float,
    val turnRateDegPerUnit: Float,
    val walkTurnLerpFactor: Float,
    val runTurnLerpFactor: Float,
    val staminaMax: Float,
    val staminaRecoveryThreshold: Float,
    val staminaRunDrainPerTick: Float,
    val staminaWalkRegenPerTick: Float,
    val speedTurnPenalty: Float,
    val strideNoiseAmplitude: Float,
    val surfaceFrictionScale: Float,
    val horseSwimmingEnabled: Boolean,
    val horseBoatEnabled: Boolean,
    val horseLeafPassthroughEnabled: Boolean,
    val staminaSpeedDrainMultiplier: Float,
) : class_8710 {

    /**
     * Returns the single companion ID, so every instance reports the same payload type.
     */
    override fun method_56479(): class_8710.class_9154<ServerConfigSyncPayload> = ID

    companion object {
        /**
         * Created once with the companion object from the namespace "immersivehorses" and the path
         * "server_config_sync", so all payloads share this one ID object.
         */
        val ID = class_8710.class_9154<ServerConfigSyncPayload>(
            class_2960.method_60655("immersivehorses", "server_config_sync")
        )

        /**
         * The encoder and decoder lambdas must list the fields in the same order with the same
         * types, because nothing on the wire names a field. If a field is added or moved in only
         * one lambda, every later value is read from the wrong bytes. With Netty's readFloat and
         * readBoolean, the decoder reads 16 four-byte floats and 3 one-byte booleans, which is 67
         * bytes.
         */
        val CODEC: class_9139<class_2540, ServerConfigSyncPayload> = class_9139.method_56438<class_2540, ServerConfigSyncPayload>(
            { v, buf ->
                buf.method_52941(v.walkSpeedMultiplier)
                buf.method_52941(v.trotSpeedMultiplier)
                buf.method_52941(v.runSpeedMultiplier)
                buf.method_52941(v.acceleration)
                buf.method_52941(v.deceleration)
                buf.method_52941(v.turnRateDegPerUnit)
                buf.method_52941(v.walkTurnLerpFactor)
                buf.method_52941(v.runTurnLerpFactor)
                buf.method_52941(v.staminaMax)
                buf.method_52941(v.staminaRecoveryThreshold)
                buf.method_52941(v.staminaRunDrainPerTick)
                buf.method_52941(v.staminaWalkRegenPerTick)
                buf.method_52941(v.speedTurnPenalty)
                buf.method_52941(v.strideNoiseAmplitude)
                buf.method_52941(v.surfaceFrictionScale)
                // The three flags sit between surfaceFrictionScale and staminaSpeedDrainMultiplier
                // rather than at the end. The decoder reads them at this same point, so any change
                // to the order must be made on both sides.
                buf.method_52964(v.horseSwimmingEnabled)
                buf.method_52964(v.horseBoatEnabled)
                buf.method_52964(v.horseLeafPassthroughEnabled)
                // This is the final value, written after the booleans. The decoder reads it last,
                // so new fields can go after it if both lambdas are extended together.
                buf.method_52941(v.staminaSpeedDrainMultiplier)
            },
            { buf ->
                ServerConfigSyncPayload(
                    walkSpeedMultiplier = buf.readFloat(),
                    trotSpeedMultiplier = buf.readFloat(),
                    runSpeedMultiplier = buf.readFloat(),
                    acceleration = buf.readFloat(),
                    deceleration = buf.readFloat(),
                    turnRateDegPerUnit = buf.readFloat(),
                    walkTurnLerpFactor = buf.readFloat(),
                    runTurnLerpFactor = buf.readFloat(),
                    staminaMax = buf.readFloat(),
                    staminaRecoveryThreshold = buf.readFloat(),
                    staminaRunDrainPerTick = buf.readFloat(),
                    staminaWalkRegenPerTick = buf.readFloat(),
                    speedTurnPenalty = buf.readFloat(),
                    strideNoiseAmplitude = buf.readFloat(),
                    surfaceFrictionScale = buf.readFloat(),
                    horseSwimmingEnabled = buf.readBoolean(),
                    horseBoatEnabled = buf.readBoolean(),
                    horseLeafPassthroughEnabled = buf.readBoolean(),
                    staminaSpeedDrainMultiplier = buf.readFloat(),
                )
            },
        )

        /**
         * Builds a payload from the current config values. Call it again after the config changes,
         * because an existing payload keeps the values it was built with.
         */
        fun fromCurrent(): ServerConfigSyncPayload {
            // Reads the instance once into a local so that all nineteen fields are copied from the
            // same config object.
            val c = ServerConfig.instance
            return ServerConfigSyncPayload(
                walkSpeedMultiplier = c.walkSpeedMultiplier,
                trotSpeedMultiplier = c.trotSpeedMultiplier,
                runSpeedMultiplier = c.runSpeedMultiplier,
                acceleration = c.acceleration,
                deceleration = c.deceleration,
                turnRateDegPerUnit = c.turnRateDegPerUnit,
                walkTurnLerpFactor = c.walkTurnLerpFactor,
                runTurnLerpFactor = c.runTurnLerpFactor,
                staminaMax = c.staminaMax,
                staminaRecoveryThreshold = c.staminaRecoveryThreshold,
                staminaRunDrainPerTick = c.staminaRunDrainPerTick,
                staminaWalkRegenPerTick = c.staminaWalkRegenPerTick,
                speedTurnPenalty = c.speedTurnPenalty,
                strideNoiseAmplitude = c.strideNoiseAmplitude,
                surfaceFrictionScale = c.surfaceFrictionScale,
                horseSwimmingEnabled = c.horseSwimmingEnabled,
                horseBoatEnabled = c.horseBoatEnabled,
                horseLeafPassthroughEnabled = c.horseLeafPassthroughEnabled,
                staminaSpeedDrainMultiplier = c.staminaSpeedDrainMultiplier,
            )
        }
    }
}
