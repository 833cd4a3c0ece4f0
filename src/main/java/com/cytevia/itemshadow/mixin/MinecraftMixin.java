/*
 * Keeps the shadow cache in step with the loaded resources. It rebuilds after each resource reload
 * finishes, and builds when a level is set if no bake has completed yet.
 */
package com.cytevia.itemshadow.mixin;

import com.cytevia.itemshadow.client.cache.ShadowTextureCache;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public class MinecraftMixin {

    @Inject(method = "reloadResourcePacks()Ljava/util/concurrent/CompletableFuture;", at = @At("RETURN"))
    private void itemshadow$afterReload(CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        // Baking waits for the reload future to finish, because the item models and sprites it
        // samples come from the reloaded resources.
        cir.getReturnValue().thenRun(ShadowTextureCache::bakeAll);
    }

    @Inject(method = "setLevel", at = @At("TAIL"))
    private void itemshadow$onWorldLoad(ClientLevel level, CallbackInfo ci) {
        // Covers the case where no bake ran, or an earlier one returned before setting ready.
        if (!ShadowTextureCache.isReady()) {
            ShadowTextureCache.bakeAll();
        }
    }
}
