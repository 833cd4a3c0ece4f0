// Stand-in for ModMenu's "modmenu" entrypoint type (stubs/).
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
