/*
 * Builds a config spec whose builder is given no entries before build.
 */
package com.pz.dimensionalLeap;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    static final ModConfigSpec SPEC = BUILDER.build();
}
