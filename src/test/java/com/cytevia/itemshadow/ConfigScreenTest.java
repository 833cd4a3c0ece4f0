/*
 * Checks the mod's settings screen as each loader opens it: Fabric through the ModMenu factory of
 * the first entry Loaders.fabric returns, and NeoForge through the IConfigScreenFactory extension
 * of its container. Options are found by label, changed with set() and written with
 * finishOrSave(). The fields are then reset and reloaded to show that the save reached the file.
 */
package com.cytevia.itemshadow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.YACLScreen;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Loaders;

class ConfigScreenTest {
    /**
     * The parent that both screens are built with and that closing must return to.
     */
    private final Screen modList = new Screen(Component.literal("Mods"));

    @BeforeEach
    void start() throws Exception {
        TestGame.start();
        // Made current so the close test can see the screen switch back to it.
        Minecraft.getInstance().setScreen(modList);
    }

    /** The screen's options, keyed by label, in order. */
    private static Map<String, Option<?>> options(Screen screen) {
        // A LinkedHashMap keeps category, group and option order, which the NeoForge test
        // compares. A repeated label would replace the earlier option but keep its first position.
        Map<String, Option<?>> options = new LinkedHashMap<>();
        ((YACLScreen) screen).config.categories().forEach(category -> category.groups().forEach(group ->
                group.options().forEach(option -> options.put(option.name().getString(), option))));
        return options;
    }

    /**
     * The unchecked cast means a value of the wrong type for that label is not caught here. An
     * unknown label gives null from the map and fails on requestSet.
     */
    @SuppressWarnings("unchecked")
    private static <T> void set(Map<String, Option<?>> options, String label, T value) {
        ((Option<T>) options.get(label)).requestSet(value);
    }

    @Test
    void fabricScreenSavesChangedValuesToTheFile() throws Exception {
        Screen screen = Loaders.fabric(TestGame.DIR).get(0).getModConfigScreenFactory().create(modList);
        Map<String, Option<?>> options = options(screen);
        set(options, "Offset X", -2);
        set(options, "Shadow colour", new Color(10, 20, 30, 200));
        ((YACLScreen) screen).finishOrSave();

        // Putting the fields back to their defaults first means the assertions can pass only if
        // load() read the saved values back from the file.
        TestGame.defaults();
        ItemShadowConfig.load();
        assertEquals(-2, ItemShadowConfig.offsetX);
        // Offset Y was left alone, so it is expected to stay at its default of 1.
        assertEquals(1, ItemShadowConfig.offsetY);
        assertEquals(new Color(10, 20, 30, 200), ItemShadowConfig.shadowColor);
    }

    @Test
    void neoForgeScreenShowsTheSameOptionsAndReturnsToItsParent() throws Exception {
        IConfigScreenFactory factory = Loaders.neoforge(TestGame.DIR).getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        Screen screen = factory.createScreen(Minecraft.getInstance(), modList);
        Screen fabric = Loaders.fabric(TestGame.DIR).get(0).getModConfigScreenFactory().create(modList);
        assertEquals("Item Shadow", screen.getTitle().getString());
        assertEquals(List.of("Enabled", "Offset X", "Offset Y", "Shadow colour", "Inventory slots", "Hotbar",
                "Creative tab icons"), List.copyOf(options(screen).keySet()));
        // Both loaders must offer the same labels in the same order.
        assertEquals(List.copyOf(options(fabric).keySet()), List.copyOf(options(screen).keySet()));

        // The screen is made current first, so onClose() has something to replace with its parent.
        Minecraft.getInstance().setScreen(screen);
        screen.onClose();
        assertSame(modList, Minecraft.getInstance().screen);
    }
}
