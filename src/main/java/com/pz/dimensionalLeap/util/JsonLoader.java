/*
 * Reads the transformation rules from dimensional_leap/dimensional_leap.json under the given
 * config directory. On first run it writes a default file with two mushroom rules and then reads
 * that file back. An IOException prints its stack trace and yields an empty list, which leaves no
 * rules.
 */
package com.pz.dimensionalLeap.util;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.pz.dimensionalLeap.DimensionalLeap;
import com.pz.dimensionalLeap.config.ByproductEntry;
import com.pz.dimensionalLeap.config.LeapItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonLoader {
    /**
     * Default Gson leaves out null fields when writing, so the first default rule is saved without
     * dimensions and reads back with null ones.
     */
    private static final Gson GSON = new Gson();

    public static List<LeapItems> loadTransformations(Path configDir) {
        Path configFile =
                configDir
                        .resolve(DimensionalLeap.MODID)
                        .resolve(DimensionalLeap.MODID + ".json");

        try {
            // 生成默认配置
            if (!Files.exists(configFile)) {
                // Creates the dimensional_leap folder first, because writing a file into a folder
                // that does not exist fails.
                Files.createDirectories(configFile.getParent());
                createDefaultConfig(configFile);
            }

            // 读取和解析
            String json = Files.readString(configFile);
            // The anonymous TypeToken keeps the generic type, so Gson builds LeapItems records
            // rather than plain maps.
            return GSON.fromJson(json, new TypeToken<List<LeapItems>>(){}.getType());

        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private static void createDefaultConfig(Path configFile) throws IOException {
        // The first rule has no dimensions and so uses the overworld-to-nether defaults. The
        // second names "the_end" and "overworld" without a namespace; PortalEvent adds
        // "minecraft:" when it compares them.
        List<LeapItems> defaultEntries = Arrays.asList(
                // 主世界 -> 下界, 棕蘑菇 -> 诡异菌
                // 附加两类菌子作为副产物
                new LeapItems(
                        "brown_mushroom",
                        "warped_fungus",
                        null,
                        null,
                        Arrays.asList(
                                new ByproductEntry("warped_fungus", 1, 1, 0.2),
                                new ByproductEntry("crimson_fungus", 1, 1, 0.2)
                        )
                ),

                // 末地 -> 主世界，红蘑菇 -> 绯红菌
                // 附加两类菌子作为副产物
                new LeapItems(
                        "red_mushroom",
                        "crimson_fungus",
                        "the_end",
                        "overworld",
                        Arrays.asList(
                                new ByproductEntry("warped_fungus", 1, 1, 0.2),
                                new ByproductEntry("crimson_fungus", 1, 1, 0.2)
                        )
                )
        );

        String json = GSON.toJson(defaultEntries);
        Files.writeString(configFile, json);
    }
}
