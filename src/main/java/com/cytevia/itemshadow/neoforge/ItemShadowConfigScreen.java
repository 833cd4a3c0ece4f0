/*
 * Builds the in-game settings screen with YetAnotherConfigLib, where every option reads and writes
 * a public static field of ItemShadowConfig directly through getter and setter lambdas. The screen
 * holds the user's pending edits and writes them back through those setters when they are applied,
 * after which the save callback persists the whole config. There is one general category holding
 * the master toggle, the shadow offsets and the colour, plus a nested group of per-location
 * toggles. No state lives in this class; the static config fields are the only shared state.
 */
package com.cytevia.itemshadow.neoforge;

import com.cytevia.itemshadow.ItemShadowConfig;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;

import java.awt.Color;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Stateless holder for the screen factory; nothing here is cached, so each call builds new option
 * objects that read the config fields as they stand at that moment.
 */
public class ItemShadowConfigScreen {

    /**
     * Returns a new screen each time it is called, and passes parent through to generateScreen so
     * that closing the settings returns the player to the screen that opened them.
     */
    public static Screen create(Screen parent) {
        // In each binding the first argument is the default value restored by the library's reset,
        // not the field's current value. The two offsets default to 1 and slide over -4 to 4 in
        // whole steps, giving nine positions each, so a stored value outside that range is limited
        // to the slider's ends. The colour defaults to black with alpha 64 of 255, about 25%
        // opacity, and allowAlpha lets the picker edit that channel as well. The location toggles
        // sit in an OptionGroup inside the same category instead of a separate tab. save is passed
        // ItemShadowConfig::save, which persists the fields once the setters have written them.
        return YetAnotherConfigLib.createBuilder()
                .title(Component.translatable("itemshadow.config.title"))
                .category(ConfigCategory.createBuilder()
                        .name(Component.translatable("itemshadow.config.category.general"))
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.translatable("itemshadow.config.enabled"))
                                .description(OptionDescription.of(Component.translatable("itemshadow.config.enabled.desc")))
                                .binding(true, () -> ItemShadowConfig.enabled, v -> ItemShadowConfig.enabled = v)
                                .controller(opt -> BooleanControllerBuilder.create(opt)
                                        .yesNoFormatter()
                                        .coloured(true))
                                .build())
                        .option(Option.<Integer>createBuilder()
                                .name(Component.translatable("itemshadow.config.offsetX"))
                                .description(OptionDescription.of(Component.translatable("itemshadow.config.offsetX.desc")))
                                .binding(1, () -> ItemShadowConfig.offsetX, v -> ItemShadowConfig.offsetX = v)
                                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                        .range(-4, 4)
                                        .step(1))
                                .build())
                        .option(Option.<Integer>createBuilder()
                                .name(Component.translatable("itemshadow.config.offsetY"))
                                .description(OptionDescription.of(Component.translatable("itemshadow.config.offsetY.desc")))
                                .binding(1, () -> ItemShadowConfig.offsetY, v -> ItemShadowConfig.offsetY = v)
                                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                        .range(-4, 4)
                                        .step(1))
                                .build())
                        .option(Option.<Color>createBuilder()
                                .name(Component.translatable("itemshadow.config.shadowColor"))
                                .description(OptionDescription.of(Component.translatable("itemshadow.config.shadowColor.desc")))
                                .binding(new Color(0, 0, 0, 64), () -> ItemShadowConfig.shadowColor, v -> ItemShadowConfig.shadowColor = v)
                                .controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(true))
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(Component.translatable("itemshadow.config.category.locations"))
                                .option(Option.<Boolean>createBuilder()
                                        .name(Component.translatable("itemshadow.config.inventorySlots"))
                                        .description(OptionDescription.of(Component.translatable("itemshadow.config.inventorySlots.desc")))
                                        .binding(true, () -> ItemShadowConfig.inventorySlots, v -> ItemShadowConfig.inventorySlots = v)
                                        .controller(opt -> BooleanControllerBuilder.create(opt)
                                                .yesNoFormatter()
                                                .coloured(true))
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(Component.translatable("itemshadow.config.hotbar"))
                                        .description(OptionDescription.of(Component.translatable("itemshadow.config.hotbar.desc")))
                                        .binding(true, () -> ItemShadowConfig.hotbar, v -> ItemShadowConfig.hotbar = v)
                                        .controller(opt -> BooleanControllerBuilder.create(opt)
                                                .yesNoFormatter()
                                                .coloured(true))
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(Component.translatable("itemshadow.config.creativeTabIcons"))
                                        .description(OptionDescription.of(Component.translatable("itemshadow.config.creativeTabIcons.desc")))
                                        .binding(true, () -> ItemShadowConfig.creativeTabIcons, v -> ItemShadowConfig.creativeTabIcons = v)
                                        .controller(opt -> BooleanControllerBuilder.create(opt)
                                                .yesNoFormatter()
                                                .coloured(true))
                                        .build())
                                .build())
                        .build())
                .save(ItemShadowConfig::save)
                .build()
                .generateScreen(parent);
    }
}
