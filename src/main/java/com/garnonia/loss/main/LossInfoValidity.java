package com.garnonia.loss.main;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.CacheLossInfo;

/**
 * 定损基本信息是否足以查询喷漆类型：需要车系与维修企业。
 */
public class LossInfoValidity {

    public static boolean isValid(CacheLossInfo info) {
        return info != null && !TextUtils.isEmpty(info.getCarModel().getIdDcCarSeries())
                && !TextUtils.isEmpty(info.getGarage().getGarageCode());
    }
}
