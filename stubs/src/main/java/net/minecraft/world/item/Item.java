// Stand-in for the game's item type (stubs/); items live in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

public class Item {
}
