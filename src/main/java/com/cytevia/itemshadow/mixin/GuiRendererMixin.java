/*
 * Makes shadows for block-lit items, which ShadowTextureCache skips, at the moment they are drawn.
 * Just before the renderer blits an item's image from the GUI item atlas, the same atlas region is
 * blitted again, shifted by the configured offset and tinted with the shadow colour. The gate
 * checks match the flat path in GuiGraphicsExtractorMixin, so both kinds of item follow the same
 * settings.
 */
package com.cytevia.itemshadow.mixin;

import com.cytevia.itemshadow.ItemShadowConfig;
import com.cytevia.itemshadow.client.cache.ShadowTextureCache;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.GuiItemAtlas;
import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.gui.BlitRenderState;
import net.minecraft.client.renderer.state.gui.GuiItemRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiRenderer.class)
public class GuiRendererMixin {

    @Shadow
    @Final
    private GuiRenderState renderState;

    // Block-lit items: draws the item's atlas slot again, offset and tinted with the shadow colour
    @Inject(method = "submitBlitFromItemAtlas", at = @At("HEAD"))
    private void itemshadow$submitShadowBlit(GuiItemRenderState itemState, GuiItemAtlas.SlotView slotView, CallbackInfo ci) {
        if (!ItemShadowConfig.enabled) return;
        if (!ShadowTextureCache.isReady()) return;
        if (ItemShadowConfig.shadowColor.getAlpha() == 0) return;
        int offX = ItemShadowConfig.offsetX;
        int offY = ItemShadowConfig.offsetY;
        if (offX == 0 && offY == 0) return;
        // Flat items are left to their cached quads, which keeps them from getting a second
        // shadow.
        if (!itemState.itemStackRenderState().usesBlockLight()) return;

        if (!itemshadow$isLocationAllowed()) return;

        // The shadow colour is the blit's tint, so the silhouette takes its shape from the atlas
        // image's alpha.
        int shadowArgb = ItemShadowConfig.getShadowArgb();

        // The scissor is the unshifted slot. With offset (1,1), the copy's rightmost column and
        // bottom row are clipped.
        ScreenRectangle slotScissor = new ScreenRectangle(itemState.x(), itemState.y(), 16, 16)
                .transformAxisAligned(itemState.pose());

        // Added at HEAD, so within this call the shadow blit is queued ahead of the item's own
        // blit on the same layer.
        renderState.addBlitToCurrentLayer(new BlitRenderState(
                RenderPipelines.GUI_TEXTURED_PREMULTIPLIED_ALPHA,
                TextureSetup.singleTexture(slotView.textureView(), RenderSystem.getSamplerCache().getRepeat(FilterMode.NEAREST)),
                itemState.pose(),
                itemState.x() + offX,
                itemState.y() + offY,
                itemState.x() + offX + 16,
                itemState.y() + offY + 16,
                slotView.u0(),
                slotView.u1(),
                slotView.v0(),
                slotView.v1(),
                shadowArgb,
                slotScissor,
                null
        ));
    }

    @Unique
    private static boolean itemshadow$isLocationAllowed() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen == null) {
            return ItemShadowConfig.hotbar;
        }
        if (mc.screen instanceof CreativeModeInventoryScreen) {
            return ItemShadowConfig.inventorySlots || ItemShadowConfig.creativeTabIcons;
        }
        if (mc.screen instanceof AbstractContainerScreen) {
            return ItemShadowConfig.inventorySlots;
        }
        return true;
    }
}
