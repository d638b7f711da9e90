package com.garnonia.loss.base.utils;

import com.garnonia.loss.base.mvpbase.Loss;

import java.util.Arrays;

public class PlatformUtils {

    public static boolean isPlatformFive() {
        return "5".equals(Loss.getLossAssessPlatform());
    }

    public static boolean isPlatformTwo() {
        return "2".equalsIgnoreCase(Loss.getLossAssessPlatform());
    }

    public static boolean isPlatformFiveE() {
        return "5".equals(Loss.getLossAssessPlatform());
    }

    public static boolean isPlatformFiveD() {
        return "5".equals(Loss.getLossAssessPlatform());
    }

    public static boolean isPlatformFiveC() {
        return "5".equals(Loss.getLossAssessPlatform());
    }

    public static boolean isDdcx(String lossType) {
        return "DDCX".equalsIgnoreCase(lossType);
    }

    public static boolean isPlatformFiveAlt() {
        return "5".equals(Loss.getLossAssessPlatform());
    }

    public static boolean isPlatformOne() {
        return "1".equalsIgnoreCase(Loss.getLossAssessPlatform());
    }

    public static boolean isPlatformThree() {
        return "3".equalsIgnoreCase(Loss.getLossAssessPlatform());
    }

    /**
     * 是否为干线公路
     */
    public static boolean isTrunk(String currentStreet) {
        return Arrays.asList(Constants.TRUNKS).contains(currentStreet);
    }

    public static boolean isPlatformFiveB() {
        return "5".equals(Loss.getLossAssessPlatform());
    }
}
