/*
 * Holds the mod id and shared logger; init loads the shadow settings from disk.
 */
package com.cytevia.itemshadow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemShadow {
    public static final String MOD_ID = "itemshadow";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        ItemShadowConfig.load();
    }
}
