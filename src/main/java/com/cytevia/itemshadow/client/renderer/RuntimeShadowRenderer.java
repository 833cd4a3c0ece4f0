package com.cytevia.itemshadow.client.renderer;

import com.cytevia.itemshadow.ItemShadowConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/**
 * Fallback for items without precomputed quads: the shifted item is rendered into depth only, then
 * a coloured rectangle is filled where the depth test passes.
 */
public class RuntimeShadowRenderer {

    /**
     * Shared scratch matrix reused by every call, so calls must not overlap.
     */
    private static final Matrix4f QUAD_MATRIX = new Matrix4f();

    /**
     * renderItem is run once, while colour writes are off.
     */
    public static void draw(class_4587 poseStack, class_4597 buffer, Runnable renderItem) {
        int offX = ItemShadowConfig.offsetX;
        int offY = ItemShadowConfig.offsetY;

        if (buffer instanceof class_4597.class_4598 immediate) {
            immediate.method_22993();
        }

        // Render the offset item into the depth buffer only
        poseStack.method_22903();
        RenderSystem.colorMask(false, false, false, false);
        RenderSystem.depthMask(true);

        // Offsets are pixels: offX 1 moves 0.0625 units right and Y is negated; the item is also
        // pushed back 0.625 in Z.
        poseStack.method_46416(offX / 16.0F, -offY / 16.0F, -0.625F);
        renderItem.run();

        // Popped before the fill so the rectangle uses the unshifted pose.
        poseStack.method_22909();
        RenderSystem.disableDepthTest();

        if (buffer instanceof class_4597.class_4598 immediate) {
            immediate.method_22993();
        }

        // Fill the shadow colour where the depth test against the item's depth passes
        RenderSystem.enableDepthTest();
        RenderSystem.colorMask(true, true, true, true);
        RenderSystem.depthFunc(GL11.GL_GREATER);
        RenderSystem.depthMask(false);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34540);

        int argb = ItemShadowConfig.getShadowArgb();
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF, a = (argb >> 24) & 0xFF;
        int color = (a << 24) | (r << 16) | (g << 8) | b;

        // Covers the shifted 16x16 item, clipped to the box: offX 1, offY 1 gives x and y from -7
        // to 8.
        float x1 = Math.max(-8, offX - 8), y1 = Math.max(-8, offY - 8);
        float x2 = Math.min(8, offX + 8), y2 = Math.min(8, offY + 8);

        QUAD_MATRIX.set(poseStack.method_23760().method_23761()).scale(0.0625f, -0.0625f, 0.0625f);

        class_287 builder = class_289.method_1348()
                .method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        builder.method_22918(QUAD_MATRIX, x1, y2, -50f).method_39415(color);
        builder.method_22918(QUAD_MATRIX, x2, y2, -50f).method_39415(color);
        builder.method_22918(QUAD_MATRIX, x2, y1, -50f).method_39415(color);
        builder.method_22918(QUAD_MATRIX, x1, y1, -50f).method_39415(color);
        class_286.method_43433(builder.method_60800());

        // Ends with depth func GL_ALWAYS and depth writes on; later rendering sees this state, not
        // the state from before the call.
        RenderSystem.depthFunc(GL11.GL_ALWAYS);
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
