// Stands in for the loader's container of a mod; it writes no config files.
package net.neoforged.fml;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
    }
}
