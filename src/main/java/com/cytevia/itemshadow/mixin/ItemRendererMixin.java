/*
 * Hooks the start of ItemRenderer.render to draw a shadow before a GUI item is drawn. It first
 * checks the stack, display context, config switches, cache readiness and current screen. If the
 * item has cached rectangles, it draws them through FlatShadowRenderer. With no cached entry but a
 * custom-rendered or 3D GUI model, it uses RuntimeShadowRenderer, which calls render again while a
 * static flag is set so the nested call draws no second shadow. Items that match neither case get
 * no shadow.
 */
package com.cytevia.itemshadow.mixin;

import com.cytevia.itemshadow.ItemShadowConfig;
import com.cytevia.itemshadow.client.cache.ShadowTextureCache;
import com.cytevia.itemshadow.client.renderer.FlatShadowRenderer;
import com.cytevia.itemshadow.client.renderer.RuntimeShadowRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public class ItemRendererMixin {

    // Guards against recursion when the item is re-rendered for the shadow pass
    @Unique
    private static boolean itemshadow$isRenderingShadow = false;

    @Inject(method = "render",
            at = @At("HEAD"))
    private void itemshadow$renderShadow(ItemStack itemStack, ItemDisplayContext displayContext,
            boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int combinedLight,
            int combinedOverlay, BakedModel model, CallbackInfo ci) {

        // Only empty stacks are skipped, and only the GUI display context gets a shadow.
        if (itemStack.isEmpty() || displayContext != ItemDisplayContext.GUI) return;
        if (itemshadow$isRenderingShadow) return;
        if (!ItemShadowConfig.enabled) return;
        if (!ShadowTextureCache.isReady()) return;
        // A fully transparent colour or a zero offset would leave nothing visible, so both skip
        // drawing.
        if (ItemShadowConfig.shadowColor.getAlpha() == 0) return;
        if (ItemShadowConfig.offsetX == 0 && ItemShadowConfig.offsetY == 0) return;

        if (!itemshadow$isLocationAllowed()) return;

        Item item = itemStack.getItem();
        // A null result means this item has no cached rectangles.
        ShadowTextureCache.ShadowQuads quads = ShadowTextureCache.get(item);

        if (quads != null) {
            FlatShadowRenderer.draw(poseStack, quads, buffer);
        } else if (model.isCustomRenderer() || model.isGui3d()) {
            // Set before re-entering render, so the nested call returns early instead of
            // drawing a second shadow.
            itemshadow$isRenderingShadow = true;
            RuntimeShadowRenderer.draw(poseStack, buffer, () -> {
                ((ItemRenderer) (Object) this).render(
                        itemStack, displayContext, leftHand,
                        poseStack, buffer, combinedLight, combinedOverlay, model);
            });
            itemshadow$isRenderingShadow = false;
        }
    }

    @Unique
    private static boolean itemshadow$isLocationAllowed() {
        Minecraft mc = Minecraft.getInstance();
        // With no screen open, GUI items come from the hotbar.
        if (mc.screen == null) return ItemShadowConfig.hotbar;
        // CreativeModeInventoryScreen is tested before AbstractContainerScreen, so it keeps its own
        // rule even if it is also an AbstractContainerScreen.
        if (mc.screen instanceof CreativeModeInventoryScreen)
            return ItemShadowConfig.inventorySlots || ItemShadowConfig.creativeTabIcons;
        if (mc.screen instanceof AbstractContainerScreen)
            return ItemShadowConfig.inventorySlots;
        // Any other screen always allows shadows.
        return true;
    }
}
