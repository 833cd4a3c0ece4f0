/*
 * Fabric entry point that runs the shared ItemShadow.init when the mod initialises.
 */
package com.cytevia.itemshadow.fabric;

import com.cytevia.itemshadow.ItemShadow;

import net.fabricmc.api.ModInitializer;

public class ItemShadowFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        ItemShadow.init();
    }
}
