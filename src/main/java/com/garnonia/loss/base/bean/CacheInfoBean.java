package com.garnonia.loss.base.bean;

import java.io.Serializable;

/**
 * 定损缓存信息的基类，保存缓存的键（定损单号）。
 */
public class CacheInfoBean implements Serializable {

    private final String cacheKey;

    public CacheInfoBean(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
