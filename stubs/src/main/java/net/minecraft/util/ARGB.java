// Stand-in for the game's packed-colour helpers (stubs/).
package net.minecraft.util;

public class ARGB {
    public static int alpha(int argb) {
        return argb >>> 24;
    }
}
