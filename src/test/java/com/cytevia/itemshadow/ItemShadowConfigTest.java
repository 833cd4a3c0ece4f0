/*
 * Checks how ItemShadowConfig.load() reads the settings file into its static fields. It covers a
 * partial file, an empty file, an out-of-range value and broken JSON, and none of these may throw.
 */
package com.cytevia.itemshadow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemShadowConfigTest {

    @BeforeEach
    void start() throws Exception {
        TestGame.start();
    }

    @Test
    void fileValuesAreReadBack() throws Exception {
        // offsetY is missing from the file, so it keeps its default.
        Files.writeString(TestGame.CONFIG, "{\"enabled\": false, \"hotbar\": false, \"offsetX\": -3,"
                + " \"shadowRed\": 255, \"shadowGreen\": 16, \"shadowBlue\": 1, \"shadowOpacity\": 128}");
        // Set to 4 so the assertion below shows that load() put back the default of 1 rather than
        // keeping the current value.
        ItemShadowConfig.offsetY = 4;
        ItemShadowConfig.load();
        assertEquals(false, ItemShadowConfig.enabled);
        assertEquals(false, ItemShadowConfig.hotbar);
        assertEquals(true, ItemShadowConfig.inventorySlots);
        assertEquals(-3, ItemShadowConfig.offsetX);
        assertEquals(1, ItemShadowConfig.offsetY);
        assertEquals(new Color(255, 16, 1, 128), ItemShadowConfig.shadowColor);
        // Reading 0x80FF1001 byte by byte gives alpha 0x80 = 128, red 0xFF = 255, green 0x10 = 16
        // and blue 0x01 = 1, the colour read from the file.
        assertEquals(0x80FF1001, ItemShadowConfig.getShadowArgb());
    }

    @Test
    void emptyFileKeepsCurrentValues() throws Exception {
        ItemShadowConfig.offsetX = 3;
        // With an empty file the offset set just above stays at 3, and the colour stays at its
        // default of black with alpha 64 (0x40000000).
        Files.writeString(TestGame.CONFIG, "");
        ItemShadowConfig.load();
        assertEquals(3, ItemShadowConfig.offsetX);
        assertEquals(0x40000000, ItemShadowConfig.getShadowArgb());
    }

    @Test
    void badFileKeepsTheColourAndDoesNotThrow() throws Exception {
        // An opacity of 300 is outside 0 to 255, yet offsetX is still read as 2 while the colour
        // keeps its default.
        Files.writeString(TestGame.CONFIG, "{\"offsetX\": 2, \"shadowOpacity\": 300}");
        ItemShadowConfig.load();
        assertEquals(2, ItemShadowConfig.offsetX);
        assertEquals(0x40000000, ItemShadowConfig.getShadowArgb());
        // Truncated JSON must not throw, and offsetX keeps the 2 from the previous load.
        Files.writeString(TestGame.CONFIG, "{\"offsetX\": 3,");
        ItemShadowConfig.load();
        assertEquals(2, ItemShadowConfig.offsetX);
    }
}
