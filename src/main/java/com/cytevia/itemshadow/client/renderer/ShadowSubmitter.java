/*
 * Turns a baked ShadowQuads into untextured coloured rectangles on the GUI render state. Each run
 * is placed relative to the item's slot position, and the configured shadow alpha is scaled by the
 * run's alpha fraction.
 */
package com.cytevia.itemshadow.client.renderer;

import com.cytevia.itemshadow.ItemShadowConfig;
import com.cytevia.itemshadow.client.cache.ShadowTextureCache;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.gui.ColoredRectangleRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;

import org.joml.Matrix3x2f;

public class ShadowSubmitter {

    public static void submitFlat(GuiRenderState renderState, Matrix3x2f pose, int itemX, int itemY,
                                  ShadowTextureCache.ShadowQuads quads, ScreenRectangle scissor) {
        if (quads.count() == 0) return;

        int argb = ItemShadowConfig.getShadowArgb();
        // The packed colour is unpacked so that only the alpha channel is scaled per run.
        int baseA = argb >> 24 & 0xFF;
        int r = argb >> 16 & 0xFF;
        int g = argb >> 8 & 0xFF;
        int b = argb & 0xFF;

        float[] v = quads.verts();
        for (int i = 0; i < quads.count(); i++) {
            int idx = i * 5;
            // Run coordinates are whole pixels relative to the slot's top-left, so the casts lose
            // nothing.
            int x0 = itemX + (int) v[idx];
            int y0 = itemY + (int) v[idx + 1];
            int x1 = itemX + (int) v[idx + 2];
            int y1 = itemY + (int) v[idx + 3];
            // Truncates. For example, baseA 64 with fraction 155/255 gives 38.
            int a = (int) (baseA * v[idx + 4]);
            int color = a << 24 | r << 16 | g << 8 | b;

            // Each run becomes its own rectangle with the same colour at both ends, clipped to the
            // given scissor.
            renderState.addGuiElement(new ColoredRectangleRenderState(
                    RenderPipelines.GUI, TextureSetup.noTexture(), pose,
                    x0, y0, x1, y1, color, color, scissor));
        }
    }
}
