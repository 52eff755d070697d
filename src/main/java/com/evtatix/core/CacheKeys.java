/*
 * Collects string names for cached wordbook and open-location data and their update-time keys,
 * each in a plain and a "Net"-suffixed form, plus two region codes and a maximum cache age of 7 ×
 * 24 × 60 × 60 × 1000 = 604,800,000 ms, which the L suffixes keep in long arithmetic.
 */
package com.evtatix.core;

public final class CacheKeys {
	public static final String WordbookFile = "wordbook";
	public static final String WordbookNetFile = "wordbookNet";
	public static final String OpenLocationFile = "openlocation";
	public static final String OpenLocationNetFile = "openlocationNet";
	public static final String OpenLocationCodeFile = "openlocationCode";
	public static final String OpenLocationCodeNetFile = "openlocationCodeNet";
	public static final String WordbookUrlKey = "wordbookUrl";
	public static final String WordbookUpdateTimeKey = "wordbookUpdataTime";
	public static final String WordbookUpdateTimeNetKey = "wordbookUpdataTimeNet";
	/** 词库缓存最大有效期（1周） */
	public static final long WordbookMaxAgeMillis = 7L * 24L * 60L * 60L * 1000L;
	public static final String RegionGd = "gd";
	public static final String RegionSh = "sh";
}
