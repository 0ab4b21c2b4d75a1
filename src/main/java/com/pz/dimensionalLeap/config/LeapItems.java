/*
 * One transformation rule, filled by Gson from the JSON config; the snake_case component names are
 * the JSON keys. The getters replace a null or empty field with a default, so a rule without
 * dimensions applies only from the overworld to the nether.
 */
package com.pz.dimensionalLeap.config;

import java.util.ArrayList;
import java.util.List;

public record LeapItems(
        String item,
        String result,
        String start_dimension,
        String target_dimension,
        List<ByproductEntry> byproducts
) {
    // 默认维度配置
    private static final String DEFAULT_START_DIMENSION = "minecraft:overworld";
    private static final String DEFAULT_TARGET_DIMENSION = "minecraft:the_nether";

    // 维度优先级:
    // 1、在配置文件里找到
    // 2、没找到就缺省
    public String getStartDimension() {
        // The value may omit its namespace, for example "the_end"; PortalEvent adds "minecraft:"
        // before comparing.
        return start_dimension != null && !start_dimension.isEmpty()
                ? start_dimension
                : DEFAULT_START_DIMENSION;
    }

    // 同上
    public String getTargetDimension() {
        return target_dimension != null && !target_dimension.isEmpty()
                ? target_dimension
                : DEFAULT_TARGET_DIMENSION;
    }

    public List<ByproductEntry> getByproducts() {
        // A null list becomes an empty list, so callers can iterate without a null check.
        return byproducts == null ? new ArrayList<>() : byproducts;
    }
}
