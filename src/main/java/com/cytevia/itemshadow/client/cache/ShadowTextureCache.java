/*
 * Precomputes, per item id, a set of flat rectangles that form the drop shadow of each flat (not
 * block-lit) GUI item. bakeAll resolves each registered item's GUI model and samples its particle
 * sprite's alpha into a 16x16 mask. It then turns that mask into horizontal runs for the
 * configured offset. Items whose masks share a fingerprint reuse one ShadowQuads. The offsets used
 * in the last bake are recorded so needsRebake can detect a config change. The ready flag keeps
 * callers from drawing until a bake has run.
 */
package com.cytevia.itemshadow.client.cache;

import com.cytevia.itemshadow.ItemShadow;
import com.cytevia.itemshadow.ItemShadowConfig;
import com.cytevia.itemshadow.mixin.SpriteContentsAccessor;
import com.cytevia.itemshadow.util.ModelSilhouette;
import com.mojang.blaze3d.platform.NativeImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ShadowTextureCache {

    /**
     * Masks are always 16x16 whatever the sprite size, matching the 16x16 slot rectangle the
     * renderers draw into.
     */
    private static final int MASK_SIZE = 16;

    /**
     * Keyed by registry id. Several ids can point at the same ShadowQuads instance.
     */
    private static final Map<Identifier, ShadowQuads> CACHE = new HashMap<>();

    private static boolean ready = false;
    /**
     * Run coordinates already include these offsets, so the cache is only valid while the config
     * still matches them.
     */
    private static int bakedOffsetX, bakedOffsetY;

    public static void bakeAll() {
        CACHE.clear();

        Minecraft mc = Minecraft.getInstance();
        // Returning here leaves the cache empty and ready unchanged.
        if (mc.getItemModelResolver() == null) return;

        int offX = ItemShadowConfig.offsetX;
        int offY = ItemShadowConfig.offsetY;
        bakedOffsetX = offX;
        bakedOffsetY = offY;

        // Items with identical silhouettes share one baked quad set
        Map<Long, ShadowQuads> shapePool = new HashMap<>();
        // A fixed seed makes the particle material picked for a model the same on every bake.
        RandomSource random = RandomSource.create(42L);
        int flatCount = 0, sharedCount = 0, blockCount = 0;

        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            try {
                ItemStack stack = new ItemStack(item);
                ItemStackRenderState renderState = new ItemStackRenderState();
                // Resolves the model a GUI slot would show, with no level or entity and seed 0.
                mc.getItemModelResolver().updateForTopItem(renderState, stack, ItemDisplayContext.GUI, null, null, 0);
                if (renderState.isEmpty()) continue;

                // Block-lit models get their shadow at render time from the item atlas
                if (renderState.usesBlockLight()) {
                    blockCount++;
                    continue;
                }

                // The particle sprite is the only texture sampled to build the silhouette.
                Material.Baked material = renderState.pickParticleMaterial(random);
                if (material == null) continue;
                TextureAtlasSprite sprite = material.sprite();

                byte[][] alpha = captureFlat(sprite);
                // Fully transparent masks get no cache entry, so get returns null for them.
                if (!hasOpaquePixels(alpha)) continue;

                // Masks with equal fingerprints reuse the first quad set baked for that
                // fingerprint.
                long fp = ModelSilhouette.fingerprint(alpha);
                ShadowQuads shared = shapePool.get(fp);
                if (shared == null) {
                    shared = bakeQuads(alpha, offX, offY);
                    // A shadow that is fully covered yields zero runs. It is not pooled, so a
                    // later item with the same fingerprint bakes again and is not counted as
                    // shared.
                    if (shared.count() > 0) {
                        shapePool.put(fp, shared);
                        flatCount++;
                    }
                } else {
                    sharedCount++;
                }

                if (shared.count() > 0) {
                    CACHE.put(id, shared);
                }
            } catch (Exception ignored) {
            }
        }

        // Set even when some items failed, so lookups begin with whatever was cached.
        ready = true;
        ItemShadow.LOGGER.info("Shadow cache built: {} flat, {} blocks (runtime), {} shared, {} unique shapes, {} total items",
                flatCount, blockCount, sharedCount, shapePool.size(), CACHE.size());
    }

    public static void invalidate() {
        // Until the next bakeAll, isReady is false and both render hooks draw no shadows.
        CACHE.clear();
        ready = false;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean needsRebake() {
        // Only true after a bake has run. For example, a bake at offset (1,1) with the config now
        // at (2,1) returns true.
        return ready && (ItemShadowConfig.offsetX != bakedOffsetX || ItemShadowConfig.offsetY != bakedOffsetY);
    }

    /**
     * Null for block-lit items and for items that were skipped or produced no runs.
     */
    public static ShadowQuads get(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        return CACHE.get(id);
    }

    // Samples the sprite's alpha channel down to a 16x16 mask
    private static byte[][] captureFlat(TextureAtlasSprite sprite) {
        // A null or zero-sized sprite gives an all-zero mask, which hasOpaquePixels rejects.
        if (sprite == null) return new byte[MASK_SIZE][MASK_SIZE];

        SpriteContents contents = sprite.contents();
        int w = contents.width();
        int h = contents.height();
        if (w <= 0 || h <= 0) return new byte[MASK_SIZE][MASK_SIZE];

        NativeImage image = ((SpriteContentsAccessor) (Object) contents).itemshadow$getOriginalImage();

        byte[][] alpha = new byte[MASK_SIZE][MASK_SIZE];
        for (int y = 0; y < MASK_SIZE; y++) {
            for (int x = 0; x < MASK_SIZE; x++) {
                // Nearest-neighbour sampling. With a 32-wide sprite, mask x=5 reads source x=10;
                // with an 8-wide sprite it reads x=2, so each source pixel fills two mask cells.
                int srcX = x * w / MASK_SIZE;
                int srcY = y * h / MASK_SIZE;
                // Stored as a signed byte; every reader masks it back with 0xFF.
                alpha[y][x] = (byte) ARGB.alpha(image.getPixel(srcX, srcY));
            }
        }
        return alpha;
    }

    private static boolean hasOpaquePixels(byte[][] alpha) {
        for (byte[] row : alpha) {
            for (byte value : row) {
                // The mask is needed because alpha above 127 is negative as a byte.
                if ((value & 0xFF) > 0) return true;
            }
        }
        return false;
    }

    private static int getAlpha(byte[][] alpha, int x, int y) {
        // Out-of-range reads count as transparent, so the shifted mask's edges need no special
        // case.
        if (x < 0 || x >= MASK_SIZE || y < 0 || y >= MASK_SIZE) return 0;
        return alpha[y][x] & 0xFF;
    }

    // Builds horizontal runs of equal shadow alpha: the offset mask minus the part covered by the item itself.
    // Each run is stored as {x0, y0, x1, y1, alphaFraction}.
    private static ShadowQuads bakeQuads(byte[][] alpha, int offX, int offY) {
        // The loop bounds cover both the mask and its shifted copy. For example, offX=1 scans x
        // from 0 to 16, and offX=-2 scans x from -2 to 15.
        int loX = Math.min(0, offX);
        int loY = Math.min(0, offY);
        int hiX = Math.max(MASK_SIZE, MASK_SIZE + offX);
        int hiY = Math.max(MASK_SIZE, MASK_SIZE + offY);

        List<float[]> runs = new ArrayList<>();

        for (int py = loY; py < hiY; py++) {
            // MIN_VALUE marks that no run is open on this row.
            int runStart = Integer.MIN_VALUE;
            int runAlpha = 0;

            // px == hiX is an extra step with zero alpha that closes any open run
            for (int px = loX; px <= hiX; px++) {
                int shadowAlpha = 0;
                if (px < hiX) {
                    // srcA is the item's alpha that lands on this pixel after the shift; occA is
                    // the alpha of the unshifted item drawn over it.
                    int srcA = getAlpha(alpha, px - offX, py - offY);
                    int occA = getAlpha(alpha, px, py);
                    if (srcA > 0) {
                        // Shadow shows only where the shifted item is more opaque than the item on
                        // top. srcA 255 against occA 255 gives 0; against occA 100 it gives 155.
                        shadowAlpha = Math.max(0, srcA - occA);
                    }
                }

                if (shadowAlpha > 0) {
                    if (runStart == Integer.MIN_VALUE) {
                        runStart = px;
                        runAlpha = shadowAlpha;
                    } else if (shadowAlpha != runAlpha) {
                        // A run covers x from runStart up to but not including px, one row high.
                        // Its alpha becomes a 0 to 1 fraction that later scales the configured
                        // opacity.
                        runs.add(new float[]{runStart, py, px, py + 1, runAlpha / 255.0f});
                        runStart = px;
                        runAlpha = shadowAlpha;
                    }
                } else if (runStart != Integer.MIN_VALUE) {
                    runs.add(new float[]{runStart, py, px, py + 1, runAlpha / 255.0f});
                    runStart = Integer.MIN_VALUE;
                    runAlpha = 0;
                }
            }
        }

        // The runs are flattened in order, five floats each.
        float[] verts = new float[runs.size() * 5];
        for (int i = 0; i < runs.size(); i++) {
            System.arraycopy(runs.get(i), 0, verts, i * 5, 5);
        }
        return new ShadowQuads(verts, runs.size());
    }

    /**
     * count is the number of runs, so verts holds count times five floats.
     */
    public record ShadowQuads(float[] verts, int count) {
    }
}
