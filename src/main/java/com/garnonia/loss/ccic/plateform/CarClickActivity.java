/*
 * Lets the user pick parts and labour-hour items from a lookup list and adds them to a loss
 * assessment. A caller starts it with launchForResult, and initContentLayout reads back the
 * extras. onCreate then asks the presenter for the first parts list, and the results come back
 * through showCarChoice, showFitsList or showManpowerList into choiceAdapter. Checking or
 * unchecking a row edits the parts or manPowers list inside lossDetails, and onBackPressed hands
 * that edited object back as the activity result. Subclasses supply updateFitsPrices and
 * bindPopWindow to adjust prices and the price popup.
 */
package com.garnonia.loss.ccic.plateform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.CarLossDetailQuery;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.ResCarChoice;
import com.garnonia.loss.base.bean.ResCarChoice.FitsPriceInfoMapList;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.utils.AccessUtils;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.DividerItemDecoration;
import com.garnonia.loss.base.widgets.adapter.ChoiceDetailAdapter;
import com.garnonia.loss.base.widgets.dialog.QueryImageDialog;
import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;
import com.garnonia.loss.base.widgets.popwindow.SelectProjectPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * In the parts, manPowers and outRepairs lists of lossDetails, the last element is held back. New
 * beans are inserted before it, counts subtract one, and lookups stop before it, so three real
 * parts make a parts list of four entries.
 */
public abstract class CarClickActivity extends
        BaseMVPActivity<PlateformView>
        implements View.OnClickListener, CarChoiceView<FitsPriceInfoMapList>,
        ChoiceDetailAdapter.ChoiceDetailListener {

    protected EditText searchEdit;
    private TextView contentText;

    private RecyclerView carChoiceList;//列表

    /**
     * Set by the head radio buttons in onClick and starts at 1, so the first query is for parts;
     * searchDetails runs no query when the value is neither 1 nor 2.
     */
    private int choiceMode = 1;//1 配件 2 工时
    private LossDetails lossDetails;
    private CacheLossInfo cacheLossInfo;
    private String viewType;
    private String controlCode;
    private List<FitsPriceInfoMapList> fitsPriceList;
    private List<ResponseChoiceManPower> manPowerList;
    protected ChoiceDetailAdapter choiceAdapter;


    private boolean isChangePrice;
    private String[] priceNameArray;
    /**
     * Written into cacheLossInfo before every parts search and choice query, so a subclass that
     * changes it affects the next request rather than the list already shown.
     */
    protected String secondaryPriceFlag = "N";//是否副厂件

    /**
     * activityClass must be a subclass of this activity, since initContentLayout reads back these
     * same extra keys; the edited lossDetails returns to the caller's onActivityResult under
     * requestCode when the user presses back.
     */
    public static void launchForResult(Class activityClass, Activity from, CacheLossInfo info, String controlCode, String viewType,
                                       LossDetails lossDetails, int requestCode, boolean isChangePrice, String[] priceNameArray) {
        Intent intent = new Intent(from, activityClass);
        intent.putExtra("cacheLossInfo", info);
        intent.putExtra("lossDetails", lossDetails);
        intent.putExtra("controlCode", controlCode);
        intent.putExtra("viewType", viewType);
        intent.putExtra("isChangePrice", isChangePrice);
        intent.putExtra("priceNameArray", priceNameArray);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Searches within the current mode using key; the parts branch refreshes the secondary-price
     * flag first, while the labour branch sends cacheLossInfo as it is.
     */
    final void searchDetails(String key) {
        if (choiceMode == 1) {
            cacheLossInfo.setIsUseSecondaryPriceAreaFactor(secondaryPriceFlag);
            presenter.loadPartsList(key, lossDetails.getParts(), cacheLossInfo);
        } else if (choiceMode == 2) {
            presenter.loadManPowerList(key, lossDetails.getManPowers(), cacheLossInfo);
        }
    }

    @Override
    public void onDataLoaded() {
        refreshTotalText();
    }

    @Override
    protected void onHeadReady(int headCount, RelativeLayout head) {
        View headView = getLayoutInflater().inflate(R.layout.car_choice_head, head, true);
        RadioButton parts = headView.findViewById(R.id.car_choice_parts);
        parts.setOnClickListener(this);
        RadioButton time = headView.findViewById(R.id.car_choice_time);
        time.setOnClickListener(this);

        View versionText = findViewById(R.id.version_text);
        versionText.setVisibility(View.GONE);

    }

    /**
     * Copies the data source's custom outer-garage rule into the query before it is sent.
     */
    @Override
    public void loadItemInfoList(CarLossDetailQuery.CarLossDetailQueryDTO queryDTO, PlateformDataSource dataSource) {
        queryDTO.setOuterGarageRuleCustom(dataSource.getCustomRule());
    }

    @Override
    public void loadRelativeManpower(RequestPartCarry.RequestPartCarryInternal partCarry, PlateformDataSource dataSource) {
    }

    /**
     * Parts take priority: the labour list is displayed only when the parts list is empty, yet
     * both lists are stored in fields whichever one is shown. Parts pass through updateFitsPrices
     * before reaching the adapter.
     */
    @Override
    public void showCarChoice(ResCarChoice carChoice) {
        List<ResCarChoice.FitsPriceInfoMapList> fits = carChoice.getFitsPriceInfoMapList();
        List<ResponseChoiceManPower> manpower = carChoice.getManpowerQueryMapList();

        fitsPriceList = fits;
        manPowerList = manpower;
        if (carChoice.getFitsPriceInfoMapList().size() > 0) {
            updateFitsPrices(fits);
            choiceAdapter.setItems(fits);
        } else if (manpower.size() > 0) {
            choiceAdapter.setItems(manpower);
        } else {
            choiceAdapter.clearItems();
        }
    }

    protected abstract void updateFitsPrices(List<FitsPriceInfoMapList> fits);

    @Override
    public void showFitsList(List<FitsPriceInfoMapList> fitsPriceList) {
        updateFitsPrices(fitsPriceList);
        choiceAdapter.setItems(fitsPriceList);
    }

    @Override
    public void showManpowerList(List<ResponseChoiceManPower> manpowerList) {
        choiceAdapter.setItems(manpowerList);
    }

    /**
     * Redraws the row and converts the part to a loss bean, with a loss amount of "0" when the
     * user has edit permission. The bean gets an order number and is inserted just before the
     * held-back last entry. When the FITRELATEMANPOWER switch is on, the presenter then looks up
     * labour tied to the part.
     */
    @Override
    public void onFitsChecked(ResponseChoiceFits fits, int current) {
        fits.setChecked(true);
        choiceAdapter.notifyItemChanged(current);
        //添加到items
        BaseLossListBean partBean = LossPartBean.convert(fits);

        if (AccessUtils.hasEditPermission()) {
            partBean.setLossAmount("0");
        }

        //注意内定
        List list = lossDetails.getParts();
        BaseLossListBean.newBeanOrder(partBean);
        list.add(list.size() - 1, partBean);

        if (CommonUtils.isYes(Constants.FITRELATEMANPOWER)) {
            presenter.showFitsCarry(cacheLossInfo, fits, lossDetails);
        }
        refreshTotalText();
    }

    /**
     * Each count is the list size minus one because of the held-back last entry; for example, list
     * sizes of 3, 1 and 2 show 2 parts, 0 labour items and 1 repair.
     */
    public void refreshTotalText() {
        StringBuilder builder = new StringBuilder();
        int parts = lossDetails.getParts().size() - 1;
        builder.append(getString(R.string.loss_detail_choice_project_tag_part, parts));
        int workTime = lossDetails.getManPowers().size() - 1;
        builder.append(getString(R.string.loss_detail_choice_project_tag_work_time, workTime));
        int repair = lossDetails.getOutRepairs().size() - 1;
        builder.append(getString(R.string.loss_detail_choice_project_tag_repair, repair));
        contentText.setText(builder.toString());

    }

    /**
     * 弹出提示框：换行前为标题，换行后为内容
     */
    @Override
    public void onFitsCheckResult(ResponseChoiceFits fits, int current, String message, boolean hideSearch) {
        // The title drops the first two characters and the character before the newline, and the
        // body drops the final character, so "  Title:\nBody " gives "Title" and "Body". The
        // message needs a newline at index 3 or later and at least one character after it, or
        // substring throws.
        ReverseLeakageDialog dialog = new ReverseLeakageDialog(this,
                message.substring(2, message.indexOf("\n") - 1),
                message.substring(message.indexOf("\n") + 1, message.length() - 1)
        );
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmListener(new ConfirmFitsCallback(this, hideSearch, fits, current, dialog));
    }

    public abstract void bindPopWindow(FitsPricePopup carChoicePopup);

    /**
     * 勾选或取消配件
     */
    @Override
    public void onFitsCheckChanged(boolean prevChecked, ResponseChoiceFits fits, int pos) {
        // When the row was not checked, this method hands off to the presenter with pos and adds
        // nothing to lossDetails itself; unchecking removes the matching bean at once.
        if (!prevChecked) {
            //配件查询工时
            presenter.showFitsCarryAt(cacheLossInfo, fits, lossDetails, pos);
        } else {
            //取消勾选，直接更新UI即可
            //车险项目目前取消配件后不取消关联工时
            fits.setChecked(false);
            LossPartBean partBean = findPart(fits);
            BaseLossListBean.removeBeanOrder(partBean);
            lossDetails.getParts().remove(partBean);
        }

        refreshTotalText();
    }

    @Override
    public void onFitsPriceClick(ResponseChoiceFits fits, int current) {
        showFitsPopup(fits, current);
    }

    @Override
    public void onManpowerPriceClick(ResponseChoiceManPower manpower, int current) {
        // An already checked row goes straight to onManpowerChecked, whose toggle unchecks it and
        // removes its bean; an unchecked row goes through the presenter first.
        if (manpower.isChecked()) {
            onManpowerChecked(manpower, current);
        } else {
            //选中时需要弹出框
            presenter.showManPowerCarryAt(cacheLossInfo, manpower, lossDetails, current);
        }
    }

    @Override
    public void onOuterPriceClick(ResponseChoiceOuter outer, int current) {
    }

    //不同工时 选中后结果处理，不需要弹出框
    @Override
    public void onManpowerChecked(ResponseChoiceManPower manpower, int current) {
        // The bean is built before the toggle but inserted only when the toggle leaves the row
        // checked; when the row ends unchecked, the existing bean found by findManPower is removed
        // instead and the new one is dropped.
        BaseLossListBean manPowerBean = LossManPowerBean.convert(manpower);
        if (AccessUtils.hasEditPermission()) {
            manPowerBean.setLossAmount("0");
        }
        manpower.setChecked(!manpower.isChecked());
        if (manpower.isChecked()) {
            //注意内定
            List manPowerList = lossDetails.getManPowers();
            BaseLossListBean.newBeanOrder(manPowerBean);
            manPowerList.add(manPowerList.size() - 1, manPowerBean);
        } else {
            LossManPowerBean manPower = findManPower(manpower);
            BaseLossListBean.removeBeanOrder(manPower);
            lossDetails.getManPowers().remove(manPower);
        }

        refreshTotalText();

        choiceAdapter.notifyItemChanged(current);
    }

    /**
     * Matches item code and name ignoring case and skips the held-back last entry; returns null
     * when lossDetails is null or nothing matches.
     */
    private LossManPowerBean findManPower(ResponseChoiceManPower manpower) {
        if (lossDetails != null) {
            List<LossManPowerBean> list = lossDetails.getManPowers();
            for (int i = 0; i < list.size() - 1; i++) {
                LossManPowerBean bean = list.get(i);
                if (manpower.getManpowerItemCode().equalsIgnoreCase(bean.getLossItemCode())) {
                    if (manpower.getManpowerItemName().equalsIgnoreCase(bean.getLossName())) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike findManPower, code, original code and name must all match with case counted; the
     * held-back last entry is skipped, and null is returned when nothing matches.
     */
    LossPartBean findPart(ResponseChoiceFits fits) {
        if (lossDetails != null) {
            List<LossPartBean> list = lossDetails.getParts();
            for (int i = 0; i < list.size() - 1; i++) {
                LossPartBean bean = list.get(i);
                if (fits.getFitsCode().equals(bean.getLossItemCode()) && fits.getOriginalFitsCode().equals(bean.getOriginalCode())
                        && fits.getFitsName().equals(bean.getLossName())) {
                    return bean;
                }
            }
        }
        return null;

    }

    @Override
    public void showUniqueImage(String imgUrl, String remark) {
        QueryImageDialog queryImageDialog = new QueryImageDialog(this, imgUrl, remark);
        queryImageDialog.setCloseListener(new DialogCloseListener(this));
        queryImageDialog.show();
    }

    /**
     * Type "02" queries by carSystemName and carLeve3 only; any other type, null included, uses
     * carLeve1 to carLeve3.
     */
    @Override
    public void onImageQuery(String fitType, String carSystemName, String carLeve1, String carLeve2, String carLeve3) {
        //查询类型
        if ("02".equals(fitType)) {
            presenter.showTwoFieldDialog(carSystemName, carLeve3);
        } else {
            presenter.showThreeFieldDialog(carLeve1, carLeve2, carLeve3);
        }
    }

    /**
     * bindPopWindow lets the subclass configure the popup before the listener is attached and the
     * popup is shown; applyFuzhuTags runs after show only when the activity was launched with
     * isChangePrice.
     */
    public void showFitsPopup(ResponseChoiceFits fits, int current) {
        FitsPricePopup carChoicePopup = new FitsPricePopup(this, fits, false, priceNameArray);
        bindPopWindow(carChoicePopup);
        carChoicePopup.setListener(new FitDiscountSelectListener(this, fits, current));
        carChoicePopup.show();
        if (isChangePrice) {
            carChoicePopup.applyFuzhuTags();
        }
    }

    /**
     * Reads the extras written by launchForResult; lossDetails must be present, because
     * refreshTotalText at the end and every later check or search dereference it.
     */
    @Override
    protected void initContentLayout(View root) {
        searchEdit = findViewById(R.id.et_loss_detail_search);
        contentText = root.findViewById(R.id.loss_choice_content);
        carChoiceList = root.findViewById(R.id.car_choice_list);
        carChoiceList.setLayoutManager(new LinearLayoutManager(this));
        carChoiceList.addItemDecoration(new DividerItemDecoration(this));
        View bottom = findViewById(R.id.loss_detail_bottom);
        bottom.setOnClickListener(this);
        findViewById(R.id.loss_detail_search).setOnClickListener(this);
        lossDetails = (LossDetails) getIntent().getSerializableExtra("lossDetails");
        cacheLossInfo = (CacheLossInfo) getIntent().getSerializableExtra("cacheLossInfo");
        controlCode = getIntent().getStringExtra("controlCode");
        viewType = getIntent().getStringExtra("viewType");
        isChangePrice = getIntent().getBooleanExtra("isChangePrice", false);
        priceNameArray = getIntent().getStringArrayExtra("priceNameArray");
        // The adapter starts empty and is filled by the first presenter response.
        choiceAdapter = new ChoiceDetailAdapter(new ArrayList(), this);
        choiceAdapter.setCheckedTypeNames(priceNameArray);
        carChoiceList.setAdapter(choiceAdapter);
        // The hint names parts because the screen opens in parts mode.
        searchEdit.setHint(getString(R.string.loss_search_detail_edit_hint, getString(R.string.loss_detail_parts)));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        //显示版本号
        TextView versionText = findViewById(R.id.carchoice_version_text);
        versionText.setText("1.9.0.1");

        refreshTotalText();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ccic_list;
    }

    @Override
    protected PlateformView createPresenter() {
        return new PlatformPresenter(this);
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    /**
     * Returns the edited lossDetails as RESULT_OK on every back press, so the caller receives
     * additions and removals without a separate save step.
     */
    @Override
    public void onBackPressed() {
        //处理返回数据

        Intent intent = new Intent();
        intent.putExtra("lossDetails", lossDetails);
        setResult(RESULT_OK, intent);


        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Switching tabs resets the mode and restarts the whole choice query with parts type "1"
        // or "2", replacing the list shown.
        if (view.getId() == R.id.car_choice_parts) {
            choiceMode = 1;
            cacheLossInfo.setIsUseSecondaryPriceAreaFactor(secondaryPriceFlag);
            presenter.startCarChoice(cacheLossInfo, viewType, controlCode, "1", lossDetails, isChangePrice);
        } else if (view.getId() == R.id.car_choice_time) {
            choiceMode = 2;
            cacheLossInfo.setIsUseSecondaryPriceAreaFactor(secondaryPriceFlag);
            presenter.startCarChoice(cacheLossInfo, viewType, controlCode, "2", lossDetails, isChangePrice);
        } else if (view.getId() == R.id.loss_detail_bottom) {
            DisplayMetrics outMetrics = CommonUtils.getDisplayMetrics2(this);

            // The summary window gets half the screen height and the three lists from lossDetails.
            SelectProjectPopWindow window = new SelectProjectPopWindow(this, outMetrics.heightPixels / 2, lossDetails.getParts(), lossDetails.getManPowers(), lossDetails.getOutRepairs());
            window.setCloseListener(new PopDismissListener(this));
        } else if (view.getId() == R.id.loss_detail_search) {
            searchDetails(searchEdit.getText().toString().trim());
            //键盘处理
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard only when a focused view with a window token exists.
            if (imm != null && imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cacheLossInfo is assigned only in initContentLayout, so that method must have run inside
        // super.onCreate before this line. The first request always loads parts ("1"), which
        // matches the starting value of choiceMode.
        cacheLossInfo.setIsUseSecondaryPriceAreaFactor(secondaryPriceFlag);
        //等待进入请求
        presenter.startCarChoice(cacheLossInfo, viewType, controlCode, "1", lossDetails, isChangePrice);
    }
}
