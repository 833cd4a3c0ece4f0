// Stand-in for the game's GUI render state (stubs/): keeps what a frame queues, in order.
// Nothing is rasterised.
package net.minecraft.client.renderer.state.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiRenderState {
    private final List<Object> elements = new ArrayList<>();

    public void addGuiElement(ColoredRectangleRenderState element) {
        elements.add(element);
    }

    public void addBlitToCurrentLayer(BlitRenderState blit) {
        elements.add(blit);
    }

    public void submitItem(GuiItemRenderState item) {
        elements.add(item);
    }

    public List<Object> elements() {
        return elements;
    }
}
