/*
 * Entry point that NeoForge builds when it loads the mod. Its constructor loads the transformation
 * rules from the game's config directory, puts PortalEvent's static handlers on the game event bus
 * and registers Config.SPEC as the common config.
 */
package com.pz.dimensionalLeap;

import com.mojang.logging.LogUtils;
import com.pz.dimensionalLeap.config.TransformationConfig;
import com.pz.dimensionalLeap.event.PortalEvent;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(DimensionalLeap.MODID)
public class DimensionalLeap {
    /**
     * Also used as the config subfolder and file name by JsonLoader.
     */
    public static final String MODID = "dimensional_leap";
    private static final Logger LOGGER = LogUtils.getLogger();

    public DimensionalLeap(IEventBus modEventBus, ModContainer modContainer){
        TransformationConfig.init(FMLPaths.CONFIGDIR.get());
        NeoForge.EVENT_BUS.register(PortalEvent.class);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
