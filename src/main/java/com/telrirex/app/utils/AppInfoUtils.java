/*
 * Thin static wrappers that report the device model, network type and SDK version name, and look
 * up installed-package info by package name through the context held by ConfigAccess.
 */
package com.telrirex.app.utils;

import android.content.pm.PackageInfo;

import com.blankj.utilcode.util.DeviceUtils;
import com.telrirex.core.config.ConfigAccess;

import library.NetworkUtils;

/**
 * APP信息获取工具类
 */

public class AppInfoUtils {

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return DeviceUtils.getModel();
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    public static String getSdkVersionName() {
        return DeviceUtils.getSDKVersionName();
    }

    /**
     * 查找packageName对象的包
     *
     * @param packageName 包名
     */
    public static PackageInfo getPackageInfo2(String packageName) {
        // Any exception, including a package that is not installed, is swallowed, so callers only
        // need a null check. Flags 0 asks for no extra sections.
        try {
            // 通过包名找到包的信息
            PackageInfo info = ConfigAccess.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return info;
        } catch (Exception e) {
            // 没有找到包名为packageName的包,则return null
        }
        return null;
    }
}
