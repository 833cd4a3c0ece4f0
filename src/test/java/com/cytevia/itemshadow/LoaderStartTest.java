/*
 * Checks what each loader's start does: Fabric writes the default settings file, and NeoForge
 * builds a container with the mod id and a config screen extension. A resource reload is also
 * shown to bake the shadow texture cache again.
 */
package com.cytevia.itemshadow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytevia.itemshadow.client.cache.ShadowTextureCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

import standin.Loaders;

class LoaderStartTest {

    @Test
    void fabricStartWritesTheDefaultSettings() throws Exception {
        TestGame.start();
        // The file is deleted first, so the one read below must have been written by this start.
        Files.delete(TestGame.CONFIG);
        Loaders.fabric(TestGame.DIR);
        JsonObject written = JsonParser.parseString(Files.readString(TestGame.CONFIG)).getAsJsonObject();
        // Comparing parsed JSON means key order and spacing in the written file do not matter.
        assertEquals(JsonParser.parseString("{\"enabled\": true, \"inventorySlots\": true, \"hotbar\": true,"
                + " \"creativeTabIcons\": true, \"offsetX\": 1, \"offsetY\": 1, \"shadowRed\": 0, \"shadowGreen\": 0,"
                + " \"shadowBlue\": 0, \"shadowOpacity\": 64}"), written);
    }

    @Test
    void neoForgeConstructsTheModWithItsContainer() throws Exception {
        ModContainer container = Loaders.neoforge(TestGame.DIR);
        assertEquals("itemshadow", container.getModId());
        assertTrue(container.getCustomExtension(IConfigScreenFactory.class).isPresent());
    }

    @Test
    void resourceReloadRunsTheMixinHook() throws Exception {
        TestGame.start();
        // The cache is emptied first, so isReady() can only be true if the reload baked it again.
        ShadowTextureCache.invalidate();
        Minecraft.getInstance().reloadResourcePacks().join();
        assertTrue(ShadowTextureCache.isReady());
    }
}
