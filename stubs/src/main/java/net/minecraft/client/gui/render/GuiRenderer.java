// Stand-in for the game's GUI renderer (stubs/): draws each queued item from the item atlas, its
// blits queued right after it. Nothing is rasterised.
package net.minecraft.client.gui.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.util.List;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.gui.BlitRenderState;
import net.minecraft.client.renderer.state.gui.GuiItemRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;

public class GuiRenderer {
    private final GuiRenderState renderState;
    private final GuiItemAtlas itemAtlas = new GuiItemAtlas();

    public GuiRenderer(GuiRenderState renderState) {
        this.renderState = renderState;
    }

    public void render() {
        List<Object> queued = List.copyOf(renderState.elements());
        renderState.elements().clear();
        for (Object element : queued) {
            renderState.elements().add(element);
            // The slot is only looked up, never drawn into; the game first renders the item's
            // model into its slot so the blit shows it.
            if (element instanceof GuiItemRenderState item) submitBlitFromItemAtlas(item, itemAtlas.slot(item));
        }
    }

    private void submitBlitFromItemAtlas(GuiItemRenderState item, GuiItemAtlas.SlotView slot) {
        renderState.addBlitToCurrentLayer(new BlitRenderState(RenderPipelines.GUI_TEXTURED_PREMULTIPLIED_ALPHA,
                TextureSetup.singleTexture(slot.textureView(), RenderSystem.getSamplerCache().getRepeat(FilterMode.NEAREST)),
                item.pose(), item.x(), item.y(), item.x() + 16, item.y() + 16,
                slot.u0(), slot.u1(), slot.v0(), slot.v1(), 0xFFFFFFFF, item.scissorArea(), null));
    }
}
