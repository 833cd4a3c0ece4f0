// Stand-in for YACL's boolean controller (stubs/): shows true/false, or yes/no once asked to;
// coloured marks yes green and no red on the real screen.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import net.minecraft.network.chat.Component;

public class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    private String yes = "True";
    private String no = "False";
    private boolean coloured;

    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder();
    }

    public BooleanControllerBuilder yesNoFormatter() {
        yes = "Yes";
        no = "No";
        return this;
    }

    public BooleanControllerBuilder coloured(boolean coloured) {
        this.coloured = coloured;
        return this;
    }

    @Override
    public Controller<Boolean> build() {
        String yes = this.yes;
        String no = this.no;
        return value -> Component.literal(value ? yes : no);
    }
}
