// Stand-in for YACL's boolean controller (stubs/): shows true/false, or yes/no once asked to.
// coloured only tints the real screen's text, and nothing is drawn here.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import net.minecraft.network.chat.Component;

public class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    private String yes = "True";
    private String no = "False";

    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder();
    }

    public BooleanControllerBuilder yesNoFormatter() {
        yes = "Yes";
        no = "No";
        return this;
    }

    public BooleanControllerBuilder coloured(boolean coloured) {
        return this;
    }

    @Override
    public Controller<Boolean> build() {
        String yes = this.yes;
        String no = this.no;
        return value -> Component.literal(value ? yes : no);
    }
}
