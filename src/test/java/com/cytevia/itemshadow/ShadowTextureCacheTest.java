/*
 * Checks ShadowTextureCache, which holds baked shadow quads for each item. It checks the log line
 * and quads from a resource reload, sharing between identical textures, and null for items that
 * get no quads. It also checks that setting a level bakes only when no bake is ready.
 */
package com.cytevia.itemshadow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytevia.itemshadow.client.cache.ShadowTextureCache;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShadowTextureCacheTest {

    @BeforeEach
    void start() throws Exception {
        TestGame.start();
    }

    private static ShadowTextureCache.ShadowQuads quads(String name) {
        return ShadowTextureCache.get(TestGame.stack(name).getItem());
    }

    @Test
    void reloadBakesFlatItemsAndCountsBlockLitOnes() {
        // Standard error is captured for the reload's summary line and restored in finally, even
        // if the reload throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Minecraft.getInstance().reloadResourcePacks().join();
        } finally {
            System.setErr(err);
        }
        // "small" and "small_copy" have the same mask, "clear" has no opaque pixel and "cube" is a
        // block texture.
        assertTrue(log.toString().contains("1 flat, 1 blocks (runtime), 1 shared, 1 unique shapes, 2 total items"), log.toString());
        // The mask is "##" over "#+" at the default offset 1,1: where the item's own half-clear
        // pixel covers the shadow, the run keeps what shows through.
        assertArrayEquals(new float[]{1, 1, 2, 2, 127 / 255f, 2, 1, 3, 2, 1, 1, 2, 2, 3, 1, 2, 2, 3, 3, 128 / 255f},
                quads("small").verts());
        // Identical textures share the very same quads object.
        assertSame(quads("small"), quads("small_copy"));
        assertNull(quads("clear"));
        assertNull(quads("cube"));
    }

    @Test
    void worldLoadBakesOnlyWhenNoBakeIsReady() {
        // While a bake is ready, a new level keeps the same quads; after invalidate() it bakes a
        // new set.
        ShadowTextureCache.ShadowQuads baked = quads("small");
        Minecraft.getInstance().setLevel(new ClientLevel());
        assertSame(baked, quads("small"));

        ShadowTextureCache.invalidate();
        Minecraft.getInstance().setLevel(new ClientLevel());
        assertTrue(ShadowTextureCache.isReady());
        assertNotSame(baked, quads("small"));
    }
}
