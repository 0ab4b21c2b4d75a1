package com.pz.dimensionalLeap.util;

public class Namespace {
    public static final String DEFAULT_NAMESPACE = "minecraft";

    /**
     * 确保标识符有正确的namespace
     */
    public static String ensureNamespace(String identifier) {
        // Null or empty returns "", which has no colon, so getPath on it gives an empty path.
        if (identifier == null || identifier.isEmpty()) {
            return "";
        }

        // 如果已经包含namespace
        if (identifier.contains(":")) {
            // Any colon counts as namespaced, so ":stone" is kept as is with an empty namespace.
            return identifier;
        }

        // 添加默认namespace
        return DEFAULT_NAMESPACE + ":" + identifier;
    }

    public static String getNamespace(String identifier) {
        // Limit 2 keeps any further colons in the path part.
        String[] parts = ensureNamespace(identifier).split(":", 2);
        return parts[0];
    }

    public static String getPath(String identifier) {
        String[] parts = ensureNamespace(identifier).split(":", 2);
        return parts.length > 1 ? parts[1] : "";
    }
}
