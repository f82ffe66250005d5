/*
 * Sets up the client side: it loads the client config and registers receivers for the server's
 * config and horse-state packets. It also registers a disconnect handler, an end-of-tick sprint
 * listener, and the HUD and visual renderers. Incoming packets write into ServerConfig and
 * HorseRidingData, which the renderers and camera state objects read. The tick listener keeps
 * prevSprintState as the last sprint key state sent to the server and sends a SprintPayload only
 * when that state changes. The disconnect handler puts everything back to walking defaults.
 */
package sndw.immersivehorses.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import sndw.immersivehorses.ImmersiveHorsesMod
import sndw.immersivehorses.config.ClientConfig
import sndw.immersivehorses.config.ServerConfig
import sndw.immersivehorses.data.HorseRidingData
import sndw.immersivehorses.gait.Gait
import sndw.immersivehorses.network.HorseDataSyncPayload
import sndw.immersivehorses.network.ServerConfigSyncPayload
import sndw.immersivehorses.network.SprintPayload

@Environment(EnvType.CLIENT)
object ImmersiveHorsesClient : ClientModInitializer {

    override fun onInitializeClient() {
        ImmersiveHorsesMod.LOGGER.info("[ImmersiveHorses] Client starting v1.0")

        // Load client config
        ClientConfig.init()

        registerPacketHandlers()
        registerConnectionEvents()
        registerTickListener()

        // Register HUD overlay and visual effects renderers
        HudOverlayRenderer.register()
        VisualEffectsRenderer.register()

        ImmersiveHorsesMod.LOGGER.info("[ImmersiveHorses] Client ready.")
    }

    private fun registerPacketHandlers() {
        // Receive server config sync
        ClientPlayNetworking.registerGlobalReceiver(ServerConfigSyncPayload.ID) { payload, _ ->
            ServerConfig.applySync(
                payload.walkSpeedMultiplier,
                payload.trotSpeedMultiplier,
                payload.runSpeedMultiplier,
                payload.acceleration,
                payload.deceleration,
                payload.turnRateDegPerUnit,
                payload.walkTurnLerpFactor,
                payload.runTurnLerpFactor,
                payload.staminaMax,
                payload.staminaRecoveryThreshold,
                payload.staminaRunDrainPerTick,
                payload.staminaWalkRegenPerTick,
                payload.speedTurnPenalty,
                payload.strideNoiseAmplitude,
                payload.surfaceFrictionScale,
                payload.horseSwimmingEnabled,
                payload.horseBoatEnabled,
                payload.horseLeafPassthroughEnabled,
                payload.staminaSpeedDrainMultiplier,
            )
        }

        // Receive horse state sync
        ClientPlayNetworking.registerGlobalReceiver(HorseDataSyncPayload.ID) { payload, _ ->
            HorseRidingData.stamina = payload.stamina
            HorseRidingData.isExhausted = payload.isExhausted

            // Overwrite locally-predicted gait with server authority
            HorseRidingData.currentGait = payload.gait

            // If the server reports exhaustion while sprint is held,
            // clear local sprint state so we don't fight server
            if (payload.gait == Gait.TROT && prevSprintState) {
                // prevSprintState stays true here, so no new packet goes out until the key is
                // released, which then sends false.
                HorseRidingData.isSprinting = false
            }
        }
    }

    private fun registerConnectionEvents() {
        // Reloading from file drops the values the last server synced, so they do not carry into
        // the next connection.
        ClientPlayConnectionEvents.DISCONNECT.register { _, _ ->
            // Restore server defaults from the loaded config file on disconnect
            ServerConfig.resetToFile()
            CameraRollState.reset()
            CameraLeanState.reset()
            FovState.reset()
            HorseRidingData.isSprinting = false
            HorseRidingData.currentGait = Gait.WALK
            prevSprintState = false
        }
    }

    /**
     * Last sprint key state sent to the server, shared by the tick listener, the gait receiver and
     * the disconnect handler.
     */
    private var prevSprintState = false

    private fun registerTickListener() {
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            val player = client.field_1724 ?: run {
                // With no player, the local flags are cleared without sending a packet.
                if (prevSprintState) {
                    prevSprintState = false
                    HorseRidingData.isSprinting = false
                }
                return@register
            }
            // When the player is not riding, the flags are cleared the same way. If the key is
            // still held when the player mounts again, the next tick sees true against false and
            // sends a fresh press.
            if (player.method_5854() == null) {
                if (prevSprintState) {
                    prevSprintState = false
                    HorseRidingData.isSprinting = false
                }
                return@register
            }

            // Store raw strafe input for the camera roll.
            HorseRidingData.currentStrafe = player.field_6212

            // Sync sprint state with the server on key press/release.
            val sprintDown = client.field_1690.field_1867.method_1434()
            // Only changes are sent, so holding the key for many ticks sends one packet on press
            // and one on release.
            if (sprintDown != prevSprintState) {
                prevSprintState = sprintDown
                // The press is still forwarded to the server during trot, but local sprinting
                // stays off. It is only recomputed on the next key change, so a held key does not
                // restart sprinting once trot ends.
                HorseRidingData.isSprinting = sprintDown && HorseRidingData.currentGait != Gait.TROT
                ClientPlayNetworking.send(SprintPayload(sprintDown))
            }
        }
    }
}
