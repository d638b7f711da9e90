package com.garnonia.loss.base.bean.response;

import android.os.Parcelable;

/**
 * 车辆结构的二级或三级节点；isTitle 区分两级。
 */
public interface IResponseFitsOuter extends Parcelable {
    boolean isTitle();
}
