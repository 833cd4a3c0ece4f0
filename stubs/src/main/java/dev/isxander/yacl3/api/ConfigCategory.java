// Stand-in for YACL's config category (stubs/): its options not in a group form the first, unnamed group.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public record ConfigCategory(Component name, List<OptionGroup> groups) {
    public static Builder createBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Component name;
        private final OptionGroup.Builder root = OptionGroup.createBuilder();
        private final List<OptionGroup> groups = new ArrayList<>();

        public Builder name(Component name) {
            this.name = name;
            return this;
        }

        public Builder option(Option<?> option) {
            root.option(option);
            return this;
        }

        public Builder group(OptionGroup group) {
            groups.add(group);
            return this;
        }

        /**
         * Builds even without a name, which YACL's builder requires.
         */
        public ConfigCategory build() {
            List<OptionGroup> all = new ArrayList<>(groups);
            all.add(0, root.build());
            return new ConfigCategory(name, List.copyOf(all));
        }
    }
}
