// Stand-in for the game client (stubs/): one instance for a game directory, its open screen and
// level, and a resource reload that reads item textures from <game dir>/assets.
package net.minecraft.client;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModelResolver;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public Screen screen;
    public ClientLevel level;
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    /** Reads the item textures again; the returned future is complete once they are in place. */
    public CompletableFuture<Void> reloadResourcePacks() {
        itemModelResolver.reload(gameDirectory.toPath().resolve("assets"));
        return CompletableFuture.completedFuture(null);
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
