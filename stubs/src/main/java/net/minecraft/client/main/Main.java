// The stand-in game's start (stubs/): the host's part and no more. Run with the stubs jar as a Java
// agent (it applies the mods' mixins) and the mod on the class path:
//   <game dir> <fabric|neoforge>
// It starts the mod as that loader does, reloads resources once as the game does at launch, sets a
// level, draws three GUI frames (a row of every item with no screen open, as the hotbar, then with
// a container screen open, then with the creative screen open), and prints what each step did.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.gui.BlitRenderState;
import net.minecraft.client.renderer.state.gui.ColoredRectangleRenderState;
import net.minecraft.client.renderer.state.gui.GuiItemRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import standin.Loaders;

public class Main {
    public static void main(String[] args) throws Exception {
        if (args.length < 2 || !List.of("fabric", "neoforge").contains(args[1])) {
            System.err.println("usage: <game dir> <fabric|neoforge>");
            System.exit(2);
        }
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Path gameDirectory = Path.of(args[0]);
        if (args[1].equals("fabric")) {
            List<ModMenuApi> modMenu = Loaders.fabric(gameDirectory);
            System.out.println("Fabric: ran the main entrypoints of fabric.mod.json; modmenu entrypoints kept: " + modMenu.size());
        } else {
            ModContainer container = Loaders.neoforge(gameDirectory);
            System.out.println("NeoForge: constructed @Mod(\"" + container.getModId() + "\"); config screen factory registered: "
                    + container.getCustomExtension(IConfigScreenFactory.class).isPresent());
        }
        Path config = gameDirectory.resolve("config").resolve("itemshadow.json");
        System.out.println("Settings (" + config + "): " + Files.readString(config).replaceAll("\\s+", " "));

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.reloadResourcePacks().join();
        System.out.println("Resources reloaded");
        minecraft.setLevel(new ClientLevel());
        System.out.println("Level set");

        drawFrame(minecraft, "hotbar, no screen open", null);
        drawFrame(minecraft, "container screen open", new AbstractContainerScreen(Component.literal("Chest")) {});
        drawFrame(minecraft, "creative screen open", new CreativeModeInventoryScreen());
        minecraft.setScreen(null);
    }

    /** Draws every item in a row of 18-pixel slots, then prints what was queued for each, in order. */
    static void drawFrame(Minecraft minecraft, String label, Screen screen) {
        minecraft.setScreen(screen);
        GuiRenderState state = new GuiRenderState();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft, state);
        int x = 0;
        for (Item item : BuiltInRegistries.ITEM) {
            graphics.item(null, minecraft.level, new ItemStack(item), x, 0, x);
            x += 18;
        }
        new GuiRenderer(state).render();
        System.out.println("Frame (" + label + "):");
        List<String> beforeItem = new ArrayList<>();
        for (Object element : state.elements()) {
            if (element instanceof ColoredRectangleRenderState rect) {
                beforeItem.add(String.format("    rect %d,%d to %d,%d colour #%08X scissor %s",
                        rect.x0(), rect.y0(), rect.x1(), rect.y1(), rect.col1(), rect.scissorArea()));
            } else if (element instanceof GuiItemRenderState item) {
                System.out.println("  " + item.name() + ":");
                beforeItem.forEach(System.out::println);
                beforeItem.clear();
                System.out.println("    item at " + item.x() + "," + item.y());
            } else if (element instanceof BlitRenderState blit) {
                System.out.printf("    blit %d,%d to %d,%d colour #%08X scissor %s%n",
                        blit.x0(), blit.y0(), blit.x1(), blit.y1(), blit.color(), blit.scissorArea());
            }
        }
    }
}
