// Stand-in for the game's model material (stubs/): a baked material is its sprite.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface Material {
    record Baked(TextureAtlasSprite sprite) {
    }
}
