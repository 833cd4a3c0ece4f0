/*
 * Lets ModMenu open the settings: its factory builds an ItemShadowConfigScreen with the calling
 * screen as parent.
 */
package com.cytevia.itemshadow.fabric.compat;

import com.cytevia.itemshadow.fabric.ItemShadowConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ItemShadowConfigScreen::create;
    }
}
