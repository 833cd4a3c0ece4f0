package com.cytevia.itemshadow.mixin;

import com.cytevia.itemshadow.ItemShadowConfig;
import com.cytevia.itemshadow.client.cache.ShadowTextureCache;
import com.cytevia.itemshadow.client.renderer.FlatShadowRenderer;
import com.cytevia.itemshadow.client.renderer.RuntimeShadowRenderer;

import net.minecraft.class_1087;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_918.class)
public class ItemRendererMixin {

    // Guards against recursion when the item is re-rendered for the shadow pass
    @Unique
    private static boolean itemshadow$isRenderingShadow = false;

    /**
     * Runs at the head, so the shadow is drawn before the item in the same call.
     */
    @Inject(method = "method_23179",
            at = @At("HEAD"))
    private void itemshadow$renderShadow(class_1799 itemStack, class_811 displayContext,
            boolean leftHand, class_4587 poseStack, class_4597 buffer, int combinedLight,
            int combinedOverlay, class_1087 model, CallbackInfo ci) {

        // Only empty stacks are skipped, and only the field_4317 display context gets a shadow.
        if (itemStack.method_7960() || displayContext != class_811.field_4317) return;
        if (itemshadow$isRenderingShadow) return;
        if (!ItemShadowConfig.enabled) return;
        if (!ShadowTextureCache.isReady()) return;
        if (ItemShadowConfig.shadowColor.getAlpha() == 0) return;
        // A zero offset would put the shadow exactly under the item, so nothing is drawn.
        if (ItemShadowConfig.offsetX == 0 && ItemShadowConfig.offsetY == 0) return;

        if (!itemshadow$isLocationAllowed()) return;

        class_1792 item = itemStack.method_7909();
        ShadowTextureCache.ShadowQuads quads = ShadowTextureCache.get(item);

        // Precomputed quads take priority; the runtime pass is used only when none exist and the
        // model test passes.
        if (quads != null) {
            FlatShadowRenderer.draw(poseStack, quads, buffer);
        } else if (model.method_4713() || model.method_4712()) {
            // Set before re-entering method_23179, so the nested call returns early instead of
            // drawing a second shadow.
            itemshadow$isRenderingShadow = true;
            RuntimeShadowRenderer.draw(poseStack, buffer, () -> {
                ((class_918) (Object) this).method_23179(
                        itemStack, displayContext, leftHand,
                        poseStack, buffer, combinedLight, combinedOverlay, model);
            });
            itemshadow$isRenderingShadow = false;
        }
    }

    @Unique
    private static boolean itemshadow$isLocationAllowed() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 == null) return ItemShadowConfig.hotbar;
        // class_481 is tested before class_465, so it keeps its own rule even if it is also a
        // class_465.
        if (mc.field_1755 instanceof class_481)
            return ItemShadowConfig.inventorySlots || ItemShadowConfig.creativeTabIcons;
        if (mc.field_1755 instanceof class_465)
            return ItemShadowConfig.inventorySlots;
        return true;
    }
}
