package sndw.immersivehorses.handler

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1496
import net.minecraft.class_3222
import sndw.immersivehorses.ImmersiveHorsesMod
import sndw.immersivehorses.config.ServerConfig
import sndw.immersivehorses.data.HorseData
import sndw.immersivehorses.gait.Gait
import sndw.immersivehorses.network.HorseDataSyncPayload

/**
 * Server-side per-tick logic for horses ridden by a player.
 *
 * Responsibilities:
 * - Apply stamina drain/regen based on active gait.
 * - Downgrade RUN → TROT when stamina reaches zero (exhausted state).
 * - Sync horse data to the rider every [SYNC_INTERVAL] ticks.
 */
object HorseTickHandler {

    /**
     * The counter runs 1 to 4, and the fourth tick sends and resets, so one packet goes out per 4
     * ridden ticks.
     */
    private const val SYNC_INTERVAL = 4

    /**
     * Called on each horse tick. No-op for client-side worlds or when no player controls the horse.
     * Applies stamina changes and syncs data to the rider periodically.
     */
    fun onTick(horse: class_1496, data: HorseData) {
        if (horse.method_37908().field_9236) return
        val rider = horse.method_31483() as? class_3222 ?: return

        // Stamina updates before the sync so a sent packet carries this tick's values.
        updateStamina(data)

        maybeSyncToRider(horse, data, rider)
    }

    // ── Private ──────────────────────────────────────────────────────────────

    private fun updateStamina(data: HorseData) {
        val cfg = ServerConfig.getInstance()
        when (data.gait) {
            Gait.WALK -> {
                data.stamina = (data.stamina + cfg.staminaWalkRegenPerTick)
                    .coerceAtMost(cfg.staminaMax)
            }

            Gait.TROT -> Unit // Neutral — no stamina change

            Gait.RUN -> {
                // Clamped at 0, stamina never goes negative; e.g. 1.0 minus a drain of 1.2 gives 0
                // and trips the switch below.
                data.stamina = (data.stamina - cfg.staminaRunDrainPerTick)
                    .coerceAtLeast(0f)
                if (data.stamina <= 0f) {
                    data.gait = Gait.TROT
                    ImmersiveHorsesMod.LOGGER.debug("[ImmersiveHorses] Exhausted — switching to TROT")
                }
            }
        }
    }

    private fun maybeSyncToRider(horse: class_1496, data: HorseData, rider: class_3222) {
        data.syncTickCounter++
        if (data.syncTickCounter < SYNC_INTERVAL) return
        data.syncTickCounter = 0

        // isExhausted is derived from the gait alone, so every TROT is reported as exhausted.
        ServerPlayNetworking.send(
            rider,
            HorseDataSyncPayload(
                entityId = horse.method_5628(),
                gait = data.gait,
                stamina = data.stamina,
                isExhausted = data.gait == Gait.TROT,
            ),
        )
    }
}
