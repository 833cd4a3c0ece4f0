/*
 * NeoForge entry point for the itemshadow mod, which runs shared setup and then hooks the settings
 * screen into the mod list's config button.
 */
package com.cytevia.itemshadow.neoforge;

import com.cytevia.itemshadow.ItemShadow;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod("itemshadow")
public class ItemShadowNeoForge {

    public ItemShadowNeoForge(ModContainer container) {
        ItemShadow.init();
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (mc, parent) -> ItemShadowConfigScreen.create(parent));
    }
}
