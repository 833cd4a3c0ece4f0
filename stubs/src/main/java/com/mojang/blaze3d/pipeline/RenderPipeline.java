// Stand-in for the game's render pipeline (stubs/): only its name; nothing is rasterised.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
