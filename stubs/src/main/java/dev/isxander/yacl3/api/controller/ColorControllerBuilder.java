// Stand-in for YACL's colour controller (stubs/): shown as #RRGGBB, or #AARRGGBB when alpha is
// allowed; without it a colour is made opaque.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import java.awt.Color;

import net.minecraft.network.chat.Component;

public class ColorControllerBuilder implements ControllerBuilder<Color> {
    private boolean allowAlpha;

    /**
     * Ignores the option it is given, which YACL's builder keeps for its controller.
     */
    public static ColorControllerBuilder create(Option<Color> option) {
        return new ColorControllerBuilder();
    }

    public ColorControllerBuilder allowAlpha(boolean allowAlpha) {
        this.allowAlpha = allowAlpha;
        return this;
    }

    @Override
    public Controller<Color> build() {
        boolean allowAlpha = this.allowAlpha;
        return new Controller<>() {
            @Override
            public Component formatValue(Color value) {
                return Component.literal(allowAlpha ? String.format("#%08X", value.getRGB())
                        : String.format("#%06X", value.getRGB() & 0xFFFFFF));
            }

            @Override
            public Color constrain(Color value) {
                return allowAlpha ? value : new Color(value.getRGB() | 0xFF000000, true);
            }
        };
    }
}
