// Stand-in for the game's item model resolver (stubs/). A reload reads the item textures of
// <game dir>/assets: assets/<namespace>/textures/item/<name>.png is a flat item <namespace>:<name>,
// textures/block/<name>.png an item whose model uses block light. New ids join BuiltInRegistries.ITEM.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    private final Map<Item, Model> models = new HashMap<>();

    private record Model(TextureAtlasSprite sprite, boolean usesBlockLight) {
    }

    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context,
                                 Level level, LivingEntity owner, int seed) {
        Model model = models.get(stack.getItem());
        // Context, level, owner and seed are ignored; the game's resolver picks the model from the
        // stack's item model component and passes them to it.
        if (model != null) state.setModel(new Material.Baked(model.sprite()), model.usesBlockLight());
    }

    public void reload(Path assets) {
        models.clear();
        try {
            for (Path namespace : list(assets)) {
                for (String kind : new String[]{"item", "block"}) {
                    for (Path png : list(namespace.resolve("textures").resolve(kind))) {
                        String name = png.getFileName().toString();
                        if (!name.endsWith(".png")) continue;
                        Identifier id = new Identifier(namespace.getFileName().toString(), name.substring(0, name.length() - 4));
                        Item item = BuiltInRegistries.ITEM.getValue(id);
                        // Unknown ids join the registry here; the game's item registry is frozen
                        // after start-up.
                        if (item == null) item = BuiltInRegistries.ITEM.register(id, new Item());
                        TextureAtlasSprite sprite = new TextureAtlasSprite(new SpriteContents(NativeImage.read(png)));
                        models.put(item, new Model(sprite, kind.equals("block")));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.sorted().toList();
        }
    }
}
