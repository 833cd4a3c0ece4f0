/*
 * Draws a shadow for a GUI item as a set of flat, see-through rectangles in the shadow colour,
 * taken from a ShadowTextureCache.ShadowQuads record. draw first flushes pending batched geometry,
 * then maps the current pose to item-pixel units. It writes every visible rectangle into one
 * position-colour mesh and sends it in a single draw call with blending on.
 */
package com.cytevia.itemshadow.client.renderer;

import com.cytevia.itemshadow.ItemShadowConfig;
import com.cytevia.itemshadow.client.cache.ShadowTextureCache;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

public class FlatShadowRenderer {

    /**
     * Scratch matrix shared by every call to avoid allocating one per item, so calls to draw must
     * not overlap.
     */
    private static final Matrix4f WORK_MATRIX = new Matrix4f();

    public static void draw(PoseStack pose, ShadowTextureCache.ShadowQuads quads, MultiBufferSource bufferSource) {
        // Returns before flushing the batch or changing any render state.
        if (quads.count() == 0) return;

        int argb = ItemShadowConfig.getShadowArgb();
        // Unpacks the configured ARGB colour, e.g. 0x40000000 gives baseA 64 and r, g, b all 0.
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        int baseA = (argb >> 24) & 0xFF;

        // Flushes geometry queued earlier so it is drawn before the shader and blend state are set
        // directly below.
        if (bufferSource instanceof MultiBufferSource.BufferSource bs) {
            bs.endBatch();
        }

        // Scales by 1/16 so one unit is one item pixel, and flips Y so a larger pixel y sits lower
        // on screen.
        WORK_MATRIX.set(pose.last().pose()).scale(0.0625f, -0.0625f, 0.0625f);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);

        BufferBuilder buf = Tesselator.getInstance()
                .begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);

        // Each quad is stored as x1, y1, x2, y2, alpha factor
        float[] v = quads.verts();
        for (int i = 0; i < quads.count(); i++) {
            int idx = i * 5;

            // Shifted from the top-left pixel to the centre.
            // Clamp to the -8..8 box; a rectangle lying wholly outside ends up empty and is
            // skipped below.
            float x1 = Math.max(-8f, v[idx] - 8f);
            float y1 = Math.max(-8f, v[idx + 1] - 8f);
            float x2 = Math.min(8f, v[idx + 2] - 8f);
            float y2 = Math.min(8f, v[idx + 3] - 8f);

            if (x1 >= x2 || y1 >= y2) continue;

            // The alpha factor scales the base alpha, e.g. baseA 64 with a factor of 0.5 gives 32.
            int a = (int) (baseA * v[idx + 4]);
            int color = (a << 24) | (r << 16) | (g << 8) | b;

            // All four corners share a fixed depth of -0.5 pixel units.
            buf.addVertex(WORK_MATRIX, x1, y2, -0.5f).setColor(color);
            buf.addVertex(WORK_MATRIX, x2, y2, -0.5f).setColor(color);
            buf.addVertex(WORK_MATRIX, x2, y1, -0.5f).setColor(color);
            buf.addVertex(WORK_MATRIX, x1, y1, -0.5f).setColor(color);
        }

        MeshData mesh = buf.build();
        // build returns null when no vertex was added, e.g. when every rectangle was clipped away.
        if (mesh != null) {
            BufferUploader.drawWithShader(mesh);
        }

        RenderSystem.disableBlend();
    }
}
