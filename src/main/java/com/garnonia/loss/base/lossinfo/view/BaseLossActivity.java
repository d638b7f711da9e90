/*
 * Abstract base activity for a two-page loss-entry screen: an info fragment for the case data and
 * a detail list fragment for parts, labour and outside repairs share one container, with a
 * navigation drawer listing the entries. Button clicks are routed through onClick into presenter
 * calls such as showStatus, fillLossData and setTabState. The presenter answers through the
 * LossInitView callbacks, most of which forward one value into the info fragment. The shared
 * pageState field decides what back, cache and save do, and it is written to and read from the
 * instance-state bundle with the cached info and details. Subclasses supply the fragments, the
 * network requests, the navi binding and the page show/hide hooks.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pa.loss.R;
import com.garnonia.loss.detail.LossDataHolder;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.PaintKindItem;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.RequestNextBean;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.bean.request.PaintKind;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponsePaintKind;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.mvpbase.ResultCallback;
import com.garnonia.loss.base.mvpbase.StateLayout;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.ClickUtils;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ThemeTinter;
import com.garnonia.loss.base.widgets.DividerItemDecoration;
import com.garnonia.loss.base.widgets.adapter.NaviAdapter;
import com.garnonia.loss.base.widgets.dialog.PaintKindDialog;
import com.garnonia.loss.base.widgets.dialog.QueryImageDialog;
import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;
import com.garnonia.loss.base.widgets.dialog.impl.CancelClickListener;
import com.garnonia.loss.base.widgets.dialog.impl.ConfirmClickListener;
import com.garnonia.loss.callback.Cancelable;
import com.garnonia.loss.callback.PaintKindListener;
import com.garnonia.loss.detail.validation.LossDetailValidator;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossMainView;
import com.garnonia.loss.detail.validation.LossRequestView;
import com.garnonia.loss.insurance.lossinit.InsuranceLossPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLossActivity extends BaseMVPActivity<LossMainView>
        implements LossInitView, View.OnClickListener, NaviAdapter.NaviItemListener {
    /**
     * Header views inflated in onHeadReady; both are made invisible on the info page and visible
     * on the detail page.
     */
    protected View lossHeadPlatform, lossHeadNavi;
    protected View lossNextContainer;
    protected View lossCache;
    protected View lossInfoList;
    protected LinearLayout lossOfferLayout;
    protected TextView priceErrorText;
    /**
     * Locked closed in initContentLayout, so it opens only through the navi header click, not by
     * swiping.
     */
    protected DrawerLayout drawerLayout;
    protected View naviPriceContainer;
    private RecyclerView naviRecycler;
    private TextView lossItemPrices;
    protected TextView lossCount;
    protected TextView lossTotal;
    protected TextView lossProjectTitle;
    protected TextView lossNext;
    /**
     * Created lazily by the first setNaviList call; null before that, which is why updateNaviList
     * checks it.
     */
    private NaviAdapter<BaseLossListBean> naviAdapter;
    protected View priceErrorContainer;
    /**
     * Created in onCreate and again in restoreLossPage; many methods dereference it without a null
     * check, so it must exist before any click or presenter callback arrives.
     */
    protected BaseInfoFragment infoFragment;
    /**
     * Null until showLossDetailFragment or restoreLossPage runs; null-checked in several places
     * but not in submitLoss or the detail-page branches.
     */
    protected BaseLossListFragment lossFragment;
    /**
     * Set to true only by resetForm and never cleared in this class.
     */
    protected boolean isAiMode;
    /**
     * Selects the branch of applyLossDetails: true means show the detail fragment here, false
     * means open the platform page.
     */
    protected boolean isCacheMode;
    /**
     * Either FRAGMENT_INFO or FRAGMENT_DETAIL; it is saved under "page" in onSaveInstanceState and
     * drives back, cache and save handling.
     */
    protected int pageState = FRAGMENT_INFO;
    /**
     * Written by setEditable; when a state layout overlay is showing and this is false,
     * onBackPressed finishes the activity as well as removing the overlay.
     */
    private boolean exitOnBack = true;

    /**
     * Hook that subclasses override; when it returns true, each cache or save path shows the info
     * fragment's change-data dialog instead of calling the presenter.
     */
    protected boolean isCacheBlocked() {
        return false;
    }

    /**
     * Sets cache mode before saveOrConfirm so that the presenter's later applyLossDetails callback
     * opens the detail fragment rather than the platform page; input is validated here and again
     * in saveOrConfirm.
     */
    protected void enterCacheMode() {
        if (!infoFragment.validateInput()) {
            return;
        }
        isCacheMode = true;
        saveOrConfirm();
    }

    /**
     * Sends the current info, the detail list's current data and a RefreshDetailsListener to the
     * presenter; lossFragment must already exist.
     */
    public void submitLoss() {
        presenter.fillLossData( infoFragment.getCacheLossInfo(),
                lossFragment.collectDetails(), new RefreshDetailsListener(this));
    }

    /**
     * On the detail page this defers to saveOrConfirm's confirmation dialog. On the info page it
     * clears cache mode, so the resulting applyLossDetails takes the platform path, and calls
     * showStatus with false, whereas the cache button in onClick passes true.
     */
    protected void saveLossCache() {
        if (pageState == FRAGMENT_DETAIL) {
            saveOrConfirm();
        } else {
            if (!infoFragment.validateInput()) {
                return;
            }
            if (isCacheBlocked()) {
                if (infoFragment != null) {
                    infoFragment.showChangeDataDialog();
                }
                return;
            }
            isCacheMode = false;
            presenter.showStatus(false,
                    infoFragment.isCacheStashed(), infoFragment.getLossSummary());
        }
    }

    @Override
    public void applyCache(CacheBean cacheBean) {

    }

    @Override
    public void applyLossInfo(CacheLossInfo cacheLossInfo) {
        infoFragment.bindCacheLossInfo(cacheLossInfo);
    }

    /**
     * With cache mode on, the detail fragment is shown and the cache type is reset. Otherwise each
     * list gets a trailing placeholder, the data is saved and checked, the keyboard is hidden and
     * the platform page is started with request code 111, whose result returns through
     * onActivityResult.
     */
    @Override
    public void applyLossDetails(LossDetails details) {
        if (isCacheMode) {
            showLossDetailFragment(details);
            infoFragment.setCacheType(BaseInfoFragment.FIX_CACHE_TYPE.CACHE_UNKNOW);
        } else {
            padLossDetails(details);
            saveAndCheck();
            CommonUtils.hideKeyboard(this);
            // 111: request code of the platform page
            PlateformActivity.startForResult(this, details,
                    infoFragment.getCacheLossInfo(), 111,
                    getPlatformClass());
        }
    }

    /**
     * Default overload just reports a null result; onActivityResult uses it only when the global
     * paint kind has isAAA "Y", and subclasses may override it to do real work first.
     */
    protected void applyLossDetails(LossDetails details, ResultCallback callback) {
        callback.onResult(null);
    }

    @Override
    public void requestCacheSave(RequestCacheBean requestCacheBean,
                                 LossRequestView view, CacheLossInfo cacheLossInfo) {
        requestCacheSave2(requestCacheBean, view, cacheLossInfo);
    }

    @Override
    public void requestDcInsurance(RequestNextBean.DcInsuranceLossInfo dcLossInfo,
                                   LossRequestView view, CacheLossInfo cacheLossInfo) {
        requestNextSave(dcLossInfo, view, cacheLossInfo);
    }

    @Override
    public void applyInitResponse(ResponseInitBean responseInitBean) {

    }

    /**
     * Passes nulls to LossDataHolder.saveInitData, then copies the AAA flag and paint kind from
     * the init response into the given loss info; the car model argument is not read here.
     */
    @Override
    public void applyCarModel(ResponseInitBean responseInitBean,
                              ResponseCarModel responseCarModel, CacheLossInfo lossInfo) {
        LossDataHolder.saveInitData(null, null);
        lossInfo.setIsAAA(responseInitBean.getIsAAA());
        lossInfo.setPaintKind(responseInitBean.getPaintKind());
    }

    @Override
    public void requestGbdPicture(RequestGbdPictureLoss bean, LossRequestView view) {
        requestPictureLoss(bean, view);
    }

    @Override
    public void requestInitData(RequestInitLoss bean, LossRequestView view) {
        requestInitLoss(bean, view);
    }

    /**
     * Three outcomes. For isAAA "Y" (any case), a dialog lists every paint kind, and cancel or
     * confirm reports null or the chosen item before calling aaaCallBack.cancel(). For "N", null
     * is reported at once. For a null response or any other value, nothing is reported.
     * aaaCallBack must be non-null; selectAAACallBack may be null.
     */
    @Override
    public void applyPaintKind(ResponsePaintKind paintKind,
                               Cancelable aaaCallBack, PaintKindListener selectAAACallBack) {
        if (paintKind != null && "Y".equalsIgnoreCase(paintKind.getIsAAA())) {
            ArrayList<PaintKindItem> data = new ArrayList<>();
            // Each paint kind string is wrapped in its own PaintKindItem; the list must be
            // non-null once isAAA is "Y".
            for (String p : paintKind.getPaintKindList()) {
                data.add(new PaintKindItem(p));
            }
            new PaintKindDialog.Builder()
                    .setCancelListener(new CancelClickListener() {
                        @Override
                        public void onClick(int position) {
                            if (selectAAACallBack != null) {
                                selectAAACallBack.onPaintKindSelected(null);
                            }
                            aaaCallBack.cancel();
                        }
                    })
                    .setConfirmListener(new ConfirmClickListener<PaintKindItem>() {
                        @Override
                        public void onClick(PaintKindItem item) {
                            if (selectAAACallBack != null) {
                                selectAAACallBack.onPaintKindSelected(item);
                            }
                            aaaCallBack.cancel();
                        }
                    })
                    .setItems(data).build().show3(this);
        } else {
            if (paintKind != null && "N".equalsIgnoreCase(paintKind.getIsAAA())) {
                if (selectAAACallBack != null) {
                    selectAAACallBack.onPaintKindSelected(null);
                }
            }
            aaaCallBack.cancel();
        }
    }

    /**
     * Called once, when setNaviList first builds the adapter and before it is attached to the
     * recycler.
     */
    protected abstract void bindNaviAdapter(NaviAdapter<BaseLossListBean> naviAdapter);

    protected abstract void requestCacheSave2(RequestCacheBean requestCacheBean,
                            LossRequestView lossRequestView, CacheLossInfo cacheLossInfo);

    protected abstract void requestNextSave(RequestNextBean.DcInsuranceLossInfo dcLossInfo,
                                            LossRequestView view, CacheLossInfo cacheLossInfo);

    protected abstract void requestPictureLoss(RequestGbdPictureLoss request,
                                               LossRequestView lossRequestView);

    protected abstract void requestInitLoss(RequestInitLoss request,
                                            LossRequestView lossRequestView);


    /**
     * Called every time the detail page is shown or rebuilt, so it may return a new or an existing
     * fragment.
     */
    protected abstract BaseLossListFragment createLossFragment(FragmentManager fragmentManager);

    protected abstract String[] loadItemTypes();

    protected abstract String getLossTypeName();

    /**
     * Default runs the callback at once; subclasses can override it to run it later, for example
     * after a prompt.
     */
    protected void notifyCallback(Cancelable callback) {
        callback.cancel();
    }

    protected abstract BaseInfoFragment createInfoFragment(FragmentManager supportFragmentManager);

    /**
     * Called after a navi entry changes and when setNaviList receives exactly three entries.
     */
    protected abstract void resetLossView();

    /**
     * Checked at the start of every click; returning true blocks all buttons, including the drawer
     * toggle.
     */
    protected abstract boolean isInputInvalid();

    /**
     * Run before leaving a page or opening the platform page; the returned value is ignored here,
     * and hasChanges depends only on its side effects on LossDetailValidator.
     */
    protected abstract boolean saveAndCheck();

    protected abstract void prepareNextPage();

    /**
     * Writes the same formatted amount in two places: the footer text through a string resource,
     * and the drawer's price view as HTML with the amount in red followed by a unit character.
     * resetPrice calls this with 0.0.
     */
    public void setTotalPrice(double price) {
        lossTotal.setText(getString(R.string.loss_project_edit_item_price,
                CommonUtils.formatMoney(price)));
        String amount = "<font color='#FF0000'>"
                + CommonUtils.formatMoney(price) + "</font> \u5143";
        lossItemPrices.setText(Html.fromHtml(amount));
    }

    @Override
    public void onHeadReady(int type, RelativeLayout container) {
        // With attachToRoot set to true, inflate returns the container itself, so the lookups
        // below search the whole container.
        View headView = getLayoutInflater().inflate(R.layout.custom_head_loss_info, container, true);
        lossHeadPlatform = headView.findViewById(R.id.loss_head_platform);
        lossHeadNavi = headView.findViewById(R.id.loss_head_navi);
        priceErrorText = headView.findViewById(R.id.price_error_text);
        priceErrorContainer = headView.findViewById(R.id.price_error_container);
        lossHeadPlatform.setOnClickListener(this);
        lossHeadNavi.setOnClickListener(this);
        lossProjectTitle = headView.findViewById(R.id.loss_project_title);
        lossProjectTitle.setText(getResources().getString(R.string.loss_info_title));
    }

    /**
     * Closes the drawer first, then scrolls the detail list to the tapped entry if that list
     * exists.
     */
    @Override
    public void onBeanClick(BaseLossListBean bean) {
        drawerLayout.closeDrawer(Gravity.START);
        if (lossFragment != null) {
            lossFragment.scrollToFocus(bean);
        }
    }

    @Override
    public void setStepIndex(int recordCount) {
        // Shows the count followed by a fixed suffix; restoreLossPage passes the detail list's
        // size.
        lossCount.setText(recordCount + "项");
    }

    /**
     * Refreshes the one changed drawer row, then lets the subclass recompute its view.
     */
    public void updateNaviList(BaseLossListBean bean) {
        if (naviAdapter != null) {
            naviAdapter.notifyBeanChanged(bean);
        }
        resetLossView();
    }

    @Override
    public void setLossDetails(LossDetails details) {
        if (lossFragment != null) {
            lossFragment.refreshManPowers(details);
        }
    }

    @Override
    public void showErrorState(String error) {
        super.showErrorState(error);

    }

    @Override
    public void setKeyValue(String value, String url) {
        QueryImageDialog queryImageDialog = new QueryImageDialog(this, value, url);
        queryImageDialog.setCloseListener(new DialogCloseListener(this));
        queryImageDialog.show();
    }

    /**
     * A brand code of exactly "02" sends brand and file name to showPair; any other code, null
     * included because "02".equals(null) is false, sends model, VIN and file name to showTriple.
     */
    public void submitByType(String brandCode,
                             String brand, String model, String vinCode, String filename) {
        if ("02".equals(brandCode)) {
            presenter.showPair(brand, filename);
        } else {
            presenter.showTriple(model, vinCode, filename);
        }
    }

    @Override
    public void setEditable(boolean enabled) {
        // Note the sense: true keeps the activity open when back removes a state overlay, and
        // false makes it finish.
        exitOnBack = enabled;
    }

    // Makes sure each list ends with an empty placeholder item (expose type 0)
    protected void padLossDetails(LossDetails details) {
        // Example: parts [type 1, type 1] gains a third item of type 0; [type 1, type 0] is left
        // as is; an empty list gets one placeholder. The lists are changed in place, so every
        // getter must return a non-null, mutable list.
        List<LossPartBean> parts = details.getParts();
        if (parts.size() == 0) {
            LossPartBean part = new LossPartBean();
            part.setExpose_type(0);
            parts.add(part);
        } else if (parts.get(parts.size() - 1).getExpose_type() != 0) {
            LossPartBean part = new LossPartBean();
            part.setExpose_type(0);
            parts.add(part);
        }
        details.setParts(parts);

        List<LossManPowerBean> manPowers = details.getManPowers();
        if (manPowers.size() == 0) {
            LossManPowerBean manPower = new LossManPowerBean();
            manPower.setExpose_type(0);
            manPowers.add(manPower);
        } else if (manPowers.get(manPowers.size() - 1).getExpose_type() != 0) {
            LossManPowerBean manPower = new LossManPowerBean();
            manPower.setExpose_type(0);
            manPowers.add(manPower);
        }
        details.setManPowers(manPowers);

        List<LossRepairBean> repairs = details.getOutRepairs();
        if (repairs.size() == 0) {
            LossRepairBean repair = new LossRepairBean();
            repair.setExpose_type(0);
            repairs.add(repair);
        } else if (repairs.get(repairs.size() - 1).getExpose_type() != 0) {
            LossRepairBean repair = new LossRepairBean();
            repair.setExpose_type(0);
            repairs.add(repair);
        }
        details.setOutRepairs(repairs);
    }

    /**
     * This block of callbacks each forward a single value into one info-fragment field;
     * fillFromCacheInfo reuses them to refill the form from saved state.
     */
    @Override
    public void appendValue(String province, String city) {
        // Fills the area field from province and city names.
        infoFragment.setAreaText(province, city);
    }

    @Override
    public void setAutoSave(boolean enabled) {
        infoFragment.setOcrEnabled(enabled);
    }

    /**
     * Clearing the cache here means closing the activity.
     */
    @Override
    public void clearCache() {
        finish();
    }

    @Override
    public void showDialog(String key) {
        ReverseLeakageDialog dialog = new ReverseLeakageDialog(this,
                getString(R.string.gbd_picture_check_tip), key);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmListener(new DialogDismissListener(this));
    }

    /**
     * Switches the screen to AI mode and relabels the next button; fillFromCacheInfo calls it when
     * the picture-loss switch is on.
     */
    @Override
    public void resetForm() {
        isAiMode = true;
        lossNext.setText(getString(R.string.loss_next_AI_text));
    }

    @Override
    public void showNotice(String warning) {
        infoFragment.setGroupText(warning);
    }

    @Override
    public void selectOption(String groupName) {
        infoFragment.setBrandText(groupName);
    }

    @Override
    public String[] getOptions() {
        return loadItemTypes();
    }

    /**
     * Puts the given value into the VIN field.
     */
    @Override
    public void jumpTo(String companyName) {
        infoFragment.setVin(companyName);
    }

    /**
     * Runs saveAndCheck for its side effects, then reports the validator's check flag rather than
     * comparing data.
     */
    @Override
    public boolean hasChanges() {
        saveAndCheck();
        return LossDetailValidator.getInstance().getCheckEnabled();
    }

    @Override
    public void showTip(String parts) {
        infoFragment.setPartsText(parts);
    }

    @Override
    public void openLink(String model) {
        infoFragment.setModelText(model);
    }

    @Override
    protected void initContentLayout(View contentView) {
        // Looks up the footer, drawer and list views and wires their clicks to onClick; this must
        // run before any method that touches these fields.
        lossCache = findViewById(R.id.loss_cache);
        lossNext = this.findViewById(R.id.loss_next);
        lossNextContainer = findViewById(R.id.loss_next_container);
        drawerLayout = this.findViewById(R.id.drawer_layout);
        lossCount = findViewById(R.id.loss_count);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        NavigationView navigationView = findViewById(R.id.nav_view);
        naviPriceContainer = navigationView.findViewById(R.id.navi_price_container);
        lossItemPrices = navigationView.findViewById(R.id.loss_item_prices);
        naviRecycler = navigationView.findViewById(R.id.navi_recycle);
        naviRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are indented 10 dp, converted to pixels for the current screen density.
        naviRecycler.addItemDecoration(new DividerItemDecoration(this,
                CommonUtils.dpToPx(10, this)));
        // The footer takes the theme colour chosen at run time instead of a colour from the
        // layout.
        lossNextContainer.setBackgroundColor(ThemeTinter.getThemeColor());
        lossOfferLayout = this.findViewById(R.id.loss_offer);
        lossTotal = this.findViewById(R.id.loss_total);
        lossInfoList = this.findViewById(R.id.loss_info_list);
        lossInfoList.setVisibility(View.VISIBLE);
        lossInfoList.setOnClickListener(this);
        lossNextContainer.setOnClickListener(this);
        lossCache.setOnClickListener(this);
    }

    @Override
    public void setModelText(String group) {
        infoFragment.setSeriesText(group);
    }

    @Override
    public void showWarning(String garageName) {
        infoFragment.setCompanyText(garageName);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_loss;
    }

    @Override
    public void validateInput(String item) {
        infoFragment.setStructureText(item);
    }

    /**
     * Confirmation dialog: the negative button runs ResetClickListener and the positive one runs
     * DismissClickListener.
     */
    @Override
    public void showPrompt(String city) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton(R.string.loss_reaffirm_dialog_negative,
                new ResetClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.loss_reaffirm_dialog_positive),
                new DismissClickListener(this));
        dialog.setMessage(this.getString(R.string.loss_vin_dialog_delete));
        dialog.show();
    }

    /**
     * The first call builds the adapter, lets the subclass bind it, and attaches it only if the
     * recycler was already found; later calls only swap the items. A list of exactly three entries
     * also triggers resetLossView.
     */
    public void setNaviList(List<BaseLossListBean> tmpListData) {
        if (naviAdapter == null) {
            naviAdapter = new NaviAdapter<>(tmpListData, this, this);
            bindNaviAdapter(naviAdapter);
            if (naviRecycler != null) {
                naviRecycler.setAdapter(naviAdapter);
            }
        } else {
            naviAdapter.setItems(tmpListData);
        }
        if (tmpListData.size() == 3) {
            resetLossView();
        }
    }

    @Override
    protected LossMainView createPresenter() {
        // Every subclass gets the same presenter type, because this method builds it directly.
        return new InsuranceLossPresenter(this);
    }

    public void saveLossVin(String vin) {
        presenter.showError(vin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request 111 with RESULT_OK or 222 and non-null data are handled; others
        // are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 111: platform page request code; 222: platform page asked to edit the details
        if (requestCode == 111 && (resultCode == RESULT_OK
                || resultCode == 222) && data != null) {
            // Example: RESULT_OK with a null global paint kind skips the page switch and the
            // overload, resets the cache type, and calls fillLossData with a SaveDetailsListener.
            LossDetails details = (LossDetails) data.getSerializableExtra("lossDetails");
            if (resultCode == 222) {
                showLossDetailFragment(details);
            }
            infoFragment.setCacheType(BaseInfoFragment.FIX_CACHE_TYPE.CACHE_UNKNOW);
            // Constants.paintKind is global state read at result time, so whatever set it last
            // decides which branch runs.
            PaintKind paintKind = Constants.paintKind;
            if (paintKind != null &&
                    "Y".equalsIgnoreCase(paintKind.getIsAAA())) {
                applyLossDetails(details, new DetailsUpdateCallback(this, details));
            } else {
                presenter.fillLossData( infoFragment.getCacheLossInfo(),
                        details, new SaveDetailsListener(this));
            }
        }
    }

    /**
     * Also passed to the presenter's setTabState, so these values must stay in step with what
     * it expects.
     */
    private static final int FRAGMENT_INFO = 0, FRAGMENT_DETAIL = 1;

    /**
     * Returns from the detail page to the info page. Nothing is switched unless the presenter
     * reports its data as loaded. The current details are stored before the fragments are swapped,
     * and the step count is recomputed afterwards.
     */
    private void restoreLossPage() {
        // Saving and checking come before the fragments change, so edits on the detail page are
        // kept.
        saveAndCheck();
        CommonUtils.hideKeyboard(this);
        if (presenter.isFirstTime()) {
            infoFragment = createInfoFragment(getSupportFragmentManager());
            lossFragment = createLossFragment(getSupportFragmentManager());
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_in
                            , R.anim.slide_right_out).hide(lossFragment).show(infoFragment).commit();
            // The detail list's data goes to the presenter before the info page is refreshed.
            presenter.showLossDetails(lossFragment.collectDetails());
            pageState = FRAGMENT_INFO;

            infoFragment.refreshState();
            infoFragment.refreshSummary();
            lossOfferLayout.setVisibility(View.GONE);
            showInfoPage();
            // INVISIBLE rather than GONE, so the header layout keeps its space when the icons are
            // hidden.
            lossHeadPlatform.setVisibility(View.INVISIBLE);
            lossHeadNavi.setVisibility(View.INVISIBLE);
            lossProjectTitle.setText(this.getString(R.string.loss_info_title));
            if (lossFragment != null && lossFragment.collectDetails() != null) {
                setStepIndex(lossFragment.collectDetails().getSize());
            }
        }
    }

    protected abstract void showDetailPage();



    protected abstract void showInfoPage();


    /**
     * Order of precedence: an open drawer closes; otherwise a StateLayout tagged under the content
     * root is removed; otherwise the detail page returns to the info page; otherwise the external
     * loss listener, if any, is cancelled and destroyed before the default back action.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (findViewById(android.R.id.content)
                .findViewWithTag(stateLayoutTag) != null &&
                findViewById(android.R.id.content).findViewWithTag(stateLayoutTag)
                        instanceof StateLayout) {
            if (!exitOnBack) {
                finish();
            }
            ((ViewGroup) findViewById(android.R.id.content))
                    .removeView(findViewById(android.R.id.content).findViewWithTag(stateLayoutTag));
        } else if (pageState == FRAGMENT_DETAIL) {
            // The details are also pushed inside restoreLossPage's branch; this call makes sure it
            // happens even when that branch is skipped.
            presenter.showLossDetails(lossFragment.collectDetails());
            restoreLossPage();
        } else {
            if (Loss.getOnLossListener() != null) {
                Loss.getOnLossListener().onCancel();
                Loss.destroy();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Both guards apply to every clickable view, so a too-fast click or invalid input blocks
        // even the drawer toggle.
        if (ClickUtils.isFastClick(v)) {
            Toast.makeText(this, "您点击太快了", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isInputInvalid()) {
            Toast.makeText(this, "定损信息不符，请核实", Toast.LENGTH_SHORT).show();
            return;
        }
        final int viewId = v.getId();
        // Global flag recomputed on every click from the current car category, before the branch
        // runs.
        Constants.VIEWSWITCH = isCarViewCategory();
        if (viewId == R.id.loss_next_container) {
            prepareNextPage();
            // prepareNextPage runs first; the callback then goes through notifyCallback, so
            // subclasses decide when it fires.
            notifyCallback(new SaveCacheCallback(this));
        } else if (viewId == R.id.loss_head_platform) {
            saveAndCheck();
            CommonUtils.hideKeyboard(this);
            // Uses the same request code 111 as applyLossDetails, so both launches share
            // onActivityResult.
            PlateformActivity.startForResult(this, lossFragment.collectDetails(),
                    infoFragment.getCacheLossInfo(), 111,
                    getPlatformClass());
        } else if (viewId == R.id.loss_head_navi) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        } else if (viewId == R.id.loss_cache) {
            if (!infoFragment.validateInput()) {
                return;
            }
            // On the detail page, the labour rows are redrawn and the data is pushed before the
            // tab state is set with true; on the info page, showStatus is called with true where
            // saveLossCache passes false.
            if (pageState == FRAGMENT_DETAIL) {
                lossFragment.manPowersAdapter.notifyDataSetChanged();
                presenter.showLossDetails(lossFragment.collectDetails());
                presenter.setTabState(FRAGMENT_DETAIL, true,
                        infoFragment.isCacheStashed());
            } else {
                if (isCacheBlocked()) {
                    if (infoFragment != null) {
                        infoFragment.showChangeDataDialog();
                    }
                    return;
                }
                presenter.showStatus(true,
                        infoFragment.isCacheStashed(), infoFragment.getLossSummary());
            }
        } else if (v.getId() == R.id.loss_info_list) {
            prepareNextPage();
            notifyCallback(new EnterCacheCallback(this));
        }
    }

    /**
     * Returns false when the info or its car model is missing. Otherwise it returns true only if
     * the category code exactly equals an entry of Constants.CAR_VIEW_CODE; a null code never
     * matches because equals(null) is false.
     */
    private boolean isCarViewCategory() {
        if (infoFragment.getCacheLossInfo() == null) {
            return false;
        }
        ResponseCarModel responseCarModel = infoFragment.getCacheLossInfo().getCarModel();
        if (responseCarModel == null) {
            return false;
        }
        String arrCarViewCode = responseCarModel.getCarCategoryCode();
        for (int i = 0; i < Constants.CAR_VIEW_CODE.length; i++) {
            if (Constants.CAR_VIEW_CODE[i].equals(arrCarViewCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The info fragment is built on every creation but added only if not already added;
        // initViews runs only on a fresh start, because a recreation refills the page through
        // restoreFromBundle.
        super.onCreate(savedInstanceState);
        infoFragment = createInfoFragment(getSupportFragmentManager());
        addInfoFragment(infoFragment);
        if (savedInstanceState == null) {
            presenter.initViews(this);
        }
    }

    private void addInfoFragment(Fragment infoFragment) {
        // The fragment is added under BaseInfoFragment.TAG only once, so a recreated activity does
        // not stack a second copy.
        if (!this.infoFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.loss_container, infoFragment,
                    BaseInfoFragment.TAG).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // State is restored before super so the fragments are in place before the views' own saved
        // state is applied.
        restoreFromBundle(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys "page", "cacheLossInfo" and "lossDetails" must match restoreFromBundle; details are
        // written only when a detail list exists.
        outState.putInt("page", pageState);
        outState.putSerializable("cacheLossInfo", infoFragment.getCacheLossInfo());
        if (lossFragment != null) {
            outState.putSerializable("lossDetails", lossFragment.collectDetails());
        }
        super.onSaveInstanceState(outState);
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            pageState = savedInstanceState.getInt("page");
            // On the detail page the list is rebuilt from the saved details; on the info page the
            // info view is shown and the form is refilled.
            if (pageState == FRAGMENT_DETAIL) {
                LossDetails lossDetails = (LossDetails) savedInstanceState
                        .getSerializable("lossDetails");
                showLossDetailFragment(lossDetails);
            } else {
                showInfoPage();
                CacheLossInfo cacheLossInfo = (CacheLossInfo)
                        savedInstanceState.getSerializable("cacheLossInfo");
                fillFromCacheInfo(cacheLossInfo);
            }
        }
    }

    private void fillFromCacheInfo(CacheLossInfo cacheLossInfo) {
        if (cacheLossInfo == null) {
            return;
        }
        // Requires non-null province, city and garage when info is present; only a null info
        // object is handled.
        appendValue(cacheLossInfo.getProvince().getName(), cacheLossInfo.getCity().getCityChineseName());
        jumpTo(cacheLossInfo.getVin());
        showWarning(cacheLossInfo.getGarage().getGarageName());
        List<ItemConfig> itemConfigs = cacheLossInfo.getLossParts();
        StringBuilder itemBuilder = new StringBuilder();
        // Example: codes A, B, C become "A,B,C", with no comma after the last; an empty list gives
        // an empty string.
        for (int i = 0; i < itemConfigs.size(); i++) {
            itemBuilder.append(itemConfigs.get(i).getCode());
            if (i != itemConfigs.size() - 1) {
                itemBuilder.append(",");
            }
        }
        showTip(itemBuilder.toString());
        ResponseCarModel carModel = cacheLossInfo.getCarModel();
        // Model, group, series and category are filled only when a car model was saved.
        if (carModel != null) {
            openLink(carModel.getModelName());
            showNotice(carModel.getGroupName());
            setModelText(carModel.getSeriesName());
            validateInput(carModel.getCarCategoryName());
        }
        if (CommonUtils.isYes(cacheLossInfo.getIsPictureLossSwitch())) {
            resetForm();
        }
        // The whole object is bound last, after the individual fields are set.
        applyLossInfo(cacheLossInfo);
    }

    /**
     * Hides the info page and shows the detail list, adding it under its class's simple name if it
     * is not yet in the manager; it then sets pageState to detail, shows the header icons and lets
     * the subclass adjust the footer.
     */
    private void showLossDetailFragment(LossDetails details) {
        lossFragment = createLossFragment(getSupportFragmentManager());
        lossFragment.setDetails(details);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in
                        , R.anim.slide_left_out);
        if (lossFragment.isAdded()) {
            transaction.hide(infoFragment).show(lossFragment).commit();
        } else {
            transaction.hide(infoFragment).add(R.id.loss_container,
                    lossFragment,
                    BaseLossListFragment.class.getSimpleName()).commit();
        }
        pageState = FRAGMENT_DETAIL;
        lossProjectTitle.setText(this.getString(R.string.loss_project_title));
        lossHeadPlatform.setVisibility(View.VISIBLE);
        lossHeadNavi.setVisibility(View.VISIBLE);
        showDetailPage();
    }

    /**
     * Empties the presenter's three lists in place, placeholders included, so padLossDetails must
     * run again before they are shown; amounts and the total are then reset to zero.
     */
    public void clearLossDetails() {
        if (lossFragment != null) {
            lossFragment.clearSelections();
        }
        LossDetails details = presenter.getLossDetails();
        details.getParts().clear();
        details.getManPowers().clear();
        details.getOutRepairs().clear();
        resetPrice();
    }

    public void resetPrice() {
        if (lossFragment != null) {
            lossFragment.resetAmounts();
        }
        setTotalPrice(0.0);
    }

    protected abstract Class<? extends PlateformActivity> getPlatformClass();

    /**
     * Info page: after the block check, the info is bound to the presenter and showStatus(false,
     * ...) is called. Detail page: a confirmation names the subclass's loss type; its positive
     * button runs ShowDetailsClickListener, and its negative button only dismisses the dialog.
     */
    protected void saveOrConfirm() {
        if (!infoFragment.validateInput()) {
            return;
        }
        if (pageState == FRAGMENT_INFO) {
            if (isCacheBlocked()) {
                if (infoFragment != null) {
                    infoFragment.showChangeDataDialog();
                }
                return;
            }
            presenter.bindLossInfo(infoFragment.getCacheLossInfo());
            presenter.showStatus(false,
                    infoFragment.isCacheStashed(), infoFragment.getLossSummary());
        } else if (pageState == FRAGMENT_DETAIL) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setNegativeButton(R.string.loss_reaffirm_dialog_negative, null);
            AlertDialog dialog = builder.create();
            dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.loss_reaffirm_dialog_positive),
                    new ShowDetailsClickListener(this));
            dialog.setMessage(this.getString(
                    R.string.loss_reaffirm_dialog_msg, getLossTypeName()));
            dialog.show();
        }
    }


    /**
     * Skips type-0 placeholders and returns true at the first real entry of any list whose lock
     * flag reads as yes.
     */
    public boolean hasLockedItem() {
        LossDetails details = presenter.getLossDetails();
        List<LossPartBean> partBeans = details.getParts();
        List<LossManPowerBean> manPowerBeans = details.getManPowers();
        List<LossRepairBean> repairBeans = details.getOutRepairs();
        for (int i = 0; i < partBeans.size(); i++) {
            if (partBeans.get(i).getExpose_type() != 0
                    && CommonUtils.isYes(partBeans.get(i).getIsLock())) {
                return true;
            }
        }
        for (int i = 0; i < manPowerBeans.size(); i++) {
            if (manPowerBeans.get(i).getExpose_type() != 0
                    && CommonUtils.isYes(manPowerBeans.get(i).getIsLock())) {
                return true;
            }
        }
        for (int i = 0; i < repairBeans.size(); i++) {
            if (repairBeans.get(i).getExpose_type() != 0
                    && CommonUtils.isYes(repairBeans.get(i).getIsLock())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A list holding more than one item always counts; a single item counts only if it has that
     * list's type: 1 for parts, 2 for labour, 3 for repairs. Example: parts [placeholder], labour
     * [type 2] gives true at the labour check.
     */
    public boolean hasLossItems() {
        LossDetails details = presenter.getLossDetails();
        if (details == null) {
            return false;
        }
        List<LossPartBean> partBeans = details.getParts();
        if (partBeans.size() > 1) {
            return true;
        }
        if (partBeans.size() == 1 && partBeans.get(0).getExpose_type() == 1) {
            return true;
        }
        List<LossManPowerBean> manPowerBeans = details.getManPowers();
        if (manPowerBeans.size() > 1) {
            return true;
        }
        if (manPowerBeans.size() == 1
                && manPowerBeans.get(0).getExpose_type() == 2) {
            return true;
        }
        List<LossRepairBean> repairBeans = details.getOutRepairs();
        if (repairBeans.size() > 1) {
            return true;
        }
        if (repairBeans.size() == 1
                && repairBeans.get(0).getExpose_type() == 3) {
            return true;
        }
        return false;
    }
}
