package com.cytevia.itemshadow.client.renderer;

import com.cytevia.itemshadow.ItemShadowConfig;
import com.cytevia.itemshadow.client.cache.ShadowTextureCache;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * Draws precomputed shadow rectangles as flat coloured quads in a 16x16 pixel box centred on the
 * origin.
 */
public class FlatShadowRenderer {

    /**
     * Shared scratch matrix reused by every call, so calls must not overlap.
     */
    private static final Matrix4f WORK_MATRIX = new Matrix4f();

    public static void draw(class_4587 pose, ShadowTextureCache.ShadowQuads quads, class_4597 bufferSource) {
        if (quads.count() == 0) return;

        int argb = ItemShadowConfig.getShadowArgb();
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        int baseA = (argb >> 24) & 0xFF;

        if (bufferSource instanceof class_4597.class_4598 bs) {
            bs.method_22993();
        }

        // Quad coordinates are pixels; scaling by 1/16 with Y negated maps x=8 to 0.5 units and
        // y=8 to -0.5.
        WORK_MATRIX.set(pose.method_23760().method_23761()).scale(0.0625f, -0.0625f, 0.0625f);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34540);

        class_287 buf = class_289.method_1348()
                .method_60827(class_293.class_5596.field_27382, class_290.field_1576);

        // Each quad is stored as x1, y1, x2, y2, alpha factor
        float[] v = quads.verts();
        for (int i = 0; i < quads.count(); i++) {
            int idx = i * 5;

            // Clamp to the -8..8 box; a rectangle lying wholly outside ends up empty and is
            // skipped below.
            float x1 = Math.max(-8f, v[idx]);
            float y1 = Math.max(-8f, v[idx + 1]);
            float x2 = Math.min(8f, v[idx + 2]);
            float y2 = Math.min(8f, v[idx + 3]);

            if (x1 >= x2 || y1 >= y2) continue;

            // The per-quad factor scales the configured alpha, e.g. base 64 with factor 0.5 gives
            // 32.
            int a = (int) (baseA * v[idx + 4]);
            int color = (a << 24) | (r << 16) | (g << 8) | b;

            buf.method_22918(WORK_MATRIX, x1, y2, -0.5f).method_39415(color);
            buf.method_22918(WORK_MATRIX, x2, y2, -0.5f).method_39415(color);
            buf.method_22918(WORK_MATRIX, x2, y1, -0.5f).method_39415(color);
            buf.method_22918(WORK_MATRIX, x1, y1, -0.5f).method_39415(color);
        }

        // Every quad can be skipped, so the build result is drawn only when non-null.
        class_9801 mesh = buf.method_60794();
        if (mesh != null) {
            class_286.method_43433(mesh);
        }

        RenderSystem.disableBlend();
    }
}
