// The stand-in game's start (stubs/): the host's part and no more. Run with the stubs jar as a Java
// agent (it applies the mods' mixins) and the mod on the class path:
//   <game dir> <fabric|neoforge> [<option label>=<value> ...]
// It starts the mod as that loader does, reloads resources once as the game does at launch, sets a
// level, draws three GUI frames (a row of every item with no screen open, as the hotbar, then with
// a container screen open, then with the creative screen open), opens the settings screen as that
// loader's mod list does, sets the options given (Yes/No, a number, a colour as #AARRGGBB, or default),
// saves, closes it, draws the hotbar frame again, and prints what each step did.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.gui.YACLScreen;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        // Arguments are positional here; the game's main reads named options such as --gameDir and
        // then runs its own loop.
        if (args.length < 2 || !List.of("fabric", "neoforge").contains(args[1])) {
            System.err.println("usage: <game dir> <fabric|neoforge> [<option label>=<value> ...]");
            System.exit(2);
        }
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Path gameDirectory = Path.of(args[0]);
        List<ModMenuApi> modMenu = null;
        ModContainer container = null;
        if (args[1].equals("fabric")) {
            modMenu = Loaders.fabric(gameDirectory);
            System.out.println("Fabric: ran the main entrypoints of fabric.mod.json; modmenu entrypoints kept: " + modMenu.size());
        } else {
            container = Loaders.neoforge(gameDirectory);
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

        Screen modList = new Screen(Component.literal("Mods"));
        minecraft.setScreen(modList);
        YACLScreen screen = (YACLScreen) (modMenu != null ? modMenu.get(0).getModConfigScreenFactory().create(modList)
                : container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(minecraft, modList));
        minecraft.setScreen(screen);
        System.out.println("Settings screen: " + screen.getTitle());
        Map<String, Option<?>> options = new LinkedHashMap<>();
        for (ConfigCategory category : screen.config.categories()) {
            System.out.println("  " + category.name());
            for (OptionGroup group : category.groups()) {
                if (group.name() != null) System.out.println("    " + group.name());
                for (Option<?> option : group.options()) {
                    options.put(option.name().getString(), option);
                    System.out.println((group.name() != null ? "      " : "    ") + option.name() + ": " + shown(option));
                }
            }
        }
        for (int i = 2; i < args.length; i++) {
            String[] labelAndValue = args[i].split("=", 2);
            Option<?> option = options.get(labelAndValue[0]);
            if (option == null || labelAndValue.length < 2) {
                System.out.println("No option " + args[i]);
                continue;
            }
            if (labelAndValue[1].equals("default")) option.requestSetDefault();
            else set(option, labelAndValue[1]);
            System.out.println("Set " + option.name() + ": " + shown(option));
        }
        screen.finishOrSave();
        System.out.println("Saved: " + Files.readString(config).replaceAll("\\s+", " "));
        screen.onClose();
        System.out.println("Closed; open screen: " + minecraft.screen.getTitle());
        drawFrame(minecraft, "hotbar again", null);
    }

    private static <T> String shown(Option<T> option) {
        return option.controller().formatValue(option.pendingValue()).getString();
    }

    @SuppressWarnings("unchecked")
    private static <T> void set(Option<T> option, String text) {
        T current = option.pendingValue();
        Object value = current instanceof Boolean ? (Object) (text.equalsIgnoreCase("yes") || text.equalsIgnoreCase("true"))
                : current instanceof Integer ? (Object) Integer.parseInt(text)
                : new Color((int) Long.parseLong(text.replace("#", ""), 16), true);
        option.requestSet((T) value);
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
