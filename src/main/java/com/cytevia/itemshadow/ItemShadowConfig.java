/*
 * Keeps the shadow settings in public static fields that the render mixins read directly. It
 * stores them as pretty-printed JSON at config/itemshadow.json under the game directory. load
 * copies a parsed Data object into the fields, or writes the current defaults when no file exists
 * yet. save goes the other way and splits the Color into four integer channels. getShadowArgb
 * packs the colour into one int for drawing.
 */
package com.cytevia.itemshadow;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public class ItemShadowConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The path is resolved when the class is initialised, so Minecraft.getInstance() must already
     * be usable the first time this class is touched.
     */
    private static final Path CONFIG_PATH = Minecraft.getInstance().gameDirectory.toPath()
            .resolve("config").resolve("itemshadow.json");

    public static boolean enabled = true;
    public static boolean inventorySlots = true;
    public static boolean hotbar = true;
    public static boolean creativeTabIcons = true;
    public static int offsetX = 1;
    public static int offsetY = 1;
    /**
     * The default is black at alpha 64 of 255, about a quarter opacity.
     */
    public static Color shadowColor = new Color(0, 0, 0, 64);

    /**
     * Data mirrors the JSON layout. Its field initialisers act as defaults for keys missing from
     * the file, because Gson builds it through its no-argument constructor.
     */
    private static class Data {
        boolean enabled = true;
        boolean inventorySlots = true;
        boolean hotbar = true;
        boolean creativeTabIcons = true;
        int offsetX = 1;
        int offsetY = 1;
        int shadowRed = 0;
        int shadowGreen = 0;
        int shadowBlue = 0;
        int shadowOpacity = 64;
    }

    public static void load() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                Data data = GSON.fromJson(Files.readString(CONFIG_PATH), Data.class);
                // Gson returns null for an empty file, and in that case every field keeps its
                // current value.
                if (data != null) {
                    enabled = data.enabled;
                    inventorySlots = data.inventorySlots;
                    hotbar = data.hotbar;
                    creativeTabIcons = data.creativeTabIcons;
                    offsetX = data.offsetX;
                    offsetY = data.offsetY;
                    // Color throws IllegalArgumentException when a channel is outside 0 to 255.
                    // The fields assigned above then keep the file's values, while shadowColor
                    // keeps its previous one.
                    shadowColor = new Color(data.shadowRed, data.shadowGreen, data.shadowBlue, data.shadowOpacity);
                }
            } else {
                // A missing file is created from the current values so that it can be edited.
                save();
            }
        } catch (IOException | JsonParseException | IllegalArgumentException e) {
            ItemShadow.LOGGER.error("Failed to load config", e);
        }
    }

    public static void save() {
        try {
            // The config directory may not exist on first launch, and this call does nothing if it
            // already does.
            Files.createDirectories(CONFIG_PATH.getParent());
            Data data = new Data();
            data.enabled = enabled;
            data.inventorySlots = inventorySlots;
            data.hotbar = hotbar;
            data.creativeTabIcons = creativeTabIcons;
            data.offsetX = offsetX;
            data.offsetY = offsetY;
            data.shadowRed = shadowColor.getRed();
            data.shadowGreen = shadowColor.getGreen();
            data.shadowBlue = shadowColor.getBlue();
            data.shadowOpacity = shadowColor.getAlpha();
            Files.writeString(CONFIG_PATH, GSON.toJson(data));
        } catch (IOException e) {
            ItemShadow.LOGGER.error("Failed to save config", e);
        }
    }

    public static int getShadowArgb() {
        // Alpha goes in the top byte, so the default colour packs to 0x40000000. Any alpha of 128
        // or more gives a negative int, which callers unpack with shifts and 0xFF masks.
        return shadowColor.getAlpha() << 24 |
                shadowColor.getRed() << 16 |
                shadowColor.getGreen() << 8 |
                shadowColor.getBlue();
    }
}
