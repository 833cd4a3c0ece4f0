// Stand-in for the game's GUI item atlas (stubs/): one 16x16 slot an item, in a 512x512 texture.
package net.minecraft.client.gui.render;

import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.state.gui.GuiItemRenderState;

public class GuiItemAtlas {
    private static final int SIZE = 512;
    private static final int SLOT = 16;

    private final GpuTextureView texture = new GpuTextureView("gui item atlas", SIZE, SIZE);
    private final Map<String, Integer> slots = new HashMap<>();

    public SlotView slot(GuiItemRenderState item) {
        // Slots are keyed by item name and never freed; the game keys them by model identity.
        int index = slots.computeIfAbsent(item.name(), name -> slots.size());
        float u0 = index % (SIZE / SLOT) * SLOT / (float) SIZE;
        float v0 = index / (SIZE / SLOT) * SLOT / (float) SIZE;
        return new SlotView(texture, u0, u0 + SLOT / (float) SIZE, v0, v0 + SLOT / (float) SIZE);
    }

    public record SlotView(GpuTextureView textureView, float u0, float u1, float v0, float v1) {
    }
}
