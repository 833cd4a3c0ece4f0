// Stand-in for the game's world (stubs/).
package net.minecraft.world.level;

public class Level {
}
