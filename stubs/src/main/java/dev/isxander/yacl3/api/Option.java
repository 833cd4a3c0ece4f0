// Stand-in for YACL's option (stubs/): a binding (default, getter, setter), a controller, and the
// pending value that the screen edits; saving applies it through the setter.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class Option<T> {
    private final Component name;
    private final OptionDescription description;
    private final Binding<T> binding;
    private Controller<T> controller;
    private T pendingValue;

    private Option(Component name, OptionDescription description, Binding<T> binding) {
        this.name = name;
        this.description = description;
        this.binding = binding;
    }

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    public Component name() {
        return name;
    }

    public Controller<T> controller() {
        return controller;
    }

    public T pendingValue() {
        return pendingValue;
    }

    public void requestSet(T value) {
        pendingValue = controller.constrain(value);
    }

    public void requestSetDefault() {
        requestSet(binding.defaultValue());
    }

    public boolean changed() {
        return !pendingValue.equals(binding.getter().get());
    }

    public void applyValue() {
        if (changed()) binding.setter().accept(pendingValue);
    }

    public record Binding<T>(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
    }

    public static class Builder<T> {
        private Component name;
        private OptionDescription description;
        private Binding<T> binding;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(Component name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            binding = new Binding<>(defaultValue, getter, setter);
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        /**
         * Does no checks: a missing binding or controller throws NullPointerException here, while
         * YACL's builder rejects a missing name or binding with its own message.
         */
        public Option<T> build() {
            Option<T> option = new Option<>(name, description, binding);
            option.controller = controller.apply(option).build();
            option.pendingValue = binding.getter().get();
            return option;
        }
    }
}
