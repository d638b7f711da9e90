/*
 * Turns the platform code from Loss.getLossAssessPlatform into feature switches. Each check reads
 * that code on every call, so a changed code takes effect at once. Code "5" turns on several
 * switches; "1", "2" and "3" each back a group of aliases; and two checks test their own arguments
 * instead.
 */
package com.garnonia.loss.base.utils;

import com.garnonia.loss.base.mvpbase.Loss;

import java.util.Arrays;

public class PlatformUtils {

    public static boolean isShowReduce() {
        // Exact match; a null code yields false.
        return "5".equals(Loss.getLossAssessPlatform());
    }

    public static boolean isPlatformTwo() {
        return "2".equalsIgnoreCase(Loss.getLossAssessPlatform());
    }

    public static boolean isMultiPlatformLoss() {
        return "5".equals(Loss.getLossAssessPlatform());
    }

    public static boolean isMergeDetailsMode() {
        return "5".equals(Loss.getLossAssessPlatform());
    }

    public static boolean isManpowerUnitPriceVisible() {
        return "5".equals(Loss.getLossAssessPlatform());
    }

    public static boolean isSpecialCarCategory(String lossType) {
        // Tests the lossType argument, ignoring case, not the platform code.
        return "DDCX".equalsIgnoreCase(lossType);
    }

    public static boolean isShanghai() {
        // Same test as isShowReduce and the other "5" checks; they are separate methods but always
        // agree.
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
    public static boolean isLandCategory(String currentStreet) {
        // Exact, case-sensitive membership in Constants.TRUNKS; a fresh list view over the array
        // is made on every call.
        return Arrays.asList(Constants.TRUNKS).contains(currentStreet);
    }

    public static boolean isShowManpower() {
        return "5".equals(Loss.getLossAssessPlatform());
    }

    // Platform "1" (normal): the access role and the land-vehicle VIN lookup.
    public static boolean isEditEnabled() {
        // Each alias delegates to one platform check, so changing that check moves every alias
        // with it.
        return isPlatformOne();
    }

    public static boolean isLandVinEnabled() {
        return isPlatformOne();
    }

    // Platform "2": outer repairs are held to half of the company amount.
    public static boolean isAgreement() {
        return isPlatformTwo();
    }

    public static boolean isHalfRepairPrice() {
        return isPlatformTwo();
    }

    // Platform "3": whole-number amounts, and no management fee.
    public static boolean isAmountRoundingEnabled() {
        return isPlatformThree();
    }

    public static boolean isIntegerAmount() {
        return isPlatformThree();
    }

    public static boolean needFormatAmount() {
        return isPlatformThree();
    }

    public static boolean isManPowerAdjustMode() {
        return isPlatformThree();
    }

    public static boolean isHideFee() {
        return isPlatformThree();
    }

    public static boolean isFitsFeeRuleHidden() {
        return isPlatformThree();
    }

    public static boolean isBeijing() {
        return isPlatformThree();
    }
}
