// Stand-in for the game's render system (stubs/): only its sampler cache.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

import java.util.EnumMap;
import java.util.Map;

public class RenderSystem {
    private static final SamplerCache SAMPLER_CACHE = new SamplerCache();

    public static SamplerCache getSamplerCache() {
        return SAMPLER_CACHE;
    }

    /** One sampler a setting, made the first time it is asked for. */
    public static class SamplerCache {
        private final Map<FilterMode, GpuSampler> repeat = new EnumMap<>(FilterMode.class);

        public GpuSampler getRepeat(FilterMode filter) {
            return repeat.computeIfAbsent(filter, f -> new GpuSampler(true, f));
        }
    }
}
