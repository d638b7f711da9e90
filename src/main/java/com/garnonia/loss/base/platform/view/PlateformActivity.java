/*
 * Hosts the loss-item picking screen. A category choice fragment, a search result fragment and,
 * when Constants.VIEWSWITCH is set, a platform fragment share one container and are swapped by
 * switchFragment. Header buttons and the search box ask the presenter for parts, man-power or
 * outer-repair data. The presenter answers through the show methods, which fill choiceFragment or
 * searchFragment, and the remote queries it needs go to abstract do methods in subclasses.
 * lossDetails is the state every query and save reads; it returns to the caller on exit and is
 * replaced by a result from another screen.
 */
package com.garnonia.loss.base.platform.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.bean.ResPowerBean;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.dialog.QueryImageDialog;
import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;
import com.garnonia.loss.base.widgets.popwindow.SelectProjectPopWindow;
import com.garnonia.loss.ccic.plateform.CarChoiceFragment;
import com.garnonia.loss.detail.validation.LossDetailValidator;
import com.garnonia.loss.state.MessageState;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.LossDataView;
import com.garnonia.loss.carloss.CarLossView;
import com.garnonia.loss.carloss.presenter.PointSelectPresenter;

import java.util.List;

public abstract class PlateformActivity extends BaseMVPActivity<LossDataView> implements CarLossView, View.OnClickListener {

    protected View searchLayout;
    protected EditText searchEdit;
    protected TextView choiceContentText;
    protected LossPartsFragment choiceFragment;
    protected BaseChoiceFragment searchFragment;
    protected CarChoiceFragment plateformFragment;
    protected Fragment currentFragment;
    protected LossDetails lossDetails;
    protected CacheLossInfo cacheLossInfo;
    /**
     * Copied into cacheLossInfo before part and outer-repair searches and updates; man-power
     * requests do not set it.
     */
    protected String isUseSecondaryPriceAreaFactor = "N";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from startForResult(). Queries later dereference cacheLossInfo and lossDetails
        // without null checks.
        lossDetails = (LossDetails) getIntent().getSerializableExtra("lossDetails");
        cacheLossInfo = (CacheLossInfo) getIntent().getSerializableExtra("cacheLossInfo");

        // Extras are read before initViews because refreshChoiceText reads lossDetails.
        // initViews runs before initFragments because that step hides searchLayout.
        initViews();
        initFragments();
    }

    @Override
    protected LossDataView createPresenter() {
        return new PointSelectPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // From a search result page, back returns to choiceFragment and the activity stays open.
        if (currentFragment instanceof BaseChoiceFragment) {
            switchFragment(choiceFragment);
        } else {
            // The validator's message is shown whether or not validation passes; the screen closes
            // only when isLoading is true.
            MessageState result = LossDetailValidator.getInstance().validate(lossDetails);
            if (!TextUtils.isEmpty(result.getMessage())) {
                showToast(result.getMessage());
            }
            if (result.isLoading()) {
                Intent intent = new Intent();
                intent.putExtra("lossDetails", lossDetails);
                // -1 equals RESULT_OK, so the caller receives the edited lossDetails as a
                // successful result.
                setResult(-1, intent);
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it always goes through the validation in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refresh() {
        refreshChoiceText();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_loss_details;
    }

    @Override
    protected void onHeadReady(int titleId, RelativeLayout layout) {
        View view;

        // Only the VIEWSWITCH header has the platform button; both layouts provide the three
        // category buttons wired below, and every click lands in onClick.
        if (Constants.VIEWSWITCH) {
            view = getLayoutInflater().inflate(R.layout.ccic_head_detail, layout, true);
            RadioButton rbPlat = view.findViewById(R.id.loss_car_choice);
            rbPlat.setOnClickListener(this);
        } else {
            view = getLayoutInflater().inflate(R.layout.custom_head_detail, layout, true);
        }

        RadioButton rbOne = view.findViewById(R.id.loss_head_parts);
        RadioButton rbTwo = view.findViewById(R.id.loss_head_work_time);
        RadioButton rbThree = view.findViewById(R.id.loss_head_repair);

        rbOne.setOnClickListener(this);
        rbTwo.setOnClickListener(this);
        rbThree.setOnClickListener(this);

        findViewById(R.id.version_text).setVisibility(View.GONE);
    }

    @Override
    protected void initContentLayout(View content) {
    }

    protected abstract Class getPlateformClass();

    protected abstract BaseChoiceFragment createFragment(LossDetails lossDetails);

    protected abstract boolean isPlateformEnabled();

    protected abstract String[] getSelectedKeys();

    @Override
    protected boolean isSwipeBackDisabled() {
        // Swipe-back is off while the platform fragment is shown and on for any other fragment.
        if (currentFragment instanceof CarChoiceFragment) {
            return true;
        } else {
            return false;
        }
    }

    protected void initFragments() {
        // With VIEWSWITCH, the platform fragment is shown first and the search bar is hidden;
        // choiceFragment is only created here and is added later by a header button. Otherwise the
        // parts list for the car's category is requested at once, which needs cacheLossInfo to
        // hold a car model.
        if(Constants.VIEWSWITCH){
            choiceFragment = LossPartsFragment.newInstance();
            plateformFragment = CarChoiceFragment.newInstance(getPlateformClass(), cacheLossInfo, lossDetails, isPlateformEnabled(), getSelectedKeys());
            searchLayout.setVisibility(View.GONE);
            switchFragment(plateformFragment);
        } else
        {
            choiceFragment = LossPartsFragment.newInstance();
            switchFragment(choiceFragment);
            presenter.queryPartsByCategory(cacheLossInfo.getCarModel().getCarCategoryCode());
        }

    }

    protected void initViews() {
        searchLayout = findViewById(R.id.ll_loss_detail_search);
        searchEdit = findViewById(R.id.et_loss_detail_search);
        choiceContentText = findViewById(R.id.loss_choice_content);
        View loss_info_list = findViewById(R.id.loss_info_list);
        loss_info_list.setVisibility(View.VISIBLE);
        loss_info_list.setOnClickListener(this);

        ImageView detailSearch = findViewById(R.id.loss_detail_search);
        detailSearch.setOnClickListener(this);
        LinearLayout llDetailBottom = findViewById(R.id.loss_detail_bottom);
        llDetailBottom.setOnClickListener(this);

        searchEdit.setHint(getString(R.string.loss_search_detail_edit_hint, getString(R.string.loss_detail_parts)));
        // Search and Done on the keyboard run the same trimmed search as the search icon and
        // consume the event; other actions fall through.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchCurrentType(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        TextView plate_version_text  = findViewById(R.id.plate_version_text);
        plate_version_text.setText("1.9.0.1");

        refreshChoiceText();
    }

    public void refreshChoiceText() {
        // Each count is its list size minus one, so a list with 4 entries shows 3; the three
        // strings are joined with no separator.
        String partText = getString(R.string.loss_detail_choice_project_tag_part, lossDetails.getParts().size() - 1);
        String workTimeText = getString(R.string.loss_detail_choice_project_tag_work_time, lossDetails.getManPowers().size() - 1);
        String repairText = getString(R.string.loss_detail_choice_project_tag_repair, lossDetails.getOutRepairs().size() - 1);
        choiceContentText.setText(partText + workTimeText + repairText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.loss_detail_search) {
            searchCurrentType(searchEdit.getText().toString().trim());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when some view holds focus and has a window token to
            // hide it from.
            if (null != imm && imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } else if (id == R.id.loss_detail_bottom) {
            DisplayMetrics displayMetrics = CommonUtils.getDisplayMetrics2(this);
            int screenHeight = displayMetrics.heightPixels;
            // The popup gets half the screen height, for example 960 on a 1920-pixel-high screen,
            // and its close listener is bound to this activity.
            int atBottomTop = screenHeight / 2;
            SelectProjectPopWindow window = new SelectProjectPopWindow(this, atBottomTop, lossDetails.getParts(), lossDetails.getManPowers(), lossDetails.getOutRepairs());
            window.setCloseListener(new PopupDismissListener(this));
        } else if (id == R.id.loss_head_parts) {
            // Each category button shows the search bar with a matching hint, asks the presenter
            // for that category's list for the car model, and shows choiceFragment in that mode.
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.setHint(getString(R.string.loss_search_detail_edit_hint, getString(R.string.loss_detail_parts)));
            presenter.queryPartsByCategory(cacheLossInfo.getCarModel().getCarCategoryCode());
            switchFragment(choiceFragment);
            // The type values 1 for parts, 2 for man power and 3 for outer repair match the
            // switches in searchCurrentType and searchType.
            choiceFragment.switchType(1);
        } else if (id == R.id.loss_head_work_time) {
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.setHint(getString(R.string.loss_search_detail_man_power_edit_hint, getString(R.string.loss_detail_work_time)));
            presenter.queryManPowersByCategory(cacheLossInfo.getCarModel().getCarCategoryCode());
            switchFragment(choiceFragment);
            choiceFragment.switchType(2);
        } else if (id == R.id.loss_head_repair) {
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.setHint(getString(R.string.loss_search_detail_edit_hint, getString(R.string.loss_detail_repair)));
            presenter.queryOutRepairsByCategory(cacheLossInfo.getCarModel().getCarCategoryCode());
            switchFragment(choiceFragment);
            choiceFragment.switchType(3);
        }  else if (v.getId() == R.id.loss_car_choice) {
            // plateformFragment is created only when VIEWSWITCH is set, and only that header
            // layout has this button.
            searchLayout.setVisibility(View.GONE);
            switchFragment(plateformFragment);
        }  else if (v.getId() == R.id.loss_info_list) {
            // Leaving through the info list returns lossDetails under result code 222 and skips
            // the validation that back runs.
            Intent intent = new Intent();
            intent.putExtra("lossDetails", lossDetails);
            setResult(222, intent);
            finish();
        }
    }

    public void switchFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // An added fragment is shown and the current one hidden; a new fragment is added under its
        // simple class name as tag, which showSearchFragment looks up later.
        if (fragment.isAdded()) {
            ft.hide(currentFragment).show(fragment);
        } else {
            if (currentFragment != null) {
                ft.add(R.id.loss_detail_container, fragment, fragment.getClass().getSimpleName()).hide(currentFragment);
            } else {
                ft.add(R.id.loss_detail_container, fragment, fragment.getClass().getSimpleName());
            }
        }
        // commit only schedules the change, but currentFragment is updated at once, so the
        // instanceof checks in onBackPressed and isSwipeBackDisabled see the new fragment
        // immediately.
        ft.commit();
        currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 4369 replaces lossDetails; the platform fragment is
        // handed the new object so it and this activity use the same details.
        if (requestCode == 4369 && resultCode == RESULT_OK) {
            lossDetails = (LossDetails) data.getSerializableExtra("lossDetails");
            if (plateformFragment != null) {
                plateformFragment.setLossDetails(lossDetails);
            }
            refreshChoiceText();
        }
    }

    /**
     * Reuses the fragment registered under BaseChoiceFragment's simple name, or builds one with
     * createFragment. The field must be set before the presenter answers, because showFitsList,
     * showOuterList and showManPowerList write into it.
     */
    private void showSearchFragment() {
        /** 根据tag设置显示搜索结果fragment **/
        searchFragment = (BaseChoiceFragment) getSupportFragmentManager().findFragmentByTag(BaseChoiceFragment.class.getSimpleName());
        if (searchFragment == null) {
            searchFragment = createFragment(lossDetails);
        }
        switchFragment(searchFragment);
    }

    /**
     * 搜索实时响应
     *
     * @param s
     */
    void searchCurrentType(final String s) {
        // The type is read from choiceFragment before the search page replaces it; an unknown type
        // still shows the search page but sends no request.
        int type = choiceFragment.getCurrentType();
        showSearchFragment();
        switch (type) {
            case 1:
                cacheLossInfo.setIsUseSecondaryPriceAreaFactor(isUseSecondaryPriceAreaFactor);
                presenter.searchParts(s, lossDetails.getParts(), cacheLossInfo);
                break;
            case 2:
                presenter.searchManPowers(s, lossDetails.getManPowers(), cacheLossInfo);
                break;
            case 3:
                cacheLossInfo.setIsUseSecondaryPriceAreaFactor(isUseSecondaryPriceAreaFactor);
                presenter.searchOutRepairs(s, lossDetails.getOutRepairs(), cacheLossInfo);
                break;
        }
    }

    /**
     * 页面跳转
     *
     * @param activity      上一页面
     * @param mLossDetails  到下级所带的数据
     * @param mCacheLossInfo
     * @param mRequestCode  回调标识
     * @param targetClass   要跳转到的页面
     */
    public static void startForResult(Activity activity, LossDetails mLossDetails, CacheLossInfo mCacheLossInfo, int mRequestCode, Class targetClass) {
        // These are the two extras onCreate reads; the result comes back to the caller's
        // onActivityResult under mRequestCode.
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra("lossDetails", mLossDetails);
        intent.putExtra("cacheLossInfo", mCacheLossInfo);
        activity.startActivityForResult(intent, mRequestCode);
    }

    @Override
    public void loadFitsPrices(RequestCarLossDetailQueryDTO dto, CarLossDataModel iCallBack) {
        // The three load and search requests from the presenter pass straight to the subclass
        // hooks, together with the CarLossDataModel callback they were given.
        doCarLossDetailQuery(dto, iCallBack);
    }

    protected abstract void doCarLossDetailQuery(RequestCarLossDetailQueryDTO dto, CarLossDataModel mKCallBack);

    @Override
    public void loadRelativeManPowers(RequestPartCarry.RequestPartCarryInternal dto, CarLossDataModel iCallBack) {
        doPartCarryQuery(dto, iCallBack);
    }

    protected abstract void doPartCarryQuery(RequestPartCarry.RequestPartCarryInternal dto, CarLossDataModel iCallBack);

    @Override
    public void searchFitsPricesResult(RequestSearchCarLossDetailQueryDTO dto, CarLossDataModel iCallBack) {
        doSearchCarLossDetailQuery(dto, iCallBack);
    }

    protected abstract void doSearchCarLossDetailQuery(RequestSearchCarLossDetailQueryDTO dto, CarLossDataModel mCallBack);

    @Override
    public void showPartCheckList(List<ResPartBean> list) {
        // Part category lists and showPowers all replace choiceFragment's data; search results go
        // to searchFragment instead.
        choiceFragment.setData(list);
    }

    @Override
    public void showPartList(List<ResPartBean> list) {
        choiceFragment.setData(list);
    }

    @Override
    public void showFitsList(List<ResponseChoiceFits> list) {
        // The subclass sees the list before it is shown. searchFragment must already be set by
        // searchCurrentType or searchType.
        showFitsList2(list);
        searchFragment.setSearchResult(list);
    }

    protected abstract void showFitsList2(List<ResponseChoiceFits> list);

    @Override
    public void showOuterList(List<ResponseChoiceOuter> list) {
        showOuterRepairList(list);
        searchFragment.setSearchResult(list);
    }

    protected abstract void showOuterRepairList(List<ResponseChoiceOuter> list);

    @Override
    public void showManPowerList(List<ResponseChoiceManPower> list) {
        // handleManPowersResult is an empty hook by default, unlike the abstract hooks for fits
        // and outer repairs.
        handleManPowersResult(list);
        searchFragment.setSearchResult(list);
    }

    protected void handleManPowersResult(List<ResponseChoiceManPower> list) {

    }

    @Override
    public void showPowers(List<ResPowerBean> list) {
        choiceFragment.setData(list);
    }

    public void searchType(String keyword, int type) {
        // Without cacheLossInfo nothing is requested and the search page is not shown; otherwise
        // the request goes out before the page is shown.
        if (cacheLossInfo != null) {
            switch (type) {
                case 1:
                    cacheLossInfo.setIsUseSecondaryPriceAreaFactor(isUseSecondaryPriceAreaFactor);
                    presenter.updateParts(keyword, cacheLossInfo, lossDetails.getParts());
                    break;
                case 2:
                    presenter.updateManPowers(keyword, cacheLossInfo, lossDetails.getManPowers());
                    break;
                case 3:
                    cacheLossInfo.setIsUseSecondaryPriceAreaFactor(isUseSecondaryPriceAreaFactor);
                    presenter.updateOutRepairs(keyword, cacheLossInfo, lossDetails.getOutRepairs());
                    break;
            }
            showSearchFragment();
        }
    }

    @Override
    public void showUniqueImage(String fitName, String originalPrice) {
        QueryImageDialog dialog = new QueryImageDialog(this, fitName, originalPrice);
        dialog.setCloseListener(new DialogCloseListener(this));
        dialog.show();
    }

    /**
     * content must have a newline at index 3 or later. The title drops the first two characters
     * and the one before the newline; the body drops the newline and the last character. For
     * example, XXname!, a newline, then body! gives name and body.
     */
    @Override
    public void showFitsChoiceDetail(final ResponseChoiceFits in, int type, String content, boolean isOEM) {
        /** 替换提示弹窗 **/
        ReverseLeakageDialog dialog = new ReverseLeakageDialog(this, content.substring(2, content.indexOf("\n") - 1), content.substring(content.indexOf("\n") + 1, content.length() - 1));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmListener(new FitsConfirmListener(this, isOEM, in, type, dialog));
    }

    public void searchWithCode(String type, String keyword, String itemTypeClassify, String partCode, String compensationWay) {
        // Type "02" searches by compensation way alone; any other type, null included, searches by
        // item class and part code.
        if ("02".equals(type)) {
            presenter.searchByCompensationWay(keyword, compensationWay);
        } else {
            presenter.searchByPartCode(itemTypeClassify, partCode, compensationWay);
        }
    }

    public void saveFits(ResponseChoiceFits in, int type) {
        // Each save method hands the item, its type, cacheLossInfo and the shared lossDetails to
        // the matching presenter add-at call.
        presenter.addFitsAt(cacheLossInfo, in, lossDetails, type);
    }

    public void saveOuterRepair(ResponseChoiceOuter in, int type) {
        presenter.addOuterAt(cacheLossInfo, in, lossDetails, type);
    }

    public void saveManPower(ResponseChoiceManPower in, int type) {
        presenter.addManPowerAt(cacheLossInfo, in, lossDetails, type);
    }

    @Override
    public void showFitsChoice(ResponseChoiceFits in, int type) {
        // These presenter callbacks rely on searchFragment having been set by an earlier search.
        searchFragment.selectFits(in , type);
    }

    @Override
    public void showOuterChoice(ResponseChoiceOuter mParts, int salvage) {
        searchFragment.toggleOuterRepair(mParts , salvage);
    }

    @Override
    public void showManPowerChoice(ResponseChoiceManPower mParts, int salvage) {
        searchFragment.toggleManPower(mParts , salvage);
    }

    public void onFitsChosen(final ResponseChoiceFits in) {
        // Nothing happens unless CommonUtils.isYes accepts Constants.FITRELATEMANPOWER.
        if (CommonUtils.isYes(Constants.FITRELATEMANPOWER)) {
            presenter.addFits(cacheLossInfo, in, lossDetails);
        }
    }
}
