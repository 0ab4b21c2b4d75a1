/*
 * One possible extra drop for a transformation rule, with count bounds and roll chance.
 */
package com.pz.dimensionalLeap.config;

public record ByproductEntry(String item, int minCount, int maxCount, double chance) {}
