// The loaders' part (stubs/), standing in for Fabric Loader and NeoForge: each reads the mod's
// metadata from the class path, adds its mixin configs before the game's classes load, makes
// Minecraft for the game directory and starts the mod the way that loader does.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Loaders {
    private static final Pattern TOML_ENTRY = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    /** Fabric: runs the "main" entrypoints of fabric.mod.json and returns its "modmenu" ones. */
    public static List<ModMenuApi> fabric(Path gameDirectory) throws Exception {
        JsonObject metadata = JsonParser.parseString(read("fabric.mod.json")).getAsJsonObject();
        // Entries are read as strings; Fabric also accepts objects naming a config and an
        // environment.
        for (JsonElement config : metadata.getAsJsonArray("mixins")) MixinAgent.addConfiguration(config.getAsString());
        new Minecraft(gameDirectory.toFile());
        JsonObject entrypoints = metadata.getAsJsonObject("entrypoints");
        // Only main entrypoints run; a Fabric client also runs the client ones.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        List<ModMenuApi> modMenu = new ArrayList<>();
        for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
            modMenu.add((ModMenuApi) Class.forName(name.getAsString()).getConstructor().newInstance());
        }
        return modMenu;
    }

    /** NeoForge: constructs the class marked @Mod with the mod id of META-INF/neoforge.mods.toml. */
    public static ModContainer neoforge(Path gameDirectory) throws Exception {
        String modId = null;
        String table = "";
        // Lines are matched singly, not parsed as TOML, and only the first [[mods]] modId is kept;
        // NeoForge reads the whole file and every mod.
        for (String line : read("META-INF/neoforge.mods.toml").split("\n")) {
            line = line.trim();
            Matcher entry = TOML_ENTRY.matcher(line);
            if (line.startsWith("[")) {
                table = line;
            } else if (entry.matches() && table.equals("[[mods]]") && entry.group(1).equals("modId") && modId == null) {
                modId = entry.group(2);
            } else if (entry.matches() && table.equals("[[mixins]]") && entry.group(1).equals("config")) {
                MixinAgent.addConfiguration(entry.group(2));
            }
        }
        new Minecraft(gameDirectory.toFile());
        ModContainer container = new ModContainer(modId);
        // Only a constructor taking just the ModContainer is used; NeoForge also accepts ones
        // taking the mod event bus or Dist, in any mix.
        findModClass(modId).getConstructor(ModContainer.class).newInstance(container);
        return container;
    }

    /** Reads the class files beside the mods.toml, as NeoForge scans a mod, for the @Mod class. */
    private static Class<?> findModClass(String modId) throws Exception {
        URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        Path root = toml.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(toml.toURI(), Map.of()).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        String descriptor = Type.getDescriptor(Mod.class);
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations == null) continue;
                for (AnnotationNode annotation : node.visibleAnnotations) {
                    if (annotation.desc.equals(descriptor) && annotation.values.equals(List.of("value", modId))) {
                        return Class.forName(Type.getObjectType(node.name).getClassName());
                    }
                }
            }
        }
        throw new ClassNotFoundException("No @Mod(\"" + modId + "\") class");
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            if (in == null) throw new IOException("No " + resource + " on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
