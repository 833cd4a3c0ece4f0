// Stand-in for the game's queued GUI item (stubs/); the GuiRenderer draws it from the item atlas.
package net.minecraft.client.renderer.state.gui;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.joml.Matrix3x2f;

public record GuiItemRenderState(String name, Matrix3x2f pose, ItemStackRenderState itemStackRenderState,
                                 int x, int y, ScreenRectangle scissorArea) {
}
