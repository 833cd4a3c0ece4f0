// Stand-in for YACL's option controller (stubs/): how a value is shown, and which values it lets through.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

public interface Controller<T> {
    Component formatValue(T value);

    default T constrain(T value) {
        return value;
    }
}
