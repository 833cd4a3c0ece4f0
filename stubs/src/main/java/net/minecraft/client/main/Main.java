// The stand-in game's start (stubs/): the host's part and no more. Run with the stubs jar as a Java
// agent (it applies the mods' mixins) and the mod on the class path:
//   <game dir> <fabric|neoforge>
// It starts the mod as that loader does, reloads resources once as the game does at launch, sets a
// level, and prints what each step did.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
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
    }
}
