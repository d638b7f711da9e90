/*
 * Presenter behind VIN entry. It validates a VIN, then asks its CarInfoPresenter model for car
 * models, categories, cities, garage rules, OCR results and province data, each through a callback
 * in this package that writes the result back to this presenter's view. Validation happens in
 * checkInput, using length, pattern and prefix tests plus a weighted check-character sum built
 * from two static maps that every new instance rebuilds. saveLossInfo sends the car-model request
 * only after checkInput passes, and a failed lookup can fall back to the land-vehicle request in
 * requestLandModelInfo.
 */
package com.garnonia.loss.insurance.lossinit;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.EnvironmentSwitcher;
import com.garnonia.loss.detail.validation.CarModelView;
import com.garnonia.loss.detail.validation.LossDataView;
import com.garnonia.loss.detail.validation.LossItemView;
import com.garnonia.loss.presenter.CarInfoPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class VinPresenter extends BasePresenter<LossDataView, CarModelView> implements LossItemView {
    /**
     * Weight for each 1-based VIN position in the check sum. Position 9 weighs 0, so the check
     * character never adds to the sum.
     */
    private static Map<Integer, Integer> vinWeights;
    /**
     * Numeric value for each character; characters missing from the map add nothing to the sum.
     */
    private static Map<String, Integer> vinCharValues;

    public VinPresenter(Context context) {
        super(context);
        model = new CarInfoPresenter();
        initVinMaps();
    }

    /**
     * Called from CarModelByVinCallback both for land categories and for failed lookups when land
     * handling is enabled.
     */
    void requestLandModelInfo(CacheLossInfo loss) {
            model.saveCacheLossInfo(loss, new CarModelCallback(this, "alad/mobile/ECarAction/getLandModelInfoByVin"));
        }

    private LoadingCallback<ResponseRule> createRuleCallback(String name) {
        return new RuleResponseCallback(this, name);
    }

    /**
     * The static maps are replaced on each constructor call, so all instances share the latest
     * copies.
     */
    private void initVinMaps() {
        vinWeights = new HashMap<>();
        vinWeights.put(1, 8);
        vinWeights.put(2, 7);
        vinWeights.put(3, 6);
        vinWeights.put(4, 5);
        vinWeights.put(5, 4);
        vinWeights.put(6, 3);
        vinWeights.put(7, 2);
        vinWeights.put(8, 10);
        vinWeights.put(9, 0);
        vinWeights.put(10, 9);
        vinWeights.put(11, 8);
        vinWeights.put(12, 7);
        vinWeights.put(13, 6);
        vinWeights.put(14, 5);
        vinWeights.put(15, 4);
        vinWeights.put(16, 3);
        vinWeights.put(17, 2);

        vinCharValues = new HashMap<>();
        vinCharValues.put("0", 0);
        vinCharValues.put("1", 1);
        vinCharValues.put("2", 2);
        vinCharValues.put("3", 3);
        vinCharValues.put("4", 4);
        vinCharValues.put("5", 5);
        vinCharValues.put("6", 6);
        vinCharValues.put("7", 7);
        vinCharValues.put("8", 8);
        vinCharValues.put("9", 9);
        vinCharValues.put("", 1);
        vinCharValues.put("", 2);
        vinCharValues.put("", 3);
        vinCharValues.put("", 4);
        vinCharValues.put("", 5);
        vinCharValues.put("", 6);
        vinCharValues.put("", 7);
        vinCharValues.put("", 8);
        vinCharValues.put("", 1);
        vinCharValues.put("", 2);
        vinCharValues.put("", 3);
        vinCharValues.put("", 4);
        vinCharValues.put("", 5);
        vinCharValues.put("", 7);
        vinCharValues.put("", 9);
        vinCharValues.put("", 2);
        vinCharValues.put("", 3);
        vinCharValues.put("", 4);
        vinCharValues.put("", 5);
        vinCharValues.put("", 6);
        vinCharValues.put("", 7);
        vinCharValues.put("", 8);
        vinCharValues.put("", 9);
    }

    /**
     * The pattern must match the whole text, so only a one-character digit string returns true:
     * "7" gives true and "12" gives false.
     */
    private boolean isDigitsOnly(String text){
        if (!Pattern.compile("[0-9]")
                .matcher(text).matches())
            return false;
        else
            return true;
    }

    /**
     * Returns the cached region ItemConfig for each model region whose province code appears in
     * the cached list, in model region order. Regions without a cached entry are skipped, and a
     * null region list gives an empty list.
     */
    @Override
    public List<ItemConfig> loadItemConfigs(Context context) {
        List<ItemConfig> regionNames = new ArrayList<>();
        List<ItemConfig> regionCodes = CommonUtils.readRegionList(context);
        List<Region> regionList = model.getRegions();
        if (regionList == null) {
            return regionNames;
        }
        ItemConfig currentItem;
        for (int i = 0; i < regionList.size(); i++) {
            Region item = regionList.get(i);
            // indexOf relies on ItemConfig.equals matching a config built from the province code
            // alone.
            int cachedIndex = regionCodes.indexOf(new ItemConfig(item.provinceCode));
            if (cachedIndex != -1) {
                currentItem = regionCodes.get(cachedIndex);
                regionNames.add(currentItem);
            }
        }
        return regionNames;
    }


    @Override
    public void setCacheLossInfo(CacheLossInfo info) {
        List<LossProjectInTo> lossProjectList = model.getLossProjectList();
        // Because && binds tighter than ||, this returns early when info is null, when the loss
        // project list is non-empty, or when the cached car model already has a name. Only
        // otherwise is the VIN validated and looked up.
        if (info == null || lossProjectList != null && lossProjectList.size() != 0
                || info.getCarModel() != null && !TextUtils.isEmpty(info.getCarModel().getModelName())) {
            return;
        }
        saveLossInfo(info);
    }

    @Override
    public void updateItemConfig(ItemConfig config, int position) {
        // The CityListCallback keeps position and config, so the returned cities are filtered to
        // that region and sent back with the same item.
        model.deleteLoss(config.getCode(), new CityListCallback(this,
                "alad/mobile/ECommonAction/getCityListByProvince", position, config));
    }

    @Override
    public void bindGarageRule(ResponseGarage garage, OuterGarageRuleCustom outerGarage) {
        // An outer garage rule takes precedence. Otherwise garage must be non-null, and its code,
        // the model's site code and its rule id are sent instead.
        if (outerGarage != null) {
            model.saveGarageRule(outerGarage, createRuleCallback("alad/mobile/EGarageAction/getOuterGarageRuleInfo"));
            return;
        }
        model.submitLoss(garage.getGarageCode(), model.getSiteCode(), garage.getIdDcInsuranceGarageRule(),
                createRuleCallback("alad/mobile/EGarageAction/getGarageRuleInfo"));
    }

    @Override
    public void pickPicture(String picturePath, ContentResolver resolver, Uri uri) {
        model.uploadPicture(picturePath, resolver, uri, new VinOcrCallback(this,
                "alad/mobile/EDamageAction/getDcCarInfoByOCRDiscern"));
    }

    /**
     * 校验车架号，不符合时提示
     * @return boolean 校验是否通过，true--失败，false--通过
     */
    @Override
    public boolean checkInput(String vin, boolean toast) {
        // A null or empty VIN shows the enter-VIN toast and fails.
        if (!TextUtils.isEmpty(vin)) {
            // With the length switch off, any non-empty VIN passes without further checks.
            if (CommonUtils.isYes(Constants.ISCHECKVINLENGTHSWITCH)) {
                // Any length other than 17 or 13 fails here; a 13-character VIN goes to the
                // short-VIN branch at the end.
                if (vin.length() > 17 || vin.length() != 17 && vin.length() != 13) {
                    view.showToastRes(R.string.loss_toast_over_17num);
                } else if (vin.length() != 13) {
                    // The placeholder VIN passes silently when toast is false. When toast is true
                    // it shows the default-VIN toast and fails.
                    if (isPlaceholderVin(vin)) {
                        if (toast) {
                            view.showToastRes(R.string.loss_toast_set_vin_def);
                        } else {
                            return false;
                        }
                    } else if (Pattern.compile("").matcher(vin).find()) {
                        view.showToastRes(R.string.loss_toast_set_only);
                    } else {
                        if (Pattern.compile("").matcher(vin).find()) {
                            view.showToastRes(R.string.loss_toast_set_17num123);
                        } else {
                            if (Pattern.compile("").matcher(vin).find()) {
                                view.showToastRes(R.string.loss_toast_set_iqq);
                            } else {
                                // Only the first three characters are tested here; a mismatch
                                // shows the prefix toast.
                                if (Pattern.compile("").matcher(vin.substring(0, 3)).find()) {
                                    // 按位加权求和，模11后与第9位校验码比较
                                    char[] vinChars = vin.toUpperCase().toCharArray();
                                    // The check sum runs only when the character at index 9 is not
                                    // a digit. When it is a digit, the VIN passes without the sum.
                                    if (!isDigitsOnly(String.valueOf(vinChars[9]))) {
                                        int step = 1;
                                        int sum = 0;
                                        int prodCode = 0;
                                        // Walks steps 1 to 17 using the character at index step -
                                        // 1, so each step lines up with its vinWeights key.
                                        while (step - 1 < vinChars.length) {
                                            // Step 9 is the check character, and its mapped value
                                            // becomes the expected remainder.
                                            if (step == 9) {
                                                String secretKey = String.valueOf(vinChars[step - 1]);
                                                prodCode = "".equalsIgnoreCase(secretKey) ? 10 : vinCharValues.get(secretKey);
                                            }
                                            if (vinCharValues.containsKey(String.valueOf(vinChars[step - 1]))) {
                                                sum += vinWeights.get(step) * vinCharValues.get(String.valueOf(vinChars[step - 1]));
                                            }
                                            step++;
                                        }
                                        // Example: a weighted sum of 100 gives 100 % 11 = 1, so
                                        // the VIN passes only when the check character maps to 1.
                                        int stepHelper = sum % 11;
                                        if (prodCode == stepHelper) {
                                            return false;
                                        }
                                        else {
                                            view.showToastRes(R.string.loss_toast_vin_ninth_mismatch);
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    view.showToastRes(R.string.loss_toast_set_3abc);
                                }
                            }
                        }
                    }
                } else {
                    // A 13-character VIN passes only if the whole string matches this pattern;
                    // otherwise the length toast is shown.
                    if (Pattern.compile("").matcher
                            (vin).matches()) {
                        return false;
                    } else {
                        view.showToastRes(R.string.loss_toast_over_17num);
                    }
                }
            } else {
                return false;
            }
        } else {
            view.showToastRes(R.string.loss_toast_set_vin);
        }
        // Every branch that showed a toast ends here and reports failure.
        return true;
    }

    @Override
    public void saveLossInfo(CacheLossInfo info) {
        // Province and city are read before validation, so info must carry both even when the VIN
        // is rejected.
        final String vin = info.getVin();
        String regionCode = info.getProvince().getCode();
        String cityCode = info.getCity().getCityCode();
        // A rejected placeholder VIN still records parse type "06" before loading is hidden.
        if (checkInput(vin, true)) {
            if (isPlaceholderVin(vin)) {
                EnvironmentSwitcher.setVinParseType("06");
            }
            view.hideLoading();
            return;
        }
        //根据车架号获取车型信息
        model.updateLoss(vin, regionCode, cityCode, new CarModelByVinCallback(this, "", info));
    }

    @Override
    public void removeItem(String startDateStr) {
        // CarCategoryCallback turns the category results into ItemConfig entries.
        model.getLossDetail(startDateStr, new CarCategoryCallback(this, "alad/mobile/ECarAction/getCarCategoryList"));
    }

    @Override
    public void resetItems() {
        // ProvinceCityCallback writes the returned province data to the region file.
        model.loadCacheLossInfo(new ProvinceCityCallback(this,
                "alad/mobile/ECommonAction/getProvinceAndCityList"));
    }

    @Override
    public boolean isEditable() {
        return "".equals(Constants.ISLOSSHIS);
    }

    @Override
    public void refreshItems() {
        // The city request, which RegionCityCallback uses to preselect a city, is sent only for a
        // single region with fewer than two configured cities. In every other case the dialog is
        // dismissed right away.
        List<Region> regionList = model.getRegions();
        if (!CommonUtils.isCollectionEmpty(regionList)
                && regionList.size() == 1
                && regionList.get(0).getCityList().size() < 2 ) {
            final List regions = regionList;
            final String provinceCode = regionList.get(0).getProvinceCode();
            model.deleteLoss(provinceCode,
                    new RegionCityCallback(this,
                            "alad/mobile/ECommonAction/getCityListByProvince", regions, provinceCode));
        }else{
            view.dismissDialog();
        }

    }

    /**
     * True only when the length switch is on and the VIN is seventeen zeros, so with the switch
     * off no VIN counts as a placeholder.
     */
    public boolean isPlaceholderVin(String vin) {
        return CommonUtils.isYes(Constants.ISCHECKVINLENGTHSWITCH)
                && "00000000000000000".equals(vin);
    }
}
