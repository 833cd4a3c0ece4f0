/*
 * Builds the YACL settings screen and binds each control directly to a static field of
 * ItemShadowConfig. One general category holds the on/off switch, the X and Y offset sliders and a
 * colour picker with alpha, followed by a group of three switches for where shadows may appear.
 * Each binding pairs a default with a getter and a setter on the static field, so applied changes
 * write the fields that the renderers and the mixin read. The save callback then leaves
 * persistence to ItemShadowConfig.save.
 */
package com.cytevia.itemshadow.fabric;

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
 * Holds only a static factory and no instance state.
 */
public class ItemShadowConfigScreen {

    /**
     * ModMenu calls this through the factory in ModMenuIntegration, and each call builds a new
     * screen. parent is passed to generateScreen as the screen to return to.
     */
    public static Screen create(Screen parent) {
        // Defaults are: enabled true, both offsets 1, black at alpha 64 of 255, and all three
        // location switches true. The offset sliders range from -4 to 4 in steps of 1. If both
        // offsets are 0, or the colour's alpha is 0, the mixin returns before drawing anything.
        // The location switches are read by itemshadow$isLocationAllowed: hotbar applies when no
        // screen is open, inventorySlots applies to container screens, and either inventorySlots
        // or creativeTabIcons enables the creative screen.
        return YetAnotherConfigLib.createBuilder()
                .title(Component.translatable("itemshadow.config.title"))
                .category(ConfigCategory.createBuilder()
                        .name(Component.translatable("itemshadow.config.category.general"))
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.translatable("itemshadow.config.enabled"))
                                .description(OptionDescription.of(
                                        Component.translatable("itemshadow.config.enabled.desc")
                                ))
                                .binding(
                                        true,
                                        () -> ItemShadowConfig.enabled,
                                        value -> ItemShadowConfig.enabled = value
                                )
                                .controller(opt -> BooleanControllerBuilder.create(opt)
                                        .yesNoFormatter()
                                        .coloured(true))
                                .build())
                        .option(Option.<Integer>createBuilder()
                                .name(Component.translatable("itemshadow.config.offsetX"))
                                .description(OptionDescription.of(
                                        Component.translatable("itemshadow.config.offsetX.desc")
                                ))
                                .binding(
                                        1,
                                        () -> ItemShadowConfig.offsetX,
                                        value -> ItemShadowConfig.offsetX = value
                                )
                                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                        .range(-4, 4)
                                        .step(1))
                                .build())
                        .option(Option.<Integer>createBuilder()
                                .name(Component.translatable("itemshadow.config.offsetY"))
                                .description(OptionDescription.of(
                                        Component.translatable("itemshadow.config.offsetY.desc")
                                ))
                                .binding(
                                        1,
                                        () -> ItemShadowConfig.offsetY,
                                        value -> ItemShadowConfig.offsetY = value
                                )
                                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                        .range(-4, 4)
                                        .step(1))
                                .build())
                        .option(Option.<Color>createBuilder()
                                .name(Component.translatable("itemshadow.config.shadowColor"))
                                .description(OptionDescription.of(
                                        Component.translatable("itemshadow.config.shadowColor.desc")
                                ))
                                .binding(
                                        new Color(0, 0, 0, 64),
                                        () -> ItemShadowConfig.shadowColor,
                                        value -> ItemShadowConfig.shadowColor = value
                                )
                                .controller(opt -> ColorControllerBuilder.create(opt)
                                        .allowAlpha(true))
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(Component.translatable("itemshadow.config.category.locations"))
                                .option(Option.<Boolean>createBuilder()
                                        .name(Component.translatable("itemshadow.config.inventorySlots"))
                                        .description(OptionDescription.of(
                                                Component.translatable("itemshadow.config.inventorySlots.desc")
                                        ))
                                        .binding(
                                                true,
                                                () -> ItemShadowConfig.inventorySlots,
                                                value -> ItemShadowConfig.inventorySlots = value
                                        )
                                        .controller(opt -> BooleanControllerBuilder.create(opt)
                                                .yesNoFormatter()
                                                .coloured(true))
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(Component.translatable("itemshadow.config.hotbar"))
                                        .description(OptionDescription.of(
                                                Component.translatable("itemshadow.config.hotbar.desc")
                                        ))
                                        .binding(
                                                true,
                                                () -> ItemShadowConfig.hotbar,
                                                value -> ItemShadowConfig.hotbar = value
                                        )
                                        .controller(opt -> BooleanControllerBuilder.create(opt)
                                                .yesNoFormatter()
                                                .coloured(true))
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(Component.translatable("itemshadow.config.creativeTabIcons"))
                                        .description(OptionDescription.of(
                                                Component.translatable("itemshadow.config.creativeTabIcons.desc")
                                        ))
                                        .binding(
                                                true,
                                                () -> ItemShadowConfig.creativeTabIcons,
                                                value -> ItemShadowConfig.creativeTabIcons = value
                                        )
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
