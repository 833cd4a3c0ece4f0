// Stand-in for YACL's integer slider (stubs/): a value stays inside the range, on a step from its minimum.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import net.minecraft.network.chat.Component;

public class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private int step = 1;

    /**
     * Ignores the option, which YACL's builder keeps. Without range() or step() the value spans
     * every int in steps of 1.
     */
    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder();
    }

    public IntegerSliderControllerBuilder range(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public IntegerSliderControllerBuilder step(int step) {
        this.step = step;
        return this;
    }

    @Override
    public Controller<Integer> build() {
        int min = this.min;
        int max = this.max;
        int step = this.step;
        return new Controller<>() {
            @Override
            public Component formatValue(Integer value) {
                return Component.literal(String.valueOf(value));
            }

            @Override
            public Integer constrain(Integer value) {
                long stepped = min + Math.round((value - (double) min) / step) * (long) step;
                return (int) Math.max(min, Math.min(max, stepped));
            }
        };
    }
}
