/*
 * Converts dip to whole pixels using the display density of the application held in the global
 * cache, which must be set before the first call.
 */
package com.beldelin.sns.net_engine.toolutils;

import com.beldelin.sns.net_engine.global_data_cache.GlobalDataCacheForMemorySingleton;

/**
 * px, dip 单位转换
 */
public final class SimplePxDipSpTools {

    private SimplePxDipSpTools() {
    }

    public static int dipToPx(float dipValue) {
        final float scale = GlobalDataCacheForMemorySingleton.getInstance.getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 10 dip at density 1.5 gives
        // 15.5, which truncates to 15.
        return (int) (dipValue * scale + 0.5f);
    }
}
