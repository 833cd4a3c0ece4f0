// Stand-in for a GPU texture sampler (stubs/): how it wraps and filters.
package com.mojang.blaze3d.textures;

public record GpuSampler(boolean repeat, FilterMode filter) {
}
