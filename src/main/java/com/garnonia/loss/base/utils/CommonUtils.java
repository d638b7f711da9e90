/*
 * Static helpers for dp/px conversion, number parsing and money formatting, keyboard hiding and
 * loading the region list. Parsing helpers give 0 or -1 for empty or unparsable text, while the
 * formatting helpers pass empty text back unchanged. Region loading reads a JSON file first and
 * falls back to a bundled asset of whitespace-separated code/name lines, turned into ItemConfig
 * pairs. A shared thread pool and key listener are built once when the class loads, with the pool
 * sized from Constants.MAX_POOL_NUM.
 */
package com.garnonia.loss.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.utils.JsonHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CommonUtils {
    private static final String TAG = CommonUtils.class.getSimpleName();
    public static final ThreadPoolExecutor threadPool;
    public static final View.OnKeyListener onKeyListener = new DotDeleteGuard();
    static int MAX_SCALE  = 2;
    static int  MIN_SCALE = 9;
    //快速点击
    private static long lastClickTime=0;
    private static int clickIntervalMillis=1000;
    static {
        // Two core threads and at most MAX_POOL_NUM threads in total, with a queue bounded at 4.
        // With MAX_POOL_NUM at 2, once both threads are busy and four tasks wait, the default
        // AbortPolicy rejects further submissions with RejectedExecutionException. The zero
        // keep-alive only affects threads beyond the core count.
        int corePoolSize = 2;
        int maxPoolSize = Constants.MAX_POOL_NUM;
        long keepAliveTime = 0;
        LinkedBlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(4);
        threadPool =
                new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        sPoolWorkQueue);
    }

    /**
     * 将px值转换为dp
     */

    public static float pxToDp(Context context, float pxValue) {
        // Divides by screen density without rounding, e.g. 300 px at density 3.0 gives 100.0 dp.
        float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * 将dp值转换为px
     */
    public static int dpToPx(int dp, Context context) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 1.5 is 15.0 px, giving 15, and 3 dp at 1.5 is 4.5 px, giving 5.
        return (int) (px + 0.5f);
    }


    /**
     * 将Base64编码过的字符串转换为Bitmap图像
     */
    public static Bitmap decodeBase64Bitmap(String base64String) {
        // Malformed Base64 makes decode throw IllegalArgumentException; bytes that do not form a
        // decodable image make decodeByteArray return null.
        byte[] decode = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }


    /**
     * 除法 保存一位小数
     */
    public static String divideAndRound(String dividend,String divisor) {
        // Empty inputs, a divisor of zero or below, and unparsable text all produce "0.0".
        if(TextUtils.isEmpty(dividend)||TextUtils.isEmpty(divisor)){
            return String.valueOf(0.0);
        }
        double result=0;
        try {
            double divisorValue=Double.parseDouble(divisor);
            if(divisorValue<=0){
                return String.valueOf(result);
            }
            double dividendValue=Double.parseDouble(dividend);
            double newResult=dividendValue/divisorValue;
            // Rounds to one decimal: 10/3 = 3.333… becomes 33.33, rounds to 33 and gives 3.3,
            // while 5/4 = 1.25 becomes 12.5, rounds to 13 and gives 1.3.
            result=Math.round(newResult*10)/10.0;
        }catch (Exception e){
            e.printStackTrace();
        }
        return String.valueOf(result);


    }



    /**
     * 读取本地市区
     */
    public static List<ItemConfig> readRegionList( Context context) {
        List<ItemConfig> regionList;
        try {
            // Content from the FileUtils region file takes priority; an empty result or any
            // IOException falls back to the bundled asset.
            String json = FileUtils.readFile(FileUtils.getRegionFile().getAbsolutePath());
            if(TextUtils.isEmpty(json)){
                regionList = readItemConfigs(context, Constants.ITEM_CONFIG_PROVINCE_PATH);
            }else {
                // ItemConfigListToken carries the generic List<ItemConfig> type, so the JSON
                // elements are built as ItemConfig objects.
                regionList = (List<ItemConfig>) JsonHelper.getInstance().fromJson(json, new ItemConfigListToken().getType());
            }
        } catch (IOException e) {
            e.printStackTrace();
            regionList = readItemConfigs(context, Constants.ITEM_CONFIG_PROVINCE_PATH);
        }
        return regionList;
    }
    @NonNull
    private static List<ItemConfig> readItemConfigs(Context context, String itemCofigProvincePath) {
        List<ItemConfig> itemlList = new ArrayList<>();
        SimpleArrayMap<String, String> carModelMap = readConfigMap(context, itemCofigProvincePath);
        // readConfigMap returns null for a missing context or any read error, and that becomes an
        // empty list here, so callers never get null.
        if (null == carModelMap || carModelMap.isEmpty()) {
            return itemlList;
        }
        int i = 0;
        int size = carModelMap.size();
        String code, context1;
        for (; i < size; i++) {
            // Entries are read by map index, and that order need not match the line order in the
            // asset file.
            code = carModelMap.keyAt(i);
            context1 = carModelMap.valueAt(i);
            itemlList.add(new ItemConfig(code, context1));
        }
        carModelMap.clear();
        return itemlList;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (null == activity) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null == imm) {
                return;
            }
            // If Soft Input Keyboard is visible
            if (imm.isActive()) {
                // The keyboard is hidden for the focused view and its focus is cleared, only
                // while the input method reports active.
                View focusView = activity.getCurrentFocus();
                if (focusView != null) {
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    focusView.clearFocus();
                }
            }
        } catch (Exception ignore) {
            // You should catch this silently.
        }
    }

    /**
     * 验证金额
     *
     * @param paid 金额
     * @return 是否有效
     */
    public static boolean isValidAmount(double paid) {
        // Accepts amounts strictly above 0 up to and including 10000: 0 and negatives fail, 10000
        // passes and 10000.01 fails.
        if (0 < paid && paid <= 10000) {
            return true;
        }
        return false;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        // A null collection counts as empty.
        return collection == null ? true : collection.isEmpty();
    }

    public static double roundTwoDecimals(double paid) {
        // Math.round rounds halves toward positive infinity: 3.14159 gives 314 and then 3.14,
        // while -0.125 gives -12.5, rounds to -12 and then -0.12.
        return (double) Math.round(paid * 100) / 100;
    }

    /**
     * 获取真实的屏幕尺寸信息
     */
    public static DisplayMetrics getDisplayMetrics2(Activity mActivity) {
        if (mActivity == null) return null;

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display size, including system decoration areas, on API
        // 17 and later; older versions fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm;
    }

    /**
     * 通过key和value存储在ArrayMap中
     */
    private static ArrayMap<String, String> readConfigMap(Context context, String fileName) {
        if (null == context) {
            LogUtils2.log(TAG, "readConfigFromAssets: context == null");
            return null;
        }

        BufferedReader bufferedReader = null;

        try {
            AssetManager assetManager = context.getAssets();
            InputStream input = assetManager.open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            String lineString;
            ArrayMap<String, String> carTypeMap = new ArrayMap<String, String>();
            while ((lineString = bufferedReader.readLine()) != null) {
                // Splits on runs of whitespace, with the first token as key and the second as
                // value and any extra tokens ignored. A blank or one-token line throws
                // ArrayIndexOutOfBoundsException, which makes the whole file return null. Leading
                // whitespace gives an empty first token, so the key becomes "". A duplicate key
                // keeps the last value.
                String[] splits = lineString.split("\\s+");
                carTypeMap.put(splits[0].trim(), splits[1].trim());
            }
            return carTypeMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the reader in finally also closes the wrapped asset stream, on success and
            // on failure.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断字符串是不是非零数字
     */
    public static boolean isNonZeroNumber(String values) {
        if (!TextUtils.isEmpty(values)) {
            try {
                // Any parsable value other than zero passes, including negatives; "0.00" and "-0"
                // compare equal to 0 and fail.
                float result = Float.valueOf(values);
                if (result == 0) {
                    return false;
                }
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static InputFilter createPriceFilter() {
        return new TextInputFilter();
    }

    public static String formatMoney(double value) {
        // DecimalFormat rounds HALF_EVEN by default and uses the default locale's symbols: 0.125
        // gives "0.12" and 0.375 gives "0.38".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String yearString = decimalFormat.format(value);
        return yearString;
    }

    public static String formatOneDecimal(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Non-numeric text throws NumberFormatException here; empty or null text is returned
            // as given.
            float valueFloat = Float.valueOf(value);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            return decimalFormat.format(valueFloat);
        } else {
            return value;
        }
    }

    public final static InputFilter createNumberFilter() {
        return new DecimalInputFilter();
    }

    /**
     * 保留两位小数点
     */
    public static String formatMoneyFromString(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Same contract as formatOneDecimal but parsed as double and printed with two
            // decimals.
            double v = Double.valueOf(value);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            return decimalFormat.format(v);
        } else {
            return value;
        }
    }
    /**
     * 保留两位小数点
     */
    public static String formatFloatMoney(String tolerantFee) {

        if (!TextUtils.isEmpty(tolerantFee)) {
            // Parsed through float before formatting; empty or null input is returned unchanged.
            float fee = Float.valueOf(tolerantFee);
            tolerantFee = new DecimalFormat("0.00").format(fee);
        }
        return tolerantFee;
    }
    /**
     * 保留两位小数点
     */
    public static String toScale2Plain(String tolerantFee) {

        if (!TextUtils.isEmpty(tolerantFee)) {
            BigDecimal fee = new BigDecimal(tolerantFee);
            // ROUND_DOWN truncates toward zero: "12.349" gives "12.34", "-1.999" gives "-1.99" and
            // "5" gives "5.00". Non-decimal text throws NumberFormatException.
            tolerantFee = fee.setScale(2, BigDecimal.ROUND_DOWN).toString();//保留两位，直接截断
        }
        return tolerantFee;
    }

    public static double parseRate(String rate) {
        double tempRate = parseDoubleSafe(rate);
        // Empty, unparsable or zero text gives 1 rather than 0; otherwise the value is read as a
        // percentage, so "15" gives 0.15.
        return tempRate == 0 ? 1 : tempRate / 100;
    }

    public static double parseDoubleSafe(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        } else {
            try {
                return Double.parseDouble(s);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public static boolean isBlankText(String symbol) {
        if (symbol == null) {
            return true;
        } else {
            // Whitespace-only text and the word "null" after trimming both count as blank.
            return symbol.trim().length() == 0 || "null".equals(symbol.trim()) ? true : false;
        }
    }

    public static String trimOrEmpty(String symbol) {
        // Returns the trimmed text, or "" for null or a trimmed "null", so "  a " gives "a".
        return null != symbol && !"null".equals(symbol.trim()) ? symbol.trim() : "";
    }

    public static String nonNullOrEmpty(String symbol){
        // Unlike trimOrEmpty this neither trims nor matches " null", so both come back unchanged.
        return (!TextUtils.isEmpty(symbol)&&!"null".equals(symbol)) ? symbol : "";
    }

    public static boolean isYes(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return false;
        } else {
            // Matches Constants.YEX ignoring case, so "y" and "Y" both count as yes.
            return Constants.YEX.equalsIgnoreCase(symbol);
        }
    }

    /**
     * 将字符串转化为Double，若转换失败或者为空，返回0
     */
    public static double parseDoubleOrZero(String money) {
        // Same result as parseDoubleSafe for every input; the only difference is that the failure
        // is printed.
        double moneyValue = 0f;
        if (!TextUtils.isEmpty(money)) {
            try {
                moneyValue = Double.valueOf(money);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return moneyValue;
    }

    public static int parseIntOrNegative(String str) {
        // -1 stands for empty or non-integer text, so a real "-1" input looks the same. "1.5" and
        // values outside int range also give -1.
        int valueInt = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                valueInt = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return valueInt;
    }


}
