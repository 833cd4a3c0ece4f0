// Stand-in for the game's item display contexts (stubs/).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GUI
}
