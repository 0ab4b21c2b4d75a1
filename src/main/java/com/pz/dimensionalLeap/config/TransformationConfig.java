/*
 * Keeps the transformation rules as static state: init loads them from a config folder through
 * JsonLoader, and before init runs, getTransformations gives null.
 */
package com.pz.dimensionalLeap.config;

import com.pz.dimensionalLeap.util.JsonLoader;

import java.nio.file.Path;
import java.util.List;

public class TransformationConfig {
    private static List<LeapItems> transformations;

    public static void init(Path configDir) {
        transformations = JsonLoader.loadTransformations(configDir);
    }

    public static List<LeapItems> getTransformations() {
        return transformations;
    }
}
