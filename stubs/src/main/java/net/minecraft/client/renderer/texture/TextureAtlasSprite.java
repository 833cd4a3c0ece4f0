// Stand-in for the game's atlas sprite (stubs/).
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(SpriteContents contents) {
}
