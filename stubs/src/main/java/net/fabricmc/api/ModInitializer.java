// Stand-in for Fabric Loader's "main" entrypoint type (stubs/).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
