/*
 * Draws one test item through the game's GUI path and turns each queued render element into a line
 * of text. The tests compare that text, order included, for the flat "small" texture and the block
 * "cube" texture. A flat item gets 1x1 shadow rectangles queued before it, and a block item gets a
 * tinted, offset copy of its blit. Both are clipped to the 16x16 slot. The open screen decides
 * which setting applies: no screen follows hotbar, a container screen follows inventorySlots and
 * the creative screen follows creativeTabIcons.
 */
package com.cytevia.itemshadow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.state.gui.BlitRenderState;
import net.minecraft.client.renderer.state.gui.ColoredRectangleRenderState;
import net.minecraft.client.renderer.state.gui.GuiItemRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemShadowDrawTest {

    @BeforeEach
    void start() throws Exception {
        TestGame.start();
    }

    /** Draws one item at 20,40 as the game's GUI does, and describes each element queued. */
    private static List<String> draw(String name, Screen screen) {
        Minecraft minecraft = Minecraft.getInstance();
        // The open screen decides which setting controls the shadow; null here is governed by
        // hotbar, as the last test shows.
        minecraft.setScreen(screen);
        GuiRenderState state = new GuiRenderState();
        new GuiGraphicsExtractor(minecraft, state).item(null, null, TestGame.stack(name), 20, 40, 0);
        // Elements are read only after render(), so the list also holds what render() queues, such
        // as the final white blit over the item's 16x16 box.
        new GuiRenderer(state).render();
        List<String> queued = new ArrayList<>();
        for (Object element : state.elements()) {
            if (element instanceof ColoredRectangleRenderState r) {
                // Each line gives the two corners, the colour as eight hex digits in ARGB order
                // and the scissor area.
                queued.add(String.format("rect %d,%d %d,%d %08X %s", r.x0(), r.y0(), r.x1(), r.y1(), r.col1(), r.scissorArea()));
            } else if (element instanceof BlitRenderState b) {
                queued.add(String.format("blit %d,%d %d,%d %08X %s", b.x0(), b.y0(), b.x1(), b.y1(), b.color(), b.scissorArea()));
            } else if (element instanceof GuiItemRenderState) {
                queued.add("item");
            }
        }
        return queued;
    }

    @Test
    void flatItemGetsItsRunsBeforeTheItemClippedToItsSlot() {
        assertEquals(List.of(
                "rect 21,41 22,42 1F000000 20,40 16x16",
                "rect 22,41 23,42 40000000 20,40 16x16",
                "rect 21,42 22,43 40000000 20,40 16x16",
                "rect 22,42 23,43 20000000 20,40 16x16",
                "item",
                "blit 20,40 36,56 FFFFFFFF null"), draw("small", null));
    }

    @Test
    void blockLitItemGetsATintedOffsetBlitBeforeItsOwn() {
        // Red with alpha 128 is expected as the tint 80FF0000 on the offset blit.
        ItemShadowConfig.shadowColor = new Color(255, 0, 0, 128);
        assertEquals(List.of(
                "item",
                "blit 21,41 37,57 80FF0000 20,40 16x16",
                "blit 20,40 36,56 FFFFFFFF null"), draw("cube", null));
    }

    @Test
    void changedOffsetRebakesBeforeTheNextDraw() {
        // start() reloaded at offset 1,1, so getting 19,40 here shows the new offset is used on
        // the next draw without another reload.
        ItemShadowConfig.offsetX = -1;
        ItemShadowConfig.offsetY = 0;
        assertEquals("rect 19,40 20,41 40000000 20,40 16x16", draw("small", null).get(0));
    }

    @Test
    void noShadowWhereTheSettingsSayNo() {
        // An anonymous subclass gives a container screen, so inventorySlots applies.
        Screen chest = new AbstractContainerScreen(Component.literal("Chest")) {};
        Screen creative = new CreativeModeInventoryScreen();
        // The outcome with no shadow: only the item and its own white blit.
        List<String> none = List.of("item", "blit 20,40 36,56 FFFFFFFF null");

        ItemShadowConfig.enabled = false;
        assertEquals(none, draw("small", null));
        assertEquals(none, draw("cube", null));
        // defaults() between the cases means each check turns off just one thing: enabled, a fully
        // clear colour or a zero offset.
        TestGame.defaults();
        ItemShadowConfig.shadowColor = new Color(0, 0, 0, 0);
        assertEquals(none, draw("small", null));
        assertEquals(none, draw("cube", null));
        TestGame.defaults();
        ItemShadowConfig.offsetX = 0;
        ItemShadowConfig.offsetY = 0;
        assertEquals(none, draw("small", null));
        assertEquals(none, draw("cube", null));
        TestGame.defaults();

        ItemShadowConfig.hotbar = false;
        assertEquals(none, draw("small", null));
        assertEquals(none, draw("cube", null));
        // With hotbar off, a container screen still gets the full six elements: four rectangles,
        // the item and its blit.
        assertEquals(6, draw("small", chest).size());
        ItemShadowConfig.inventorySlots = false;
        assertEquals(none, draw("small", chest));
        assertEquals(none, draw("cube", chest));
        assertEquals(6, draw("small", creative).size());
        ItemShadowConfig.creativeTabIcons = false;
        assertEquals(none, draw("small", creative));
        assertEquals(none, draw("cube", creative));
    }
}
