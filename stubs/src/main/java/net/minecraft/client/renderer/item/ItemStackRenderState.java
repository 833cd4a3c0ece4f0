// Stand-in for the game's item render state (stubs/), filled by ItemModelResolver.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.util.RandomSource;

public class ItemStackRenderState {
    private final List<Material.Baked> particleMaterials = new ArrayList<>();
    private boolean usesBlockLight;

    /**
     * Keeps only a particle material; the game's state also keeps the layers that draw the item.
     */
    void setModel(Material.Baked particle, boolean usesBlockLight) {
        particleMaterials.clear();
        particleMaterials.add(particle);
        this.usesBlockLight = usesBlockLight;
    }

    public boolean isEmpty() {
        return particleMaterials.isEmpty();
    }

    public boolean usesBlockLight() {
        return usesBlockLight;
    }

    public Material.Baked pickParticleMaterial(RandomSource random) {
        return particleMaterials.isEmpty() ? null : particleMaterials.get(random.nextInt(particleMaterials.size()));
    }
}
