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

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Builds the config screen whose options read and write the static fields of ItemShadowConfig
 * directly.
 */
public class ItemShadowConfigScreen {

    /**
     * parent is handed to generateScreen as the screen to go back to; the save callback runs
     * ItemShadowConfig.save so edited values persist.
     */
    public static class_437 create(class_437 parent) {
        // Each binding gives a default, a getter and a setter; the default is what the reset
        // action restores, not necessarily the field's starting value.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43471("itemshadow.config.title"))
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43471("itemshadow.config.category.general"))
                        .option(Option.<Boolean>createBuilder()
                                .name(class_2561.method_43471("itemshadow.config.enabled"))
                                .description(OptionDescription.of(
                                        class_2561.method_43471("itemshadow.config.enabled.desc")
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
                                .name(class_2561.method_43471("itemshadow.config.offsetX"))
                                .description(OptionDescription.of(
                                        class_2561.method_43471("itemshadow.config.offsetX.desc")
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
                                .name(class_2561.method_43471("itemshadow.config.offsetY"))
                                .description(OptionDescription.of(
                                        class_2561.method_43471("itemshadow.config.offsetY.desc")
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
                                .name(class_2561.method_43471("itemshadow.config.shadowColor"))
                                .description(OptionDescription.of(
                                        class_2561.method_43471("itemshadow.config.shadowColor.desc")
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
                                .name(class_2561.method_43471("itemshadow.config.category.locations"))
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43471("itemshadow.config.inventorySlots"))
                                        .description(OptionDescription.of(
                                                class_2561.method_43471("itemshadow.config.inventorySlots.desc")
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
                                        .name(class_2561.method_43471("itemshadow.config.hotbar"))
                                        .description(OptionDescription.of(
                                                class_2561.method_43471("itemshadow.config.hotbar.desc")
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
                                        .name(class_2561.method_43471("itemshadow.config.creativeTabIcons"))
                                        .description(OptionDescription.of(
                                                class_2561.method_43471("itemshadow.config.creativeTabIcons.desc")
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
