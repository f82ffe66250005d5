/*
 * Builds a Cloth Config settings screen that Mod Menu opens for this mod, laid out as a client tab
 * and a server tab with titled subcategories of float fields and toggles. Each field starts from
 * the current value in ClientConfig.instance or ServerConfig.instance and writes the edited value
 * back through its save consumer. When the user saves, the saving runnable then persists both
 * configs through their AutoConfig holders. So the path is: Mod Menu asks for the factory, the
 * factory builds a fresh screen over the parent, edits flow into the shared config objects, and
 * the holders write those objects out.
 */
package sndw.immersivehorses.client

import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi

import me.shedaniel.autoconfig.AutoConfig
import me.shedaniel.clothconfig2.api.ConfigBuilder

import net.minecraft.class_2561
import net.minecraft.class_437

import sndw.immersivehorses.config.ClientConfig
import sndw.immersivehorses.config.ServerConfig

/**
 * Mod Menu discovers this class through the ModMenuApi interface and uses only the screen factory
 * it supplies.
 */
class ModMenuIntegration : ModMenuApi {

    /**
     * The lambda runs each time the config screen is opened, with the screen that is open at that
     * moment as the parent, so every opening builds a new screen whose fields read whatever values
     * the config objects hold right then.
     */
    override fun getModConfigScreenFactory(): ConfigScreenFactory<*> =
        ConfigScreenFactory { parent -> buildScreen(parent) }

    /**
     * Builds the whole screen in one pass; entries appear in the order they are added, so the tab
     * and subcategory order below is the order the user sees.
     */
    private fun buildScreen(parent: class_437): class_437 {
        // The parent set here is the screen Cloth Config returns to when this one closes. On save,
        // Cloth Config runs each entry's save consumer and then this runnable, so by the time the
        // runnable runs the config objects already hold the edited values.
        val builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("immersivehorses.config.title"))
            .setSavingRunnable {
                // The holder lookup needs ClientConfig to have been registered with AutoConfig
                // before the screen is saved; the edits reach disk only insofar as
                // ClientConfig.instance is the object this holder saves.
                AutoConfig.getConfigHolder(ClientConfig::class.java).save()
                // Saved after the client config, so if the client save throws, the server config
                // is not written for that save.
                AutoConfig.getConfigHolder(ServerConfig::class.java).save()
            }

        // One entry builder serves every field on the screen; each start call returns a field
        // builder that becomes an entry only when build() is called.
        val eb = builder.entryBuilder()
        // Read once per screen build, so every client field and save consumer below works on this
        // same object; if instance were replaced while the screen is open, the edits would go to
        // the old object.
        val cc = ClientConfig.instance
        // Same as above for the server settings; the server tab edits this local object and the
        // runnable above saves it.
        val sc = ServerConfig.instance

        // ── Client: Camera ────────────────────────────────────────────────────
        val client = builder.getOrCreateCategory(class_2561.method_43471("immersivehorses.config.tab.client"))
        // Each subcategory is built from a fixed list, so adding a setting means adding a builder
        // to the matching list. The values given to setDefaultValue are literals used by the reset
        // button and are separate from the defaults inside the config classes, so changing one
        // does not change the other. Each min and max bounds only its own field: for example, the
        // fade start accepts 0 to 85 and the fade end accepts 5 to 90, so a start of 60 with an
        // end of 40 passes both checks, since nothing here compares the two. The camera values
        // follow the same pattern: bob intensity defaults to 0.14 within 0 to 0.50, and turn roll
        // defaults to 4 within 0 to 15.
        client.addEntry(
            eb.startSubCategory(class_2561.method_43471("immersivehorses.config.camera"), listOf(
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.bobIntensity"), cc.headBobIntensity)
                    .setDefaultValue(0.14f).setMin(0f).setMax(0.50f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.bobIntensity.tooltip"))
                    .setSaveConsumer { cc.headBobIntensity = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.bobFrequency"), cc.headBobFrequency)
                    .setDefaultValue(0.5f).setMin(0.1f).setMax(2.0f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.bobFrequency.tooltip"))
                    .setSaveConsumer { cc.headBobFrequency = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.walkBobScale"), cc.walkHeadBobScale)
                    .setDefaultValue(0.30f).setMin(0f).setMax(1.0f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.walkBobScale.tooltip"))
                    .setSaveConsumer { cc.walkHeadBobScale = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.turnRoll"), cc.maxTurnRollDeg)
                    .setDefaultValue(4.0f).setMin(0f).setMax(15f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.turnRoll.tooltip"))
                    .setSaveConsumer { cc.maxTurnRollDeg = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.leanPitch"), cc.cameraLeanPitchDeg)
                    .setDefaultValue(6.0f).setMin(0f).setMax(20f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.leanPitch.tooltip"))
                    .setSaveConsumer { cc.cameraLeanPitchDeg = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.leanForward"), cc.cameraLeanForward)
                    .setDefaultValue(0.12f).setMin(0f).setMax(0.50f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.leanForward.tooltip"))
                    .setSaveConsumer { cc.cameraLeanForward = it }
                    .build(),
                eb.startBooleanToggle(class_2561.method_43471("immersivehorses.config.yawPull"), cc.cameraYawPullEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.yawPull.tooltip"))
                    .setSaveConsumer { cc.cameraYawPullEnabled = it }
                    .build(),
            )).build()
        )

        // ── Client: HUD ───────────────────────────────────────────────────────
        client.addEntry(
            eb.startSubCategory(class_2561.method_43471("immersivehorses.config.hud"), listOf(
                eb.startBooleanToggle(class_2561.method_43471("immersivehorses.config.showStamina"), cc.showStamina)
                    .setDefaultValue(true)
                    .setSaveConsumer { cc.showStamina = it }
                    .build(),
            )).build()
        )

        // ── Client: Visuals ───────────────────────────────────────────────────
        client.addEntry(
            eb.startSubCategory(class_2561.method_43471("immersivehorses.config.visuals"), listOf(
                eb.startBooleanToggle(class_2561.method_43471("immersivehorses.config.breathe"), cc.breatheEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.breathe.tooltip"))
                    .setSaveConsumer { cc.breatheEnabled = it }
                    .build(),
                eb.startBooleanToggle(class_2561.method_43471("immersivehorses.config.dust"), cc.dustEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.dust.tooltip"))
                    .setSaveConsumer { cc.dustEnabled = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.fovGallop"), cc.fovBoostRun)
                    .setDefaultValue(1.15f).setMin(1.0f).setMax(1.5f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.fovGallop.tooltip"))
                    .setSaveConsumer { cc.fovBoostRun = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.fovTrot"), cc.fovBoostTrot)
                    .setDefaultValue(1.05f).setMin(1.0f).setMax(1.3f)
                    .setSaveConsumer { cc.fovBoostTrot = it }
                    .build(),
                eb.startBooleanToggle(class_2561.method_43471("immersivehorses.config.transparency"), cc.isHorseTransparencyEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.transparency.tooltip"))
                    .setSaveConsumer { cc.isHorseTransparencyEnabled = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.fadeStart"), cc.transparencyStartPitch)
                    .setDefaultValue(30.0f).setMin(0f).setMax(85f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.fadeStart.tooltip"))
                    .setSaveConsumer { cc.transparencyStartPitch = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.fadeEnd"), cc.transparencyFullPitch)
                    .setDefaultValue(55.0f).setMin(5f).setMax(90f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.fadeEnd.tooltip"))
                    .setSaveConsumer { cc.transparencyFullPitch = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.fadeMax"), cc.transparencyMaxAlpha)
                    .setDefaultValue(0.25f).setMin(0f).setMax(1f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.fadeMax.tooltip"))
                    .setSaveConsumer { cc.transparencyMaxAlpha = it }
                    .build(),
            )).build()
        )

        // ── Server: Speed ─────────────────────────────────────────────────────
        val server = builder.getOrCreateCategory(class_2561.method_43471("immersivehorses.config.tab.server"))
        // Speed values are per-gait multipliers with defaults of 0.25 for walk, 0.65 for trot and
        // 1.5 for gallop. Walk and trot share the range 0.05 to 2.0, while gallop has its own
        // range of 0.5 to 5.0, so the ordering walk < trot < gallop holds for the defaults but is
        // not enforced: a walk of 2.0 with a gallop of 0.5 is accepted. Acceleration (default
        // 0.04) and deceleration (default 0.06) both have a floor of 0.01, so neither can be set
        // to zero here. The turning, stamina and feature subcategories that follow use the same
        // pattern. Like the fade pitches, each stamina field is checked alone: the recovery
        // threshold may go up to 200 while the maximum may be as low as 10, so a threshold of 150
        // with a maximum of 100 is accepted.
        server.addEntry(
            eb.startSubCategory(class_2561.method_43471("immersivehorses.config.speed"), listOf(
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.walkSpeed"), sc.walkSpeedMultiplier)
                    .setDefaultValue(0.25f).setMin(0.05f).setMax(2.0f)
                    .setSaveConsumer { sc.walkSpeedMultiplier = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.trotSpeed"), sc.trotSpeedMultiplier)
                    .setDefaultValue(0.65f).setMin(0.05f).setMax(2.0f)
                    .setSaveConsumer { sc.trotSpeedMultiplier = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.gallopSpeed"), sc.runSpeedMultiplier)
                    .setDefaultValue(1.5f).setMin(0.5f).setMax(5.0f)
                    .setSaveConsumer { sc.runSpeedMultiplier = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.acceleration"), sc.acceleration)
                    .setDefaultValue(0.04f).setMin(0.01f).setMax(1.0f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.acceleration.tooltip"))
                    .setSaveConsumer { sc.acceleration = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.deceleration"), sc.deceleration)
                    .setDefaultValue(0.06f).setMin(0.01f).setMax(1.0f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.deceleration.tooltip"))
                    .setSaveConsumer { sc.deceleration = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.strideNoise"), sc.strideNoiseAmplitude)
                    .setDefaultValue(0.04f).setMin(0f).setMax(0.20f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.strideNoise.tooltip"))
                    .setSaveConsumer { sc.strideNoiseAmplitude = it }
                    .build(),
            )).build()
        )

        // ── Server: Turning ───────────────────────────────────────────────────
        server.addEntry(
            eb.startSubCategory(class_2561.method_43471("immersivehorses.config.turning"), listOf(
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.turnRate"), sc.turnRateDegPerUnit)
                    .setDefaultValue(4.5f).setMin(0.5f).setMax(20.0f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.turnRate.tooltip"))
                    .setSaveConsumer { sc.turnRateDegPerUnit = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.walkTurnSmooth"), sc.walkTurnLerpFactor)
                    .setDefaultValue(0.18f).setMin(0.01f).setMax(1.0f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.walkTurnSmooth.tooltip"))
                    .setSaveConsumer { sc.walkTurnLerpFactor = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.gallopTurnSmooth"), sc.runTurnLerpFactor)
                    .setDefaultValue(0.09f).setMin(0.01f).setMax(1.0f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.gallopTurnSmooth.tooltip"))
                    .setSaveConsumer { sc.runTurnLerpFactor = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.speedTurnPenalty"), sc.speedTurnPenalty)
                    .setDefaultValue(0.5f).setMin(0f).setMax(1.0f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.speedTurnPenalty.tooltip"))
                    .setSaveConsumer { sc.speedTurnPenalty = it }
                    .build(),
            )).build()
        )

        // ── Server: Stamina ───────────────────────────────────────────────────
        server.addEntry(
            eb.startSubCategory(class_2561.method_43471("immersivehorses.config.stamina"), listOf(
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.staminaMax"), sc.staminaMax)
                    .setDefaultValue(100f).setMin(10f).setMax(500f)
                    .setSaveConsumer { sc.staminaMax = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.staminaThreshold"), sc.staminaRecoveryThreshold)
                    .setDefaultValue(25f).setMin(0f).setMax(200f)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.staminaThreshold.tooltip"))
                    .setSaveConsumer { sc.staminaRecoveryThreshold = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.staminaDrain"), sc.staminaRunDrainPerTick)
                    .setDefaultValue(1.2f).setMin(0f).setMax(10f)
                    .setSaveConsumer { sc.staminaRunDrainPerTick = it }
                    .build(),
                eb.startFloatField(class_2561.method_43471("immersivehorses.config.staminaRegen"), sc.staminaWalkRegenPerTick)
                    .setDefaultValue(0.5f).setMin(0f).setMax(5f)
                    .setSaveConsumer { sc.staminaWalkRegenPerTick = it }
                    .build(),
            )).build()
        )

        // ── Server: Features ──────────────────────────────────────────────────
        server.addEntry(
            eb.startSubCategory(class_2561.method_43471("immersivehorses.config.features"), listOf(
                eb.startBooleanToggle(class_2561.method_43471("immersivehorses.config.swimming"), sc.horseSwimmingEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.swimming.tooltip"))
                    .setSaveConsumer { sc.horseSwimmingEnabled = it }
                    .build(),
                eb.startBooleanToggle(class_2561.method_43471("immersivehorses.config.boat"), sc.horseBoatEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.boat.tooltip"))
                    .setSaveConsumer { sc.horseBoatEnabled = it }
                    .build(),
                eb.startBooleanToggle(class_2561.method_43471("immersivehorses.config.leafPassthrough"), sc.horseLeafPassthroughEnabled)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43471("immersivehorses.config.leafPassthrough.tooltip"))
                    .setSaveConsumer { sc.horseLeafPassthroughEnabled = it }
                    .build(),
            )).build()
        )

        // Returns the finished screen with both tabs; nothing is written to the config objects
        // until the user saves, at which point the save consumers run first and the saving
        // runnable then persists the client and server configs.
        return builder.build()
    }
}
