package com.cytevia.itemshadow.util;

public class ModelSilhouette {

    private static final long FNV_OFFSET = 0xcbf29ce484222325L;
    private static final long FNV_PRIME = 0x100000001b3L;

    // 64-bit FNV-1a hash over the grid dimensions followed by every cell value
    public static long fingerprint(byte[][] grid) {
        long h = FNV_OFFSET;
        h ^= grid.length;
        h *= FNV_PRIME;
        // An empty grid throws here. Only the first row's width is mixed in.
        h ^= grid[0].length;
        h *= FNV_PRIME;
        for (byte[] row : grid) {
            for (byte cell : row) {
                // The mask hashes negative bytes as 128..255 instead of sign-extending them.
                h ^= cell & 0xFF;
                h *= FNV_PRIME;
            }
        }
        return h;
    }
}
