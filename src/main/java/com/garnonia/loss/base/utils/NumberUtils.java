/*
 * Rounds and formats decimal amounts with BigDecimal, building it from decimal text so binary
 * fractions do not skew the result. formatAmount delegates to formatAmountWithMode, which
 * multiplies by "1" through multiplyAndFormat. That last step sets the scale and prints plain
 * digits without exponent notation. Empty or zero input gives "0".
 */
package com.garnonia.loss.base.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 数值辅助相关
 * 关于数值精度
 */
public class NumberUtils {

    /**
     * 精确到小数点后几位  默认采用roundingMode = ROUND_HALF_UP 四舍五入
     * @param num 精确度
     */
    public static double roundTo(double sourceValue, int num){
        if (num < 0){
            throw  new IllegalArgumentException("精确度不能小于0");
        }
        // Double.toString gives the shortest decimal form, so 2.675 is rounded as "2.675" to 2.68
        // rather than from its slightly smaller binary value.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(sourceValue));
        return bigDecimal.setScale(num, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 格式化 保留小数点 未设置舍入方式 默认ROUND_HALF_UP  四舍五入
     */
    public static String formatAmount(String amount,int num){
        return formatAmountWithMode(amount, num,BigDecimal.ROUND_HALF_UP);
    }
    /**
     * 格式化 保留小数点 设置舍入方式  不能为0 且不能为空
     * 返回字符串 不包括科学计数法
     */
    public static String formatAmountWithMode(String amount,int num,int roundingMode){
        if (num < 0){
            throw new IllegalArgumentException("精确度不能小于0");
        }
        // 为空或0.0 返回0处理
        if (TextUtils.isEmpty(amount) || Float.parseFloat(amount) == 0 ){
            return "0";
        }
        return multiplyAndFormat(amount, "1", num, roundingMode);
    }

    /**
     * 乘积计算
     * @return 返回字符串 不包括科学计数法
     */
    public static String multiplyAndFormat(String multiplier, String multiplicand, int num, int roundingMode){
        if (TextUtils.isEmpty(multiplier) || TextUtils.isEmpty(multiplicand)
                || Float.parseFloat(multiplier) == 0 || Float.parseFloat(multiplicand) == 0
                ){
            return "0";
        }
        BigDecimal result = new BigDecimal(multiplier).multiply(new BigDecimal(multiplicand))
                .setScale(num, roundingMode);
        // A result that rounds to zero, such as "0.004" at scale 2, comes back as "0" rather than
        // "0.00".
        if (result.floatValue() == 0){
            return "0";
        }
        return result.toPlainString();
    }


}
