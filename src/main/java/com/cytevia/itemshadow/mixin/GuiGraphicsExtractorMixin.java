/*
 * Hooks the start of the GUI item-drawing call so a flat item's cached shadow is queued before the
 * item itself. Cheap checks on the stack and config come first. The location check follows, then a
 * synchronous rebake if the offsets changed since the last bake, and finally the cache lookup.
 * Block-lit items have no cache entry, so nothing is drawn for them here.
 */
package com.cytevia.itemshadow.mixin;

import com.cytevia.itemshadow.ItemShadowConfig;
import com.cytevia.itemshadow.client.cache.ShadowTextureCache;
import com.cytevia.itemshadow.client.renderer.ShadowSubmitter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsExtractorMixin {

    @Shadow
    @Final
    private GuiRenderState guiRenderState;

    @Shadow
    @Final
    private Matrix3x2fStack pose;

    @Inject(method = "item(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;III)V", at = @At("HEAD"))
    private void itemshadow$renderShadow(LivingEntity owner, Level level, ItemStack itemStack, int x, int y, int seed, CallbackInfo ci) {
        // Empty stacks and a disabled mod draw nothing.
        if (itemStack.isEmpty() || !ItemShadowConfig.enabled) return;
        if (!ShadowTextureCache.isReady()) return;
        if (ItemShadowConfig.shadowColor.getAlpha() == 0) return;
        // A zero offset would place the shadow exactly under the item.
        if (ItemShadowConfig.offsetX == 0 && ItemShadowConfig.offsetY == 0) return;

        if (!itemshadow$isLocationAllowed()) return;

        // This rebake runs inside drawing and covers the whole item registry, on the first item
        // drawn after the offsets change.
        if (ShadowTextureCache.needsRebake()) {
            ShadowTextureCache.bakeAll();
        }

        ShadowTextureCache.ShadowQuads quads = ShadowTextureCache.get(itemStack.getItem());
        if (quads != null) {
            // The scissor is the 16x16 slot in screen space. With offset (1,1), the shadow's
            // column at x 16 and row at y 16 fall outside and are clipped.
            ScreenRectangle slotBounds = new ScreenRectangle(x, y, 16, 16).transformAxisAligned(pose);
            // The pose is copied because the shared stack keeps changing after this call returns.
            ShadowSubmitter.submitFlat(guiRenderState, new Matrix3x2f(pose), x, y, quads, slotBounds);
        }
    }

    @Unique
    private boolean itemshadow$isLocationAllowed() {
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
