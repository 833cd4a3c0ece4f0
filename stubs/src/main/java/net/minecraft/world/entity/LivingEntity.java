// Stand-in for the game's living entity (stubs/); only passed along as an item's holder.
package net.minecraft.world.entity;

public class LivingEntity {
}
