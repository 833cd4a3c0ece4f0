package com.cytevia.itemshadow;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import standin.Loaders;

/**
 * The stand-in game that all tests share. ItemShadowConfig resolves its file once, so there is
 * one game directory; a loader start comes first, so the mixin config is in before any game class.
 */
final class TestGame {
    static final Path DIR = Path.of("target", "test-game");
    static final Path CONFIG = DIR.resolve("config").resolve("itemshadow.json");

    /** Starts the mod as Fabric does, with default settings, and reloads these item textures. */
    static void start() throws Exception {
        Loaders.fabric(DIR);
        defaults();
        texture("item", "small", "##", "#+");
        texture("item", "small_copy", "##", "#+");
        texture("item", "clear");
        texture("block", "cube", "################");
        Minecraft.getInstance().reloadResourcePacks().join();
    }

    static ItemStack stack(String name) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(new Identifier("test", name)));
    }

    static void defaults() {
        ItemShadowConfig.enabled = true;
        ItemShadowConfig.inventorySlots = true;
        ItemShadowConfig.hotbar = true;
        ItemShadowConfig.creativeTabIcons = true;
        ItemShadowConfig.offsetX = 1;
        ItemShadowConfig.offsetY = 1;
        ItemShadowConfig.shadowColor = new Color(0, 0, 0, 64);
    }

    /** Writes assets/test/textures/<kind>/<name>.png; rows use '#' for opaque, '+' for alpha 128, anything else clear. */
    private static void texture(String kind, String name, String... rows) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                char c = rows[y].charAt(x);
                image.setRGB(x, y, c == '#' ? 0xFF336699 : c == '+' ? 0x80336699 : 0);
            }
        }
        Path file = DIR.resolve("assets/test/textures").resolve(kind).resolve(name + ".png");
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}
