// Stand-in for the game's creative inventory screen (stubs/).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class CreativeModeInventoryScreen extends AbstractContainerScreen {
    public CreativeModeInventoryScreen() {
        super(Component.literal("Creative"));
    }
}
