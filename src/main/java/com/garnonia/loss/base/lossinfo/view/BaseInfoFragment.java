/*
 * Shows and edits the base loss-assessment form: area, repair company, VIN, car model with its
 * group, series and structure, damaged parts and brand. onCreateView binds the LossInfoItemView
 * rows and lets the subclass load data. Row taps and value changes come back through this
 * fragment's listener overrides, which call the VinPresenter or open popups, dialogs and search
 * screens. Results return through onActivityResult and the CarModelView callbacks such as
 * showCarModel and setCity. State is shared through cacheLossInfo, which bindCacheLossInfo sets
 * and which handlers like setCity and onValueChanged write into without a null check, and through
 * flags that decide which rows are editable; subclasses supply data loading, garage selection,
 * search categories, part names and whether a garage is required.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.BaseMVPFragment;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.search.RuleActivity;
import com.garnonia.loss.base.search.SearchActivity;
import com.garnonia.loss.base.search.SearchCarBrandActivity;
import com.garnonia.loss.base.utils.ClickUtils;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.EnvironmentSwitcher;
import com.garnonia.loss.base.utils.PlatformUtils;
import com.garnonia.loss.base.utils.ThemeTinter;
import com.garnonia.loss.base.widgets.LossInfoItemView;
import com.garnonia.loss.base.widgets.dialog.BodyPartDialog;
import com.garnonia.loss.base.widgets.dialog.CacheDataDialog;
import com.garnonia.loss.base.widgets.dialog.CacheDialogListener;
import com.garnonia.loss.base.widgets.dialog.CleanCacheDialog;
import com.garnonia.loss.base.widgets.holder.PopupViewHolder;
import com.garnonia.loss.base.widgets.popwindow.MultiSelectPopup;
import com.garnonia.loss.base.widgets.popwindow.TakePhotoPopWindow;
import com.garnonia.loss.detail.validation.CarModelView;
import com.garnonia.loss.detail.validation.LossItemView;
import com.garnonia.loss.insurance.lossinit.VinPresenter;
import com.garnonia.loss.map.view.MapRepairActivity;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 定损信息Fragment。
 * <p/>
 * 展示并编辑定损区域、维修企业、VIN码、车型、车辆结构及损失部位等基础信息。
 */
public abstract class BaseInfoFragment extends BaseMVPFragment<LossItemView>
        implements LossInfoItemView.ItemClickListener, CarModelView, LossInfoItemView.ValueChangeListener {
    public static final String TAG = "BaseInfoFragment";

    /*
     * Views.
     */
    private RelativeLayout updateCityLayout;
    /**
     * 更换定损区域
     */
    private TextView updateCityText;
    private TextView provinceText;
    private ScrollView scrollView;
    private PullDownDumperLayout pullDownDumper;
    /**
     * The form rows are protected so subclasses can read or change them; each is looked up in
     * bindViews and stays null until onCreateView has run.
     */
    protected LossInfoItemView numberItem;
    protected LossInfoItemView vinItem;
    protected LossInfoItemView areaItem;
    protected LossInfoItemView companyItem;
    protected LossInfoItemView modelItem;
    protected LossInfoItemView groupItem;
    protected LossInfoItemView seriesItem;
    protected LossInfoItemView structureItem;
    protected LossInfoItemView partItem;
    protected LossInfoItemView brandItem;

    /**
     * 缓存的定损对象信息
     */
    protected CacheLossInfo cacheLossInfo;

    /**
     * 定损摘要，由各项表单参数拼接而成
     */
    protected String lossSummary;

    /*
     * Field.
     */
    private boolean stashed = false;
    /**
     * Set by setOcrEnabled; when it is false, the VIN row's OCR button is switched off whenever
     * the VIN is empty or the row is reopened.
     */
    private boolean vinScanEnabled;
    /**
     * 表单缓存数据处理的四种情况
     */
    public enum FIX_CACHE_TYPE {
        /**
         * 存储旧的数据
         */
        CACHE_STASH,
        /**
         * 删除旧的数据
         */
        CACHE_DELETE,
        /**
         * 取消处理的动作
         */
        CACHE_CANCEL,
        /**
         * 未知的行为
         */
        CACHE_UNKNOW
    }
    /**
     * Starts as CACHE_UNKNOW, so the first handleCacheData call shows the cache dialog; its
     * buttons and applyStashedState move it to CANCEL, DELETE or STASH, and a STASH or DELETE
     * value makes handleCacheData go straight to openRepairSearch.
     */
    private FIX_CACHE_TYPE cacheType = FIX_CACHE_TYPE.CACHE_UNKNOW;
    /**
     * True when the current car model has no group name; refreshState copies it into seriesEmpty
     * and the structure flags, so an empty group makes the structure row editable.
     */
    private boolean groupEmpty;
    private boolean stashedFlag;
    /**
     * Set from the series text in setSeriesText and from groupEmpty in refreshState; onEditClick
     * lets the structure row act only while it is true.
     */
    boolean seriesEmpty;
    /**
     * The structure and model enable flags are kept apart from the views because hideLoading
     * reapplies them, masked by isVinLocked.
     */
    private boolean structureEnabled = false;
    private boolean structureEditable = false;
    private boolean modelBtnEnabled = false;
    private boolean modelValueEnabled = false;
    /**
     * VIN read from cacheLossInfo in bindCacheLossInfo; restoreVin writes it back to the row and
     * the cache.
     */
    private String vin;

    /*
     * Popups.
     */
    MultiSelectPopup areaPopup;
    // 定损区县
    MultiSelectPopup cityPopup;
    /**
     * Created once in showItemConfigs together with its items and listener; showCarModel clears
     * its selection when the new model has a group name.
     */
    private MultiSelectPopup lossPartPopup;
    /**
     * 解析车型时记录的车系id
     */
    private String seriesId;

    /**
     * 使用OCR识别vin码时暂存的图片路径
     */
    String ocrImagePath;

    /**
     * 绑定界面元素。
     */
    private void bindViews(View view) {
        updateCityLayout = view.findViewById(R.id.rl_update_city);
        updateCityText = view.findViewById(R.id.tv_update_city);
        provinceText = view.findViewById(R.id.tv_province);
        scrollView = view.findViewById(R.id.scrollView);
        pullDownDumper = view.findViewById(R.id.PullDownDumper);

        numberItem = view.findViewById(R.id.loss_info_number);
        vinItem = view.findViewById(R.id.loss_info_vin);
        areaItem = view.findViewById(R.id.loss_info_area);
        companyItem = view.findViewById(R.id.loss_info_company);
        modelItem = view.findViewById(R.id.loss_info_model);
        groupItem = view.findViewById(R.id.loss_info_group);
        seriesItem = view.findViewById(R.id.loss_info_series);
        structureItem = view.findViewById(R.id.loss_info_stru);
        partItem = view.findViewById(R.id.loss_info_part);
        brandItem = view.findViewById(R.id.loss_info_brand);

        // When loss params are already available, the sequence number is shown and hideLoading
        // applies the first structure and model states, which are disabled because their flags
        // start false.
        LossParams config = Loss.getLossParams();
        if (config != null) {
            numberItem.setValue(config.getLossSeqNo());
            hideLoading();
        }

        // The fragment is the rows' item-click listener, and its overrides below tell the rows
        // apart by view id. The model row's value listener is attached later in bindCacheLossInfo,
        // once cacheLossInfo exists, because onValueChanged writes into the cache for that row.
        areaItem.setOnItemClickListener(this);
        vinItem.setOnItemClickListener(this);
        companyItem.setOnItemClickListener(this);
        modelItem.setOnItemClickListener(this);
        partItem.setOnItemClickListener(this);
        structureItem.setOnItemClickListener(this);

        // 监听VIN码的输入
        vinItem.setOnValueChangeListener(this);
        brandItem.setOnItemClickListener(this);


        pullDownDumper.setSleepTime(10L);
        pullDownDumper.setHeadLayoutHideSpeed(-20);
        pullDownDumper.setHeadLayoutUnfoldSpeed(20);
        pullDownDumper.setRatio(0.5);

        // Plain view click listeners, each given this fragment, are set alongside the item-click
        // listener on the area, structure and part rows and on the change-city text.
        areaItem.setOnClickListener(new BaseInfoValidatedClickListener(this));
        structureItem.setOnClickListener(new BaseInfoSubmitClickListener(this));
        partItem.setOnClickListener(new BaseInfoPartsClickListener(this));
        updateCityText.setOnClickListener(new BaseInfoConfirmClickListener(this));
    }

    /**
     * Getter method for seriesEmpty field.
     *
     * @return seriesEmpty, as boolean
     */
    public boolean isSeriesEmpty() {
        return seriesEmpty;
    }

    /**
     * 创建Presenter的接口；指定具体实现Presenter。
     *
     * @return 返回Presenter实现
     */
    @Override
    protected LossItemView createPresenter() {
        // The VinPresenter is used below for VIN checks, province lists, garage rules, picture
        // handling and saving the cache.
        return new VinPresenter(getContext());
    }

    /**
     * 加载Fragment数据，在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}中调用，由子类实现。
     */
    protected abstract void loadData();

    /**
     * 加载布局并绑定界面控件。
     *
     * @param inflater           布局加载器对象
     * @param container          容器{@link ViewGroup}对象
     * @param savedInstanceState 缓存的 {@link Bundle} 对象
     * @return 创建后的 {@link View}对象
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without being attached to the container, since the fragment manager
        // attaches it. loadData runs after bindViews, so subclasses can already use the rows.
        View view = inflater.inflate(R.layout.fragment_lossinfo, container, false);
        bindViews(view);
        loadData();
        return view;
    }

    /**
     * 设置定损区域。
     *
     * @param province 省
     * @param city     城市
     */
    public void setAreaText(String province, String city) {
        // An empty province leaves the area row as it was; province "A" with city "B" shows "A B",
        // and with no city it shows just "A".
        if (TextUtils.isEmpty(province)) {
            return;
        }
        String area = TextUtils.isEmpty(city) ? province : (province + " " + city);
        areaItem.setValue(area);
    }

    /**
     * 检查表单输入信息。
     *
     * @return 所有配置表的值完整则返回true，否则为false
     */
    public boolean validateInput() {
        // The checks run in order and stop at the first failure, so at most one toast appears;
        // with both area and model empty, only the area warning is shown.
        String warning = null;
        // Step1 检查区域（完整性）
        if (TextUtils.isEmpty(areaItem.getValue())) {
            warning = "请输入定损区域";
        }
        // Step2 检查维修企业（完整性）
        else if (TextUtils.isEmpty(companyItem.getValue()) && isGarageRequired()) {
            // A company is demanded only when the subclass's isGarageRequired returns true.
            warning = "请输入维修企业";
        }
        // Step3 检查车架号（完整性）
        else if (presenter.checkInput(vinItem.getValue(), false)) {
            // When presenter.checkInput returns true, the VIN check fails and false is returned
            // without a toast from this method.
            return false;
        }
        // Step4 检查车型（完整性）
        else if (TextUtils.isEmpty(modelItem.getValue())) {
            warning = "请输入车型";
        }
        // Step5 检查车辆结构（完整性）
        else if (TextUtils.isEmpty(structureItem.getValue())) {
            warning = "请输入车辆结构";
        }
        // Step6 检查损失部位（完整性）
        else if (TextUtils.isEmpty(partItem.getValue())) {
            warning = "请输入损失部位";
        }
        // Step7 所有信息填写完整，通过检查
        else {
            return true;
        }
        // Reached only from a failed branch that set a warning.
        showToast(warning);
        return false;
    }

    /**
     * 输入框值变化回调，处理车型和VIN码的输入。
     */
    @Override
    public void onValueChanged(View view, String value) {
        // Example: with a parsed model whose group and series are set, so groupEmpty and
        // seriesEmpty are false, the first change only flips groupEmpty to true. The next change
        // replaces the cached model with one holding just the typed name; showCarModel then
        // empties the series, so the brand below resets to the custom brand.
        if (view.getId() == R.id.loss_info_model) {
            if (!seriesEmpty && groupEmpty) {
                seriesEmpty = true;
                ResponseCarModel carModel = new ResponseCarModel();
                carModel.setModelName(value);
                showCarModel(carModel, false, null);
            }
            if (!groupEmpty) {
                groupEmpty = true;
            }
            if (seriesEmpty) {
                // Sets parse type "04", the same value set after a brand is picked in
                // onActivityResult, and opens the brand row while clearing the cached brand name
                // and id.
                EnvironmentSwitcher.setVinParseType("04");
                brandItem.setInputState(true, true);
                brandItem.setValue(getString(R.string.custom_brand));
                cacheLossInfo.getCarModel().setBrandName("");
                cacheLossInfo.getCarModel().setIdDcCarBrand("");
            }
            // Written unconditionally in this branch, which needs cacheLossInfo and its car model
            // to be set.
            cacheLossInfo.getCarModel().setModelName(value);
        } else if (view.getId() == R.id.loss_info_vin) {
            // 限制文本框输入检测
            BaseLossActivity parentActivity = (BaseLossActivity) getActivity();
            // Changes made while the VIN field lacks input focus skip the upper-cased cache update
            // and the saveLossVin call.
            if (parentActivity != null && ((LossInfoItemView) view).isInputFocused()) {
                if (cacheLossInfo != null) {
                    cacheLossInfo.setVin(value.toUpperCase());
                }
                parentActivity.saveLossVin(vin);
            }
            // Clearing the VIN re-evaluates the OCR button from vinScanEnabled.
            if (TextUtils.isEmpty(value)) {
                if (!vinScanEnabled) { // 不支持ocr
                    vinItem.setOcrState(false);
                } else {
                    vinItem.setOcrState(true);
                }
            }
        }
    }

    /**
     * 点击维修企业项时调用，由子类实现。
     */
    protected abstract void openGarageSelector();

    /**
     * 设置表单参数。
     */
    @Override
    public void setCity(ItemConfig province, ResponseCity city) {
        // Shows the area text, stores province and city in the cache, then hands the cache to the
        // presenter through dismissDialog.
        setAreaText(province.getName(), city.getCityChineseName());
        cacheLossInfo.setProvince(province);
        cacheLossInfo.setCity(city);
        dismissDialog();
    }

    /**
     * 展示城市选择列表。
     */
    @Override
    public void setCities(final ItemConfig province, final List<ResponseCity> cities) {
        // The city popup is built once, sized from a third of the display height (a 1920 px tall
        // display gives 640). Each call replaces its listener and items with the new province's
        // cities.
        if (null == cityPopup) {
            DisplayMetrics display = CommonUtils.getDisplayMetrics2(getActivity());
            cityPopup = new MultiSelectPopup(getActivity(), PopupViewHolder.class,
                    R.layout.loss_popup_item, display.heightPixels / 3);
        }

        cityPopup.setListener(new CityPickerCallback(this, cities, province));
        cityPopup.setItems(cities, true);
        cityPopup.show();

    }

    /**
     * 展示定损区域（省份）选择列表。
     */
    protected void showProvincePopup() {
        if (areaPopup == null) {
            DisplayMetrics display = CommonUtils.getDisplayMetrics2(getActivity());
            areaPopup = new MultiSelectPopup(getActivity(), PopupViewHolder.class,
                    R.layout.loss_popup_item, display.heightPixels / 3);
        }
        // The province list is reloaded from the presenter on every call, so the popup reflects
        // the presenter's current configs.
        List provinces = presenter.loadItemConfigs(getContext());
        areaPopup.setItems(provinces, true);
        areaPopup.setListener(new ItemPickerCallback(this, provinces));
        areaPopup.show();
    }

    /**
     * 按钮点击回调，处理维修企业和车型。
     */
    @Override
    public void onButtonClick(View view) {
        if (view.getId() == R.id.loss_info_company) {
            // The garage-rule lookup runs only when a garage is already cached; the outer-garage
            // custom rule is passed when present, and null otherwise.
            if (cacheLossInfo != null && cacheLossInfo.getGarage() != null) {
                // 外定损
                OuterGarageRuleCustom outCustom;
                if (cacheLossInfo.getOuterGarageRuleCustom() != null) {
                    outCustom = cacheLossInfo.getOuterGarageRuleCustom();
                } else {
                    outCustom = null;
                }
                presenter.bindGarageRule(cacheLossInfo.getGarage(), outCustom);
            }
        } else if (view.getId() == R.id.loss_info_model) {
            // The model button opens the model search with an empty series name, subject to the
            // isVinLocked check in openModelSearch.
            openModelSearch("");
        }
    }

    /**
     * Shows a ResponseRule in RuleActivity along with the subclass's search categories.
     */
    @Override
    public void showRule(ResponseRule response) {
        RuleActivity.startRuleActivity(getContext(), response, getSearchCategories());
    }

    /**
     * Joins province name, city name, garage name, VIN, model code and model name with "-", then
     * appends the part names with no separator; parts "Front" and "Door" end the summary with
     * "-FrontDoor". Province, city, garage, car model and the part list must be non-null, or a
     * NullPointerException is thrown.
     */
    public static String buildLossSummary(CacheLossInfo cacheLossInfo) {
        StringBuilder partBuilder = new StringBuilder();
        List<ItemConfig> parts = cacheLossInfo.getLossParts();
        for (int i = 0; i < parts.size(); i++) {
            ItemConfig part = parts.get(i);
            partBuilder.append(part.getName());
        }
        return cacheLossInfo.getProvince().getName() + "-" +
                cacheLossInfo.getCity().getCityChineseName() + "-" +
                cacheLossInfo.getGarage().getGarageName() + "-" +
                cacheLossInfo.getVin() + "-" +
                cacheLossInfo.getCarModel().getModelCode() + "-" +
                cacheLossInfo.getCarModel().getModelName() + "-" +
                partBuilder.toString();
    }

    public void setGroupText(String value) {
        groupItem.setValue(value);
    }

    /**
     * Keeps seriesEmpty in step with the text, so a model without a series name makes the
     * structure row act in onEditClick.
     */
    public void setSeriesText(String value) {
        seriesItem.setValue(value);
        seriesEmpty = TextUtils.isEmpty(value);
    }

    /**
     * 设置车型名称。
     *
     * @param model 车型名称
     */
    public void setModelText(String model) {
        modelItem.setValue(model);
    }

    public void setStructureText(String value) {
        structureItem.setValue(value);
    }

    /**
     * The value is a comma-separated list of 1-based indexes into getPartNames; "1,3" with names
     * [A, B, C] shows "A,C". An empty value clears the row.
     */
    public void setPartsText(String value) {
        String parts = "";
        if (!TextUtils.isEmpty(value)) {
            String[] index = value.split(",");
            StringBuilder partBuilder = new StringBuilder();
            for (int i = 0; i < index.length; i++) {
                // Subtracting 1 turns the entry into an array index; any parse result below 1
                // gives j below zero, and the range check drops that entry.
                int j = CommonUtils.parseIntOrNegative(index[i]) - 1;
                if (j > -1 && j < getPartNames().length) {
                    partBuilder.append(getPartNames()[j]);
                    if (i != index.length - 1) {
                        partBuilder.append(",");
                    }
                }
            }
            parts = partBuilder.toString();
        }
        partItem.setValue(parts);
    }

    @Override
    public void showItemConfigs(List<ItemConfig> configs) {
        // The items and the CarModelPickerCallback are set only on the first call; later calls
        // reshow the popup with the first call's items, and the configs argument is not used then.
        if (lossPartPopup == null) {
            DisplayMetrics display = CommonUtils.getDisplayMetrics2(getActivity());
            lossPartPopup = new MultiSelectPopup(getActivity(), PopupViewHolder.class,
                    R.layout.loss_popup_item, display.heightPixels / 3);
            lossPartPopup.setItems(configs, true);
            lossPartPopup.setListener(new CarModelPickerCallback(this, configs));
        }
        lossPartPopup.show();
    }

    /**
     * The company row's button is enabled only when there is a name, which onButtonClick needs for
     * the garage-rule lookup.
     */
    public void setCompanyText(String value) {
        companyItem.setBtnState(!TextUtils.isEmpty(value));
        companyItem.setValue(value);
    }

    /**
     * 设置VIN输入框的值，并将品牌重置为自定义品牌。
     *
     * @param value vin to set
     */
    public void setVin(String value) {
        // Any new VIN resets the brand row to the custom brand text, so the brand has to be set
        // again, for example by showCarModel.
        vinItem.setValue(value);
        brandItem.setValue(getString(R.string.custom_brand));
        isVinLocked();
    }

    /**
     * The base version returns false, so hideLoading and openModelSearch apply no lock; subclasses
     * can override it to block model search and the structure and model rows.
     */
    protected boolean isVinLocked() {
        return false;
    }

    /**
     * 刷新各个表单控件的可编辑状态。
     */
    public void refreshState() {
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity == null) {
            return;
        }

        // First case: the presenter reports not editable and the activity has no loss items. Every
        // row is opened, the company row follows isGarageEditable, and a filled VIN is locked
        // again when loss params require it.
        if (!presenter.isEditable() && !activity.hasLossItems()) {
            areaItem.setInputState(true, true);

            // Without a cached garage name the company text is cleared, which also disables its
            // button through setCompanyText.
            if (cacheLossInfo != null && cacheLossInfo.getGarage() != null && !TextUtils.isEmpty(cacheLossInfo.getGarage().getGarageName())) {
                companyItem.setInputState(isGarageEditable(), isGarageEditable());
            } else {
                setCompanyText("");
            }

            vinItem.setInputState(true, true);

            if (TextUtils.isEmpty(vinItem.getValue())) {
                if (!vinScanEnabled) { // 不支持ocr
                    vinItem.setOcrState(false);
                } else {
                    vinItem.setOcrState(true);
                }
            } else {
                // A filled VIN under isLockVin loses both OCR and input; a filled VIN otherwise
                // keeps its current OCR state.
                if (Loss.getLossParams() != null && Loss.getLossParams().isLockVin()) {
                    vinItem.setOcrState(false);
                    vinItem.setInputState(false, false);
                }
            }
            modelBtnEnabled = true;
            modelValueEnabled = true;
            modelItem.setInputState(true, true);
            partItem.setInputState(true, true);

            brandItem.setInputState(true, true);

            vinItem.setBtnState(true);
            modelItem.setBtnState(true);

            // groupEmpty follows the group row here, and at the end of the method it drives
            // seriesEmpty and the structure row.
            if (TextUtils.isEmpty(groupItem.getValue())) {
                groupEmpty = true;
            } else {
                groupEmpty = false;
            }
        } else if (!"Y".equals(Constants.ISLOSSHIS) && "Y".equals(Constants.CHANGEGARAGE) && (PlatformUtils.isPlatformOne() || PlatformUtils.isPlatformTwo())
                && !activity.hasLockedItem()) {
            // Second case: not a history loss, CHANGEGARAGE is "Y", one of the two checked
            // platforms, and no locked item. The form is reopened through applyStashedState, which
            // also clears the activity's loss details.
            applyStashedState();
        } else {
            // Otherwise every row is read-only and groupEmpty is false, so the structure row ends
            // up disabled as well.
            areaItem.setInputState(false, false);
            companyItem.setInputState(false, false);
            vinItem.setInputState(false, false);
            modelBtnEnabled = false;
            modelValueEnabled = false;
            modelItem.setInputState(false, false);
            partItem.setInputState(false, false);

            brandItem.setInputState(false, false);

            vinItem.setOcrState(false);

            vinItem.setBtnState(false);
            modelItem.setBtnState(false);

            groupEmpty = false;
        }

        // 外定损(修理厂名称禁用)
        if (cacheLossInfo != null && cacheLossInfo.getOuterGarageRuleCustom() != null) {
            // An outer-garage custom rule keeps the company row read-only, whichever case ran
            // above.
            companyItem.setInputState(false, false);
        }
        // seriesEmpty and both structure flags copy groupEmpty, and the structure row is set
        // directly; a model with a group name leaves structure disabled.
        seriesEmpty = groupEmpty;
        structureEnabled = groupEmpty;
        structureEditable = groupEmpty;
        structureItem.setInputState(groupEmpty, groupEmpty);
    }


    /**
     * 刷新缓存定损摘要。
     */
    public void refreshSummary() {
        // Rebuilds the summary from the current cache and throws in the same null cases as
        // buildLossSummary.
        this.lossSummary = buildLossSummary(cacheLossInfo);
    }

    public String getLossSummary() {
        return lossSummary;
    }

    public CacheLossInfo getCacheLossInfo() {
        return cacheLossInfo;
    }

    /**
     * OCR按钮点击回调：收起软键盘并弹出拍照选择窗口。
     */
    @Override
    public void onOcrClick(View view) {
        // The soft keyboard is hidden first, but only when an input method is active and a focused
        // view with a window token exists.
        if (getActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && inputManager.isActive() && getActivity().getCurrentFocus() != null
                    && getActivity().getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        TakePhotoPopWindow popWindow = new TakePhotoPopWindow(getActivity());
        popWindow.setListener(new ImageSourceCallback(this));
        popWindow.show();
    }

    /**
     * 跳转接口：单击VIN码框调用本方法。
     */
    @Override
    public void onVinClick(View view) {
        // Taps closer together than ClickUtils.isFastClick allows show a toast and do nothing;
        // otherwise the presenter saves the current cache. showMessage also calls this directly
        // with the VIN row.
        if (view.getId() == R.id.loss_info_vin) {
            if (ClickUtils.isFastClick(view)) {
                showToast("您点击太快了...");
                return;
            }
            if (cacheLossInfo != null) {
                presenter.saveLossInfo(cacheLossInfo);
            }
        }
    }

    /**
     * Reapplies the structure and model row states from the stored flags, masked by isVinLocked,
     * so a locked VIN keeps both rows disabled.
     */
    @Override
    public void hideLoading() {
        structureItem.setInputState(structureEnabled && !isVinLocked(), structureEditable && !isVinLocked());
        modelItem.setInputState(modelBtnEnabled && !isVinLocked(), modelValueEnabled && !isVinLocked());
    }

    @Override
    public void showCarModel(ResponseCarModel carModel, boolean isAgain, final String type) {
        // Nothing happens until a cache is bound. The model replaces the cached one, then
        // groupEmpty and the structure flags are recomputed from its group name.
        if (cacheLossInfo == null) {
            return;
        }
        cacheLossInfo.setCarModel(carModel);
        if (cacheLossInfo != null && cacheLossInfo.getCarModel() != null) {
            groupEmpty = TextUtils.isEmpty(cacheLossInfo.getCarModel().getGroupName());
            structureEnabled = groupEmpty;
            structureEditable = groupEmpty;
            structureItem.setInputState(groupEmpty, groupEmpty);
            if (!groupEmpty && lossPartPopup != null) {
                lossPartPopup.clearSelection();
            }
        }
        // Rows are filled from the model; setSeriesText also updates seriesEmpty, and setBrandText
        // falls back to the custom brand text when the brand is empty.
        setGroupText(carModel.getGroupName());
        setSeriesText(carModel.getSeriesName());
        setModelText(carModel.getModelName());
        setStructureText(carModel.getCarCategoryName());
        setBrandText(carModel.getBrandName());
        // The brand row is opened when the model's brand is the custom brand; this method does not
        // close it otherwise.
        if (getString(R.string.custom_brand).equals(carModel.getBrandName())) {
            brandItem.setInputState(true, true);
        }
        // For a repeat parse of type "07", the series id is kept and the model search is opened
        // for that series; onActivityResult compares the returned model's series id against it.
        if (isAgain) {
            if ("07".equals(type)) {
                seriesId = carModel.getIdDcCarSeries();
            }
            if ("07".equals(type)) {
                EnvironmentSwitcher.setVinParseType("07");
                openModelSearch(carModel.getSeriesName());
            }
        }
    }

    /**
     * 表单项点击回调，处理维修企业、定损区域、损失部位、车辆结构和品牌。
     */
    @Override
    public void onEditClick(View view) {
        if (view.getId() == R.id.loss_info_company) {
            openGarageSelector();
        } else if (view.getId() == R.id.loss_info_area) {
            showProvincePopup();
        } else if (view.getId() == R.id.loss_info_part) {
            // The dialog gets the part names and the part row's current text;
            // PartsDialogCallbackAlt handles what is chosen.
            BodyPartDialog bodyPartDialog = BodyPartDialog.newInstance(getPartNames(), partItem.getValue());
            bodyPartDialog.show(getFragmentManager(), "bodydialog");
            bodyPartDialog.setCallback(new PartsDialogCallbackAlt(this));
        } else if (view.getId() == R.id.loss_info_stru) {
            // The structure row acts only while seriesEmpty is true, by calling
            // presenter.removeItem with an empty string.
            if (seriesEmpty) {
                presenter.removeItem("");
            }
        } else if (view.getId() == R.id.loss_info_brand) {
            // Request code 1002 brings the chosen brand back to onActivityResult under the
            // "carbrand" extra.
            startActivityForResult(new Intent(getActivity(), SearchCarBrandActivity.class), 1002);
        }
    }

    @Override
    public void showMessage(String msg) {
        // The message is treated as a VIN: it fills the row, resets the brand and updates the
        // cache. The condition below reads as (params present and VIN locked) or OCR disabled;
        // when neither holds, OCR is shown and onVinClick saves the cache.
        setVin(msg);
        if (cacheLossInfo != null) {
            cacheLossInfo.setVin(msg);
        }

        if (Loss.getLossParams() != null && Loss.getLossParams().isLockVin() || !vinScanEnabled) {
            vinItem.setOcrState(false);
        } else {
            vinItem.setOcrState(true);
            onVinClick(vinItem);
        }
    }

    /**
     * Rolls the row and the cache back to the VIN captured when the cache was bound.
     */
    public void restoreVin() {
        setVin(vin);
        if (cacheLossInfo != null) {
            cacheLossInfo.setVin(vin);
        }
    }

    public void openModelSearch(String seriesName) {
        // Blocked with a toast while isVinLocked is true; otherwise the series name goes to
        // SearchActivity, empty from onButtonClick or the parsed series from showCarModel.
        if (isVinLocked()) {
            showToast("请先录入车辆VIN并解析");
            return;
        }
        SearchActivity.startForSeriesName(this, seriesName);
    }

    public void setBrandText(String brand) {
        // An empty brand is replaced by the custom brand text and tinted with the theme colour; a
        // non-empty brand does not reset that colour.
        if (TextUtils.isEmpty(brand)) {
            brand = getString(R.string.custom_brand);
            brandItem.setValueTextColor(ThemeTinter.getThemeColor());
        }
        brandItem.setValue(brand);
    }

    protected abstract String[] getSearchCategories();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "data" extra and "carCateporyFlog" are read once for every request code and stay
        // null and empty when the extra is missing.
        String action = "";
        Serializable sdata = null;
        String carCateporyFlog = "";
        if (data != null && data.hasExtra("data")) {
            sdata = data.getSerializableExtra("data");
            carCateporyFlog = data.getStringExtra("carCateporyFlog");
        }
        if (requestCode == 99) {
            if (sdata != null) {
                ResponseCarModel ccm = (ResponseCarModel) sdata;
                // "carFlag" turns the structure flags and row off before the model is shown.
                if ("carFlag".equals(carCateporyFlog)) {
                    structureEnabled = false;
                    structureEditable = false;
                    structureItem.setInputState(false, false);
                }
                // The current parse type is captured before the new model is shown, so it can be
                // kept or replaced below.
                String vinParseType = Constants.vinParseType;
                showCarModel(ccm, false, null);
                // When the returned series id differs from seriesId, parse types 02, 05, 06 and 07
                // become 05 and any other type becomes 03; when it matches, the captured type is
                // kept. seriesId is set only by a repeat "07" parse, so while it is null every
                // returned series counts as different.
                if (!cacheLossInfo.getCarModel().getIdDcCarSeries().equals(seriesId)) {
                    if (("02".equals(vinParseType) || "05".equals(vinParseType) || "06".equals(vinParseType) || "07".equals(vinParseType))
                            && !cacheLossInfo.getCarModel().getIdDcCarSeries().equals(seriesId)) {
                        EnvironmentSwitcher.setVinParseType("05");
                    } else {
                        action = "03";
                        EnvironmentSwitcher.setVinParseType(action);
                    }
                } else {
                    EnvironmentSwitcher.setVinParseType(vinParseType);
                }
            }
        } else if (requestCode == 1000) {
            if (data != null) {
                // The picked content URI from data goes to the presenter with no file path.
                presenter.pickPicture(null, getContext().getContentResolver(), data.getData());
            }
        } else if (requestCode == 98) {
            if (sdata != null) {
                if (sdata instanceof ResponseGarage) {
                    ResponseGarage response = (ResponseGarage) sdata;
                    // A ResponseGarage result fills the company row and the cache, and stores its
                    // manpower unit price in Constants, or null when the price is empty.
                    setCompanyText(response.getGarageName());
                    cacheLossInfo.setGarage(response);
                    if (!TextUtils.isEmpty(response.getManpowerUnitPrice())) {
                        Constants.manpowerUnitPrice = response.getManpowerUnitPrice();
                    } else {
                        Constants.manpowerUnitPrice = null;
                    }
                }
            }
        } else if (requestCode == 1001) {
            // Uses the image at ocrImagePath only when the path is set and the file exists; data
            // is not read for this code.
            if (!TextUtils.isEmpty(ocrImagePath) && new File(ocrImagePath).exists()) {
                presenter.pickPicture(ocrImagePath, getContext().getContentResolver(), Uri.fromFile(new File(ocrImagePath)));
            }
        } else if (requestCode == 1002) {
            // Copies the chosen brand's name and id into the cached model, shows the name and sets
            // parse type "04".
            action = "04";
            if (data != null) {
                ResponseBrandBean brandBean = (ResponseBrandBean) data.getSerializableExtra("carbrand");
                cacheLossInfo.getCarModel().setBrandName(brandBean.getBrandName());
                cacheLossInfo.getCarModel().setIdDcCarBrand(brandBean.getIdDcCarBrand());
                setBrandText(brandBean.getBrandName());
                EnvironmentSwitcher.setVinParseType(action);
            }
        }
    }

    /**
     * 绑定缓存的定损信息并刷新界面状态。
     *
     * @param cacheLossInfo 缓存的定损信息
     */
    public void bindCacheLossInfo(CacheLossInfo cacheLossInfo) {
        // The cache is stored before the presenter refreshes items and before the model listener
        // is attached, since onValueChanged writes into it. The first VIN is kept for restoreVin,
        // and building the summary needs province, city, garage, model and parts to be non-null. A
        // brand other than the custom brand locks the brand row, and refreshState then sets which
        // rows are editable.
        this.cacheLossInfo = cacheLossInfo;

        presenter.refreshItems();
        modelItem.setOnValueChangeListener(this);
        vin = cacheLossInfo.getVin();

        lossSummary = buildLossSummary(cacheLossInfo);
        if (!getString(R.string.custom_brand).equals(cacheLossInfo.getCarModel().getBrandName())) {
            brandItem.setInputState(false, false);
        }

        refreshState();
    }

    @Override
    public void dismissDialog() {
        // Pushes the current cache to the presenter; setCity calls this after storing province and
        // city.
        presenter.setCacheLossInfo(cacheLossInfo);
    }

    public void setOcrEnabled(boolean enabled) {
        // The flag is stored even when no activity is attached; the OCR button is updated only in
        // the same editable case as refreshState's first branch.
        vinScanEnabled = enabled;
        BaseLossActivity parentActivity = (BaseLossActivity) getActivity();
        if (parentActivity == null) {
            return;
        }
        if (!presenter.isEditable() && !parentActivity.hasLossItems()) {
            // 是否支持OCR
            if (Loss.getLossParams() != null && Loss.getLossParams().isLockVin() || !enabled) {
                vinItem.setOcrState(false);
            } else {
                vinItem.setOcrState(true);
            }

        }
    }

    protected boolean isGarageEditable() {
        // The garage is editable unless the loss params' isLockGarage is "Y"; Loss.getLossParams()
        // must be non-null here, unlike the null-checked calls elsewhere.
        return !"Y".equals(Loss.getLossParams().getIsLockGarage());
    }

    /**
     * Decides whether validateInput demands a repair company.
     */
    protected abstract boolean isGarageRequired();

    /**
     * Handle cached data.
     * 处理缓存数据
     */
    public void handleCacheData() {
        // While the cache choice is unknown or was cancelled, a dialog asks what to do with the
        // cached data; after a stash or delete choice, the repair search opens directly.
        if (cacheType == FIX_CACHE_TYPE.CACHE_CANCEL || cacheType == FIX_CACHE_TYPE.CACHE_UNKNOW) {

            CacheDialogListener listener = new CacheDialogListener() {
                @Override
                public void onChangeClick() {
                    // Change runs applyStashedState, which clears the activity's loss details and
                    // records CACHE_STASH.
                    applyStashedState();
                }

                @Override
                public void onConfirmClick() {
                    // Confirm resets the activity's price and step, reopens the rows and records
                    // CACHE_DELETE, so the next call goes straight to openRepairSearch.
                    BaseLossActivity parentActivity = (BaseLossActivity) getActivity();
                    if (parentActivity != null) {
                        parentActivity.resetPrice();
                        parentActivity.setStepIndex(0);
                    }

                    areaItem.setInputState(true, true);

                    companyItem.setInputState(isGarageEditable(), isGarageEditable());

                    vinItem.setInputState(true, true);
                    modelBtnEnabled = true;
                    modelValueEnabled = true;
                    modelItem.setInputState(true, true);
                    partItem.setInputState(true, true);
                    if (Loss.getLossParams() != null && Loss.getLossParams().isLockVin()) {
                        vinItem.setOcrState(false);
                        vinItem.setInputState(false, false);
                    } else if (!vinScanEnabled) { // 不支持ocr
                        vinItem.setOcrState(false);
                    } else {
                        vinItem.setOcrState(true);
                    }
                    vinItem.setBtnState(true);
                    modelItem.setBtnState(true);
                    cacheType = FIX_CACHE_TYPE.CACHE_DELETE;
                }

                @Override
                public void onCancelClick() {
                    // Cancel records CACHE_CANCEL, so the dialog appears again on the next call.
                    cacheType = FIX_CACHE_TYPE.CACHE_CANCEL;
                }
            };
            CacheDataDialog cacheDataDialog = new CacheDataDialog.Builder(listener).build();
            cacheDataDialog.show(getFragmentManager(), "cachedata");
        } else {
            openRepairSearch();
        }
    }

    /**
     * Clears the activity's loss details and marks the cache stashed, which isCacheStashed
     * reports. It opens the area, company (per isGarageEditable), VIN, model and part rows with
     * their buttons, applies the VIN lock or OCR setting, and records CACHE_STASH.
     */
    private void applyStashedState() {
        BaseLossActivity parentActivity = (BaseLossActivity) getActivity();
        if (parentActivity != null) {
            parentActivity.clearLossDetails();
        }
        stashed = true;
        stashedFlag = true;
        areaItem.setInputState(true, true);
        companyItem.setInputState(isGarageEditable(), isGarageEditable());
        vinItem.setInputState(true, true);
        vinItem.setBtnState(true);
        modelBtnEnabled = true;
        modelValueEnabled = true;
        modelItem.setInputState(true, true);
        modelItem.setBtnState(true);

        partItem.setInputState(true, true);
        partItem.setBtnState(true);
        if (Loss.getLossParams() != null && Loss.getLossParams().isLockVin()) {
            vinItem.setOcrState(false);
            vinItem.setInputState(false, false);
        } else if (!vinScanEnabled) { // 不支持ocr
            vinItem.setOcrState(false);
        } else {
            vinItem.setOcrState(true);
        }
        cacheType = FIX_CACHE_TYPE.CACHE_STASH;
    }

    public boolean isCacheStashed() {
        return stashed;
    }

    /**
     * Lets callers set the state that handleCacheData checks, for example back to CACHE_UNKNOW so
     * the dialog shows again.
     */
    public void setCacheType(FIX_CACHE_TYPE cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * 开启修理厂查询功能。
     */
    protected void openRepairSearch() {
        // Needs a bound cache with non-empty province and city codes, and returns silently
        // otherwise. A map-search switch of "Y" in any case picks the map screen and any other
        // value picks the list search; both get the current garage and the search categories.
        if (cacheLossInfo != null) {
            if (TextUtils.isEmpty(cacheLossInfo.getProvince().getCode())) {
                return;
            }
            if (TextUtils.isEmpty(cacheLossInfo.getCity().getCityCode())) {
                return;
            }
            if ("Y".equals(Constants.GARAGE_MAP_SEARCH_SWITCH.toUpperCase())) {
                MapRepairActivity.start2(this,
                        cacheLossInfo.getProvince().getCode(), cacheLossInfo.getCity().getCityCode(),
                        cacheLossInfo.getGarage(),
                        getSearchCategories());
            } else {
                SearchActivity.startForGarage(this,
                        cacheLossInfo.getProvince().getCode(), cacheLossInfo.getCity().getCityCode(),
                        false,
                        cacheLossInfo.getGarage(),
                        getSearchCategories());
            }
        }
    }

    /**
     * Names that setPartsText indexes with 1-based entries and that BodyPartDialog is given.
     */
    protected abstract String[] getPartNames();

    /**
     * Confirm and cancel work as in handleCacheData's dialog, except that confirm clears loss
     * details instead of resetting the price. Change does nothing, and the dialog is shown
     * whatever cacheType holds.
     */
    public void showChangeDataDialog() {
        CacheDialogListener listener = new CacheDialogListener() {
            @Override
            public void onChangeClick() {
            }

            @Override
            public void onConfirmClick() {
                BaseLossActivity parentActivity = (BaseLossActivity) getActivity();
                if (parentActivity != null) {
                    parentActivity.clearLossDetails();
                    parentActivity.setStepIndex(0);
                }

                areaItem.setInputState(true, true);

                companyItem.setInputState(isGarageEditable(), isGarageEditable());

                vinItem.setInputState(true, true);
                modelBtnEnabled = true;
                modelValueEnabled = true;
                modelItem.setInputState(true, true);
                partItem.setInputState(true, true);
                if (Loss.getLossParams() != null && Loss.getLossParams().isLockVin()) {
                    vinItem.setOcrState(false);
                    vinItem.setInputState(false, false);
                } else if (!vinScanEnabled) { // 不支持ocr
                    vinItem.setOcrState(false);
                } else {
                    vinItem.setOcrState(true);
                }
                vinItem.setBtnState(true);
                modelItem.setBtnState(true);
                cacheType = FIX_CACHE_TYPE.CACHE_DELETE;
            }

            @Override
            public void onCancelClick() {
                cacheType = FIX_CACHE_TYPE.CACHE_CANCEL;
            }
        };
        CleanCacheDialog changeDataDialog = new CleanCacheDialog.Builder(listener).build();
        changeDataDialog.show(getFragmentManager(), "changedata");

    }

    /**
     * True while the brand row shows the custom brand text, as set by setVin, by setBrandText with
     * an empty brand, or by onValueChanged.
     */
    public boolean isBrandCustom() {
        return getString(R.string.custom_brand).equals(brandItem.getValue());
    }

}
