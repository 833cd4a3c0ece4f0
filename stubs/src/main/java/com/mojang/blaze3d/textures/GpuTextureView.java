// Stand-in for a GPU texture view (stubs/): its label and size; there is no GPU here.
package com.mojang.blaze3d.textures;

public record GpuTextureView(String label, int width, int height) {
}
