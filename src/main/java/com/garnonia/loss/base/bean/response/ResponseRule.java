/*
 * Holds a repair-shop pricing rule set: shop identity and status strings, a labour unit price, and
 * four lists of nested rule beans for part fees, multi-aspect discounts, labour schemes and part
 * brand discounts. The outer class and each nested bean implement Parcelable. In each one, the
 * parcel constructor reads fields in exactly the order its writeToParcel writes them. The outer
 * class rebuilds its list items through the nested beans' CREATOR fields. Two static helpers turn
 * a numeric code string into a label by indexing a string array, and return an empty string when
 * the context is null or the lookup fails.
 */
package com.garnonia.loss.base.bean.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pa.loss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 规则信息
 */
public class ResponseRule implements Parcelable {
    /**
     * Code values for a brand discount type, kept as strings so they compare directly with the
     * string fields filled from the response.
     */
    public static final String BRANDDISCOUNT_TYPE_SPECIALIZED = "1";//品牌折扣类型 1 专有
    public static final String BRANDDISCOUNT_TYPE_OTHER = "2";//品牌折扣类型 2 其他
    /**
     * Code values for a labour scheme type, also kept as strings.
     */
    public static final String SCHEME_TYPE_SERIES = "1"; //1系列方案
    public static final String SCHEME_TYPE_GROUP = "2";   //2组合方案

    private String address;           //地址
    private String garageName;        //本地报价修理厂名称
    private String garageType;//修理行类型
    private String garageCode;//修理厂编码
    private String isClaim;           //单独报价
    private String organizeCode;       //查勘机构编码
    private String ruleStatus;         //查询规则状态
    private String effectiveStatus;    //规则生效状态
    private String manpowerUnitPrice;  //工时单价/元
    /**
     * The four rule lists can be null when set through the setters or the no-argument constructor,
     * but they are never null after unparceling, because the parcel constructor creates each one
     * before filling it.
     */
    private List<FitsFeeRuleListBean> fitsFeeRuleList; //配件费规则列表
    private List<MultiaspectRuleListBean> multiaspectRuleList; //多方位规则列表
    private List<ManpowerRuleListBean> manpowerRuleList; //工时规则列表
    private List<FitsRuleListBean> fitsRuleList;       //配件规则列表

    /**
     * No-argument constructor that leaves every field null, for building the object field by field
     * through the setters.
     */
    public ResponseRule() {
    }

    public String getAddress() {
        return address;
    }

    public String getEffectiveStatus() {
        return effectiveStatus;
    }

    public List<FitsFeeRuleListBean> getFitsFeeRuleList() {
        return fitsFeeRuleList;
    }

    public List<FitsRuleListBean> getFitsRuleList() {
        return fitsRuleList;
    }

    public String getGarageCode() {
        return garageCode;
    }

    public String getGarageName() {
        return garageName;
    }

    public String getGarageType() {
        return garageType;
    }

    public String getIsClaim() {
        return isClaim;
    }

    public List<ManpowerRuleListBean> getManpowerRuleList() {
        return manpowerRuleList;
    }

    /**
     * Returns an empty string instead of null, so callers can concatenate or display the price
     * without a null check; the other string getters can return null.
     */
    public String getManpowerUnitPrice() {
        return null == manpowerUnitPrice ? "" : manpowerUnitPrice;
    }

    public List<MultiaspectRuleListBean> getMultiaspectRuleList() {
        return multiaspectRuleList;
    }

    public String getOrganizeCode() {
        return organizeCode;
    }

    public String getRuleStatus() {
        return ruleStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEffectiveStatus(String effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
    }

    public void setFitsFeeRuleList(List<FitsFeeRuleListBean> fitsFeeRuleList) {
        this.fitsFeeRuleList = fitsFeeRuleList;
    }

    public void setFitsRuleList(List<FitsRuleListBean> fitsRuleList) {
        this.fitsRuleList = fitsRuleList;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public void setGarageType(String garageType) {
        this.garageType = garageType;
    }

    public void setIsClaim(String isClaim) {
        this.isClaim = isClaim;
    }

    public void setManpowerRuleList(List<ManpowerRuleListBean> manpowerRuleList) {
        this.manpowerRuleList = manpowerRuleList;
    }

    public void setManpowerUnitPrice(String manpowerUnitPrice) {
        this.manpowerUnitPrice = manpowerUnitPrice;
    }

    public void setMultiaspectRuleList(List<MultiaspectRuleListBean> multiaspectRuleList) {
        this.multiaspectRuleList = multiaspectRuleList;
    }

    public void setOrganizeCode(String organizeCode) {
        this.organizeCode = organizeCode;
    }

    public void setRuleStatus(String ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    /**
     * Reading order must match writeToParcel exactly, nine strings and then four lists; a swap on
     * one side shifts every later value into the wrong field.
     */
    protected ResponseRule(Parcel in) {
        address = in.readString();
        garageName = in.readString();
        garageType = in.readString();
        garageCode = in.readString();
        isClaim = in.readString();
        organizeCode = in.readString();
        ruleStatus = in.readString();
        effectiveStatus = in.readString();
        manpowerUnitPrice = in.readString();
        // readList appends into the list it is given, so a fresh list is created first; the class
        // loader lets Android find the nested bean class and its CREATOR for each element.
        fitsFeeRuleList = new ArrayList<>();
        in.readList(fitsFeeRuleList, FitsFeeRuleListBean.class.getClassLoader());
        multiaspectRuleList = new ArrayList<>();
        in.readList(multiaspectRuleList, MultiaspectRuleListBean.class.getClassLoader());

        manpowerRuleList = new ArrayList<>();
        in.readList(manpowerRuleList, ManpowerRuleListBean.class.getClassLoader());

        fitsRuleList = new ArrayList<>();
        in.readList(fitsRuleList, FitsRuleListBean.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to size arrays when a ResponseRule
     * array is unparceled.
     */
    public static final Parcelable.Creator<ResponseRule> CREATOR = new Parcelable.Creator<ResponseRule>() {
        @Override
        public ResponseRule createFromParcel(Parcel in) {
            return new ResponseRule(in);
        }

        @Override
        public ResponseRule[] newArray(int size) {
            return new ResponseRule[size];
        }
    };

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the parcel constructor reads them; any field added here
     * must be added at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(garageName);
        dest.writeString(garageType);
        dest.writeString(garageCode);
        dest.writeString(isClaim);
        dest.writeString(organizeCode);
        dest.writeString(ruleStatus);
        dest.writeString(effectiveStatus);
        dest.writeString(manpowerUnitPrice);
        // writeList stores each element together with its class, which is what lets readList on
        // the other side rebuild the nested beans.
        dest.writeList(fitsFeeRuleList);
        dest.writeList(multiaspectRuleList);
        dest.writeList(manpowerRuleList);
        dest.writeList(fitsRuleList);
    }

    /**
     * Fee rule for parts, pairing a rate type string with a float rate.
     */
    public static class FitsFeeRuleListBean implements Parcelable {
        private String fitsFeeRateType;// 配件费率类型
        private float fitsFeeRate;

        public FitsFeeRuleListBean() {
        }

        public float getFitsFeeRate() {
            return fitsFeeRate;
        }

        public String getFitsFeeRateType() {
            return fitsFeeRateType;
        }

        public void setFitsFeeRate(float fitsFeeRate) {
            this.fitsFeeRate = fitsFeeRate;
        }

        public void setFitsFeeRateType(String fitsFeeRateType) {
            this.fitsFeeRateType = fitsFeeRateType;
        }

        /**
         * Reads the type before the rate, matching writeToParcel.
         */
        protected FitsFeeRuleListBean(Parcel in) {
            fitsFeeRateType = in.readString();
            fitsFeeRate = in.readFloat();
        }

        public static final Creator<FitsFeeRuleListBean> CREATOR = new Creator<FitsFeeRuleListBean>() {
            @Override
            public FitsFeeRuleListBean createFromParcel(Parcel in) {
                return new FitsFeeRuleListBean(in);
            }

            @Override
            public FitsFeeRuleListBean[] newArray(int size) {
                return new FitsFeeRuleListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The string goes first and the float second; reversing either side breaks the unparceled
         * values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fitsFeeRateType);
            dest.writeFloat(this.fitsFeeRate);
        }
    }

    /**
     * Discount rule for parts of one brand: brand name, discount type, discount standard and a
     * float discount.
     */
    public static class FitsRuleListBean implements Parcelable {
        /**
         * 品牌名称
         */
        private String brandName;
        /**
         * 品牌折扣类型
         */
        private String brandDiscountType;
        /**
         * 配件折扣标准
         */
        private String fitsDiscountStandard;
        /**
         * 配件折扣
         */
        private float fitsDiscount;

        public FitsRuleListBean() {
        }

        public String getBrandDiscountType() {
            return brandDiscountType;
        }

        public String getBrandName() {
            return brandName;
        }

        public float getFitsDiscount() {
            return fitsDiscount;
        }

        public String getFitsDiscountStandard() {
            return fitsDiscountStandard;
        }

        public void setBrandDiscountType(String brandDiscountType) {
            this.brandDiscountType = brandDiscountType;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        /**
         * Takes an int that is widened to the float field, so values set here have no fractional
         * part; fractional discounts come in through the parcel constructor.
         */
        public void setFitsDiscount(int fitsDiscount) {
            this.fitsDiscount = fitsDiscount;
        }

        public void setFitsDiscountStandard(String fitsDiscountStandard) {
            this.fitsDiscountStandard = fitsDiscountStandard;
        }

        /**
         * Text form of the bean for logging; null strings print as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "FitsRuleListBean{" +
                    "brandName='" + brandName + '\'' +
                    ", brandDiscountType='" + brandDiscountType + '\'' +
                    ", fitsDiscountStandard='" + fitsDiscountStandard + '\'' +
                    ", fitsDiscount=" + fitsDiscount +
                    '}';
        }

        /**
         * Three strings and then the float, the same order writeToParcel uses.
         */
        protected FitsRuleListBean(Parcel in) {
            brandName = in.readString();
            brandDiscountType = in.readString();
            fitsDiscountStandard = in.readString();
            fitsDiscount = in.readFloat();

        }

        public static final Creator<FitsRuleListBean> CREATOR = new Creator<FitsRuleListBean>() {
            @Override
            public FitsRuleListBean createFromParcel(Parcel in) {
                return new FitsRuleListBean(in);
            }

            @Override
            public FitsRuleListBean[] newArray(int size) {
                return new FitsRuleListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the order brand name, discount type, discount standard, discount.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(brandName);
            dest.writeString(brandDiscountType);
            dest.writeString(fitsDiscountStandard);
            dest.writeFloat(this.fitsDiscount);
        }
    }

    /**
     * Labour discount rule for one scheme, with its type, float discount rate and series, scheme
     * and series group names.
     */
    public static class ManpowerRuleListBean implements Parcelable {
        /**
         * 工时方案类型
         */
        private String schemeType;

        /**
         * 工时折扣率
         */
        private float manpowerDiscount;

        /**
         * 系列名称
         */
        private String seriesName;

        /**
         * 方案名称
         */
        private String schemeName;

        /**
         * 系列组名
         */
        private String seriesGroupName;

        public ManpowerRuleListBean() {
        }

        public float getManpowerDiscount() {
            return manpowerDiscount;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public String getSchemeType() {
            return schemeType;
        }

        public String getSeriesGroupName() {
            return seriesGroupName;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setManpowerDiscount(float manpowerDiscount) {
            this.manpowerDiscount = manpowerDiscount;
        }

        public void setSchemeName(String schemeName) {
            this.schemeName = schemeName;
        }

        public void setSchemeType(String schemeType) {
            this.schemeType = schemeType;
        }

        public void setSeriesGroupName(String seriesGroupName) {
            this.seriesGroupName = seriesGroupName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        @Override
        public String toString() {
            return "ManpowerRuleListBean{" +
                    "schemeType='" + schemeType + '\'' +
                    ", manpowerDiscount=" + manpowerDiscount +
                    ", seriesName='" + seriesName + '\'' +
                    ", schemeName='" + schemeName + '\'' +
                    ", seriesGroupName='" + seriesGroupName + '\'' +
                    '}';
        }

        /**
         * The float sits between the first and second string, so the read sequence is string,
         * float, string, string, string, exactly as writeToParcel writes it.
         */
        protected ManpowerRuleListBean(Parcel in) {
            schemeType = in.readString();
            manpowerDiscount = in.readFloat();
            seriesName = in.readString();
            schemeName = in.readString();
            seriesGroupName = in.readString();
        }

        public static final Creator<ManpowerRuleListBean> CREATOR = new Creator<ManpowerRuleListBean>() {
            @Override
            public ManpowerRuleListBean createFromParcel(Parcel in) {
                return new ManpowerRuleListBean(in);
            }

            @Override
            public ManpowerRuleListBean[] newArray(int size) {
                return new ManpowerRuleListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(schemeType);
            dest.writeFloat(manpowerDiscount);
            dest.writeString(seriesName);
            dest.writeString(schemeName);
            dest.writeString(seriesGroupName);
        }
    }

    /**
     * Discount rule keyed by an integer aspect count, holding a float discount rate.
     */
    public static class MultiaspectRuleListBean implements Parcelable {
        /**
         * 折扣率
         */
        private float discount;

        /**
         * 方位数
         */
        private int aspectTimes;

        public MultiaspectRuleListBean() {
        }

        public int getAspectTimes() {
            return aspectTimes;
        }

        public float getDiscount() {
            return discount;
        }

        public void setAspectTimes(int aspectTimes) {
            this.aspectTimes = aspectTimes;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        @Override
        public String toString() {
            return "MultiaspectRuleListBean{" +
                    "aspectTimes=" + aspectTimes +
                    ", discount=" + discount +
                    '}';
        }

        /**
         * Reads the aspect count before the discount, reversing the field declaration order,
         * because that is the order writeToParcel uses.
         */
        protected MultiaspectRuleListBean(Parcel in) {
            aspectTimes = in.readInt();
            discount = in.readFloat();
        }

        public static final Creator<MultiaspectRuleListBean> CREATOR = new Creator<MultiaspectRuleListBean>() {
            @Override
            public MultiaspectRuleListBean createFromParcel(Parcel in) {
                return new MultiaspectRuleListBean(in);
            }

            @Override
            public MultiaspectRuleListBean[] newArray(int size) {
                return new MultiaspectRuleListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The int goes first and the float second; the parcel constructor depends on this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(aspectTimes);
            dest.writeFloat(discount);
        }
    }

    /**
     * Maps a garage type code to its label by using the code as an index into the GarageTypeArray
     * resource. For example "1" returns the array's element at index 1, while "9" on a shorter
     * array or "x" returns an empty string.
     */
    public static String getGarageTypeStr(Context context, String garageType) {
        // An empty or null code falls back to "2", so a missing garage type is shown with the
        // label at index 2.
        if (TextUtils.isEmpty(garageType)) {//默认定损类型的 为二类
            garageType = "2";
        }

        // Checked after the default is applied but before any resource access, because the
        // resources are reached through the context.
        if (null == context) {
            return "";
        }

        String garageTypeStr = "";
        String[] priceTypeStrs = context.getResources().getStringArray(R.array.GarageTypeArray);
        try {
            // Catches both a non-numeric code and an index outside the array, including negatives
            // such as "-1", and turns them into an empty string.
            garageTypeStr = priceTypeStrs[Integer.parseInt(garageType)];

        } catch (Exception e) {
            garageTypeStr = "";
        }

        return garageTypeStr;
    }


    /**
     * 获取规则类型对应名称
     */
    public static String getPriceTypeStr(Context context, String priceType, String[] priceTypeArray) {
        // Same index lookup as getGarageTypeStr but over a caller-supplied array, with no default
        // code. The context is only checked for null, and a null or empty priceType ends as an
        // empty string.
        if (null == context) {
            return "";
        }

        String priceTypeStr = "";
        try {
            // A null priceTypeArray also lands in the catch and yields an empty string.
            priceTypeStr = priceTypeArray[Integer.parseInt(priceType)];
        } catch (Exception e) {
            priceTypeStr = "";
        }
        return priceTypeStr;
    }
}
