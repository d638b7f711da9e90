package com.garnonia.loss.detail;

import com.garnonia.loss.base.bean.CacheBean;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.bean.response.ResponseCarModel;

/**
 * Keeps the latest init response, car model and loaded cache of the running loss.
 */
public class LossDataHolder {
    private static ResponseInitBean initBean;
    private static ResponseCarModel carModel;
    private static CacheBean cacheBean;

    public static void saveInitData(ResponseInitBean init, ResponseCarModel model) {
        initBean = init;
        carModel = model;
    }

    public static void saveCache(CacheBean cache) {
        cacheBean = cache;
    }
}
