/*
 * Exposes the private originalImage of SpriteContents so ShadowTextureCache can sample a sprite's
 * alpha.
 */
package com.cytevia.itemshadow.mixin;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.SpriteContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SpriteContents.class)
public interface SpriteContentsAccessor {
    @Accessor("originalImage")
    NativeImage itemshadow$getOriginalImage();
}
