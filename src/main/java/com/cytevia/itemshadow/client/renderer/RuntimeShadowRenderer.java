/*
 * Draws a shadow for items that have no cached rectangles by using the item's own render as a
 * mask. draw runs the supplied item render once, shifted by the configured offset, with colour
 * writes off. It then fills a quad in the shadow colour with the depth function set to GL_GREATER,
 * so the quad is kept only where its depth compares greater than what the masked pass left. The
 * caller must stop the Runnable from drawing a shadow of its own, and the depth function, depth
 * writes and blending are reset at the end.
 */
package com.cytevia.itemshadow.client.renderer;

import com.cytevia.itemshadow.ItemShadowConfig;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public class RuntimeShadowRenderer {

    private static final Matrix4f QUAD_MATRIX = new Matrix4f();

    public static void draw(PoseStack poseStack, MultiBufferSource buffer, Runnable renderItem) {
        int offX = ItemShadowConfig.offsetX;
        int offY = ItemShadowConfig.offsetY;

        // Flushes queued geometry while colour writes are still on, before the mask pass turns
        // them off.
        if (buffer instanceof MultiBufferSource.BufferSource immediate) {
            immediate.endBatch();
        }

        // Render the offset item into the depth buffer only
        poseStack.pushPose();
        RenderSystem.colorMask(false, false, false, false);
        RenderSystem.depthMask(true);

        // Offsets are in item pixels, so they are divided by 16, and Y is negated because the
        // config's y grows downward.
        poseStack.translate(offX / 16.0F, -offY / 16.0F, -0.625F);
        renderItem.run();

        poseStack.popPose();
        RenderSystem.disableDepthTest();

        // Flushes whatever the item render queued before the colour mask and depth state change
        // below.
        if (buffer instanceof MultiBufferSource.BufferSource immediate) {
            immediate.endBatch();
        }

        // Fill the shadow colour where the depth test against the item's depth passes
        RenderSystem.enableDepthTest();
        RenderSystem.colorMask(true, true, true, true);
        RenderSystem.depthFunc(GL11.GL_GREATER);
        RenderSystem.depthMask(false);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);

        int argb = ItemShadowConfig.getShadowArgb();

        // The quad is the 16x16 item box shifted by the offset and clipped to -8..8, e.g. offX 1
        // and offY 1 give x from -7 to 8 and y from -7 to 8.
        float x1 = Math.max(-8, offX - 8), y1 = Math.max(-8, offY - 8);
        float x2 = Math.min(8, offX + 8), y2 = Math.min(8, offY + 8);

        // Uses the same 1/16 scale and Y flip as FlatShadowRenderer.
        QUAD_MATRIX.set(poseStack.last().pose()).scale(0.0625f, -0.0625f, 0.0625f);

        BufferBuilder builder = Tesselator.getInstance()
                .begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        builder.addVertex(QUAD_MATRIX, x1, y2, -50f).setColor(argb);
        builder.addVertex(QUAD_MATRIX, x2, y2, -50f).setColor(argb);
        builder.addVertex(QUAD_MATRIX, x2, y1, -50f).setColor(argb);
        builder.addVertex(QUAD_MATRIX, x1, y1, -50f).setColor(argb);
        // buildOrThrow cannot see an empty buffer here because four vertices are always added.
        BufferUploader.drawWithShader(builder.buildOrThrow());

        // Ends with the normal depth func GL_LEQUAL and depth writes on.
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
