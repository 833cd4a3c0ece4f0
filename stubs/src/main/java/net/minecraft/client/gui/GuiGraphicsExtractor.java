// Stand-in for the game's GUI drawing front (stubs/): queues what a screen draws into a
// GuiRenderState, under a pose stack.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.gui.GuiItemRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private final Minecraft minecraft;
    private final GuiRenderState guiRenderState;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(Minecraft minecraft, GuiRenderState guiRenderState) {
        this.minecraft = minecraft;
        this.guiRenderState = guiRenderState;
    }

    public void item(LivingEntity owner, Level level, ItemStack stack, int x, int y, int seed) {
        if (stack.isEmpty()) return;
        ItemStackRenderState state = new ItemStackRenderState();
        minecraft.getItemModelResolver().updateForTopItem(state, stack, ItemDisplayContext.GUI, level, owner, seed);
        if (state.isEmpty()) return;
        String name = String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        // The scissor area is always null here, so the item is never clipped; the game passes the
        // top of its scissor stack.
        guiRenderState.submitItem(new GuiItemRenderState(name, new Matrix3x2f(pose), state, x, y, null));
    }
}
