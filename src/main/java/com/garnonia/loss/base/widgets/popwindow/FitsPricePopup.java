/*
 * Builds a popup anchored to the bottom of the screen that shows one part's name, code, five price
 * rows (guidance, retail limit, retail, authen, kit) and a shield price, and lets the user pick
 * one price type. The constructor inflates the layout and fills it from a ResponseChoiceFits.
 * Callers may then run applyFuzhuTags, formatPrices or showPriceDetails to re-render prices and
 * enable or tag rows, and call show. Enabled rows share one FitsTypeClickListener, which writes
 * checkedType back here, dismisses, and reports through OnFitsSelectedListener. Showing dims the
 * host window to half alpha, and onDismiss restores it.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.utils.AccessUtils;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.NumberUtils;

public class FitsPricePopup extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Set true by updateFuzhuFlag when the part's initial checked type is 1, 2, 3 or 5, and never
     * reset here. FitsTypeClickListener reports it as is, so it reflects the type at construction,
     * not the type just clicked.
     */
    boolean fuzhuVisible;
    private final View anchorView;
    private final Window window;

    /**
     * Part model that fills the views. FitsTypeClickListener and applyFuzhuTags also write back
     * into it (the show-fuzhu value and the retail limit price).
     */
    ResponseChoiceFits fits;

    /**
     * Base context of the host Activity, used for string lookups. It must be assigned before
     * initContent runs, because initContent formats prices with it.
     */
    private Context context;
    private View contentView;

    private TextView guidancePriceValue;
    private TextView retailLimitPriceValue;
    private TextView retailPriceValue;
    private TextView authenPriceValue;
    private TextView kitPriceValue;

    private TextView shieldPriceValue;

    private RelativeLayout guidancePriceRow;
    private RelativeLayout retailLimitPriceRow;
    private RelativeLayout retailPriceRow;
    private RelativeLayout authenPriceRow;
    private RelativeLayout kitPriceRow;

    private TextView authenPriceLabel;
    private TextView retailPriceLabel;
    /**
     * When true, rows may still look enabled, but their clickability is cleared after listeners
     * are attached, so taps do not select a price.
     */
    private boolean readOnly;

    OnFitsSelectedListener listener;
    /**
     * Starts at 0 until initContent copies fits.getCheckedType(). A row click then overwrites it
     * with 1 guidance, 2 retail limit, 3 retail, 4 authen or 5 kit.
     */
    int checkedType = 0;
    /**
     * Shared by every selectable row; the listener tells rows apart by view id.
     */
    private View.OnClickListener priceClickListener = new FitsTypeClickListener(this);


    /**
     * priceNames supplies the five row labels by index (0 guidance, 1 retail limit, 2 retail, 3
     * authen, 4 kit), so it needs at least five entries or initContent throws.
     */
    public FitsPricePopup(Activity context, ResponseChoiceFits fits, boolean readOnly, String[] priceNames) {
        super(context);
        this.readOnly = readOnly;
        this.context = context.getBaseContext();
        this.window = context.getWindow();
        this.fits = fits;
        anchorView = context.getWindow().getDecorView();
        initContent(context, priceNames);
        // Registering itself means onDismiss restores the window alpha whenever PopupWindow
        // reports a dismiss, not only after a row or cancel click.
        setOnDismissListener(this);
    }

    /**
     * Changes the alpha of the whole host Activity window, not the popup's, which dims everything
     * behind the popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * Only raises the flag: types 0 and 4 leave it at its earlier value, which is the default
     * false when called from initContent.
     */
    private void updateFuzhuFlag(int checkedType) {
        if (checkedType == 1
                || checkedType == 2
                || checkedType == 3
                || checkedType == 5) {
            fuzhuVisible = true;
        }
    }

    /**
     * Sizes the popup to full width and content height, inflates popup_parts_detail, fills labels
     * and values, and sets each row's enabled state from the fits flags before attaching the
     * content view.
     */
    private void initContent(Activity activity, String[] priceNames) {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BottomUpAnimation);

        contentView = activity.getLayoutInflater().inflate(R.layout.popup_parts_detail, null);
        TextView tv_fitsName = contentView.findViewById(R.id.popup_fits_fitsName);
        TextView tv_fitsCode = contentView.findViewById(R.id.popup_fits_fitsCode);
        // The cancel view closes the popup through dismiss, so the dismiss listener restores the
        // window alpha.
        contentView.findViewById(R.id.part_pop_cancel).setOnClickListener(new DismissClickListener(this));

        guidancePriceRow = contentView.findViewById(R.id.rl_popup_fits_deptGuidancePrice);
        retailLimitPriceRow = contentView.findViewById(R.id.rl_popup_fits_deptRetailLimitPrice);
        retailPriceRow = contentView.findViewById(R.id.rl_popup_fits_deptRetailPrice);
        authenPriceRow = contentView.findViewById(R.id.rl_popup_fits_deptAuthenPrice);
        kitPriceRow = contentView.findViewById(R.id.rl_popup_fits_deptKitPrice);

        TextView tv_deptGuidancePrice = contentView.findViewById(R.id.popup_fits_deptGuidancePrice);
        TextView tv_deptRetailLimitPrice = contentView.findViewById(R.id.popup_fits_deptRetailLimitPrice);
        authenPriceLabel = contentView.findViewById(R.id.popup_fits_deptAuthenPrice);
        retailPriceLabel = contentView.findViewById(R.id.popup_fits_deptRetailPrice);
        TextView tv_deptKitPrice = contentView.findViewById(R.id.popup_fits_deptKitPrice);

        tv_deptGuidancePrice.setText(priceNames[0]);
        tv_deptRetailLimitPrice.setText(priceNames[1]);
        retailPriceLabel.setText(priceNames[2]);
        authenPriceLabel.setText(priceNames[3]);
        tv_deptKitPrice.setText(priceNames[4]);

        guidancePriceValue = contentView.findViewById(R.id.tv_popup_fits_deptGuidancePrice);
        retailLimitPriceValue = contentView.findViewById(R.id.tv_popup_fits_deptRetailLimitPrice);
        authenPriceValue = contentView.findViewById(R.id.tv_popup_fits_deptAuthenPrice);
        retailPriceValue = contentView.findViewById(R.id.tv_popup_fits_deptRetailPrice);
        kitPriceValue = contentView.findViewById(R.id.tv_popup_fits_deptKitPrice);
        shieldPriceValue = contentView.findViewById(R.id.tv_popup_fits_shieldPrice);

        tv_fitsName.setText(fits.getFitsName());
        tv_fitsCode.setText(fits.getOriginalFitsCode());

        // A value is filled only when its show flag is true; otherwise the TextView keeps its
        // layout text. The trimmed price goes into the pop_part_price template. The authen value
        // is not filled here; showPriceDetails or formatPrices does that.
        if (fits.isGuidanceShowFitsPrice()) {
            String guidancePrice = fits.getGuidanceFitsPrice();
            guidancePriceValue.setText(context.getString(R.string.pop_part_price, CommonUtils.trimOrEmpty(guidancePrice)));
        }
        if (fits.isRetailLimitShowFitsPrice()) {
            String retailLimitPrice = fits.getRetailLimitFitsPrice();
            retailLimitPriceValue.setText(context.getString(R.string.pop_part_price, CommonUtils.trimOrEmpty(retailLimitPrice)));
        }
        if (fits.isRetailShowFitsPrice()) {
            String retailPrice = fits.getRetailFitsPrice();
            retailPriceValue.setText(context.getString(R.string.pop_part_price, CommonUtils.trimOrEmpty(retailPrice)));
        }
        if (fits.isKitShowFitsPrice()) {
            String kitPrice = fits.getKitFitsPrice();
            kitPriceValue.setText(context.getString(R.string.pop_part_price, CommonUtils.trimOrEmpty(kitPrice)));
        }

        // A row that cannot be selected is disabled and its label and value greyed with no click
        // listener attached; a selectable row gets the shared listener.
        if (fits.isGuidanceSelectedFitsPrice()) {
            guidancePriceRow.setEnabled(true);
            guidancePriceRow.setOnClickListener(priceClickListener);
        } else {
            guidancePriceRow.setEnabled(false);
            setPriceEnabled(tv_deptGuidancePrice, false);
            setPriceEnabled(guidancePriceValue, false);
        }
        if (fits.isRetailLimitSelectedFitsPrice()) {
            retailLimitPriceRow.setEnabled(true);
            retailLimitPriceRow.setOnClickListener(priceClickListener);
        } else {
            retailLimitPriceRow.setEnabled(false);
            setPriceEnabled(tv_deptRetailLimitPrice, false);
            setPriceEnabled(retailLimitPriceValue, false);
        }
        // The authen row always starts disabled with a greyed label, whatever its flags;
        // showPriceDetails or formatPrices may enable it later.
        authenPriceRow.setEnabled(false);
        setPriceEnabled(authenPriceLabel, false);
        if (fits.isRetailSelectedFitsPrice()) {
            retailPriceRow.setEnabled(true);
            retailPriceRow.setOnClickListener(priceClickListener);
        } else {
            retailPriceRow.setEnabled(false);
            setPriceEnabled(retailPriceLabel, false);
            setPriceEnabled(retailPriceValue, false);
        }
        if (fits.isKitSelectedFitsPrice()) {
            kitPriceRow.setEnabled(true);
            kitPriceRow.setOnClickListener(priceClickListener);
        } else {
            kitPriceRow.setEnabled(false);
            setPriceEnabled(tv_deptKitPrice, false);
            setPriceEnabled(kitPriceValue, false);
        }
        // This must stay after the listener setup above, because setOnClickListener makes a view
        // clickable again and would undo setClickable(false).
        if (readOnly) {
            guidancePriceRow.setClickable(false);
            retailLimitPriceRow.setClickable(false);
            authenPriceRow.setClickable(false);
            retailPriceRow.setClickable(false);
            kitPriceRow.setClickable(false);
        }
        // Hides every value, including the shield price, when AccessUtils.hasEditPermission()
        // returns true or the hide-original-price field is a yes value; the labels remain visible.
        if (AccessUtils.hasEditPermission() || CommonUtils.isYes(fits.getIsHideOriginalPrice())) {
            guidancePriceValue.setVisibility(View.GONE);
            retailLimitPriceValue.setVisibility(View.GONE);
            retailPriceValue.setVisibility(View.GONE);
            authenPriceValue.setVisibility(View.GONE);
            kitPriceValue.setVisibility(View.GONE);
            shieldPriceValue.setVisibility(View.GONE);
        }
        // For example, getCheckedType() returning 3 sets fuzhuVisible true, while 4 leaves it
        // false.
        checkedType = fits.getCheckedType();
        updateFuzhuFlag(checkedType);
        // Outside-touchable plus focusable lets a touch outside the popup or the back key close
        // it, and the white drawable gives the popup an opaque background.
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Sets both the enabled state and a fixed ARGB text color, so the greyed look does not depend
     * on a color state list in the layout.
     */
    private void setPriceEnabled(TextView view, boolean enabled) {
        view.setEnabled(enabled);
        view.setTextColor(enabled ? 0xFF333333 : 0xFF999999);
    }

    /**
     * 零件详情弹窗辅助逻辑对应
     */
    public void applyFuzhuTags() {
        // Replaces the retail limit price with the distant shield price only when the retail limit
        // is shown, a shield price exists and Constants.ISNEWFITSFEERULESWITCH is false. The swap
        // is written into fits, so a later formatPrices also shows the shield price in that row.
        if (fits.isRetailLimitShowFitsPrice()
                && !TextUtils.isEmpty(fits.getDistantShieldPrice())
                && !Constants.ISNEWFITSFEERULESWITCH) {
            fits.setRetailLimitFitsPrice(fits.getDistantShieldPrice());
            TextView tv = contentView.findViewById(R.id.tv_popup_fits_deptRetailLimitPrice);
            String price = fits.getRetailLimitFitsPrice();
            tv.setText(context.getString(R.string.pop_part_price, CommonUtils.trimOrEmpty(price)));
        }
        // Each cover flag reveals its row's fuzhu tag. Tags are only made visible here and never
        // hidden, so calling this again cannot clear a tag.
        if (fits.isCoverGuidance()) {
            contentView.findViewById(R.id.guidance_fuzhu_tag).setVisibility(View.VISIBLE);
        }
        if (fits.isCoverRetailLimit()) {
            contentView.findViewById(R.id.retaillimit_fuzhu_tag).setVisibility(View.VISIBLE);
        }
        if (fits.isCoverRetail()) {
            contentView.findViewById(R.id.retail_fuzhu_tag).setVisibility(View.VISIBLE);
        }
        if (fits.isCoverAuthen()) {
            contentView.findViewById(R.id.authen_fuzhu_tag).setVisibility(View.VISIBLE);
        }
        if (fits.isCoverKitp()) {
            contentView.findViewById(R.id.kitp_fuzhu_tag).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Optional: FitsTypeClickListener skips the callback when it is null.
     */
    public void setListener(OnFitsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Re-renders the shown prices through NumberUtils.formatAmount(price, 0), and an empty price
     * becomes an empty value inside the template. It also unlocks the retail row for discount
     * standard types 3 and 5, hides the kit row, and recomputes the authen row's state.
     */
    public void formatPrices() {
        if (fits.isGuidanceShowFitsPrice()) {
            String price = fits.getGuidanceFitsPrice();
            String value = TextUtils.isEmpty(price) ? "" : NumberUtils.formatAmount(price, 0);
            guidancePriceValue.setText(context.getString(R.string.pop_part_price, value));
        }
        if (fits.isRetailLimitShowFitsPrice()) {
            String price = fits.getRetailLimitFitsPrice();
            String value = TextUtils.isEmpty(price) ? "" : NumberUtils.formatAmount(price, 0);
            retailLimitPriceValue.setText(context.getString(R.string.pop_part_price, value));
        }
        if (fits.isRetailShowFitsPrice()) {
            String price = fits.getRetailFitsPrice();
            String value = TextUtils.isEmpty(price) ? "" : NumberUtils.formatAmount(price, 0);
            retailPriceValue.setText(context.getString(R.string.pop_part_price, value));
        }
        if (fits.isKitShowFitsPrice()) {
            String price = fits.getKitFitsPrice();
            String value = TextUtils.isEmpty(price) ? "" : NumberUtils.formatAmount(price, 0);
            kitPriceValue.setText(context.getString(R.string.pop_part_price, value));
        }
        // Discount standard type "3" or "5" makes the retail row selectable even if the
        // constructor disabled it. setClickable comes after setOnClickListener so that readOnly
        // still blocks taps.
        if ("5".equals(fits.getFitsDiscoutStandardType())
                || "3".equals(fits.getFitsDiscoutStandardType())) {
            retailPriceRow.setEnabled(true);
            retailPriceRow.setOnClickListener(priceClickListener);
            retailPriceRow.setClickable(!readOnly);
            setPriceEnabled(retailPriceLabel, true);
            setPriceEnabled(retailPriceValue, true);
            String price = fits.getRetailFitsPrice();
            String value = TextUtils.isEmpty(price) ? "" : NumberUtils.formatAmount(price, 0);
            retailPriceValue.setText(context.getString(R.string.pop_part_price, value));
        }
        // The kit row is hidden outright here, whatever its flags say.
        kitPriceRow.setVisibility(View.GONE);
        if (fits.isAuthenShowFitsPrice()) {
            String price = fits.getAuthenFitsPrice();
            // Unlike the other rows, the authen value gets the bare formatted number, without the
            // pop_part_price template.
            String value = !TextUtils.isEmpty(price) ? NumberUtils.formatAmount(price, 0) : "";
            authenPriceValue.setText(value);
        }
        if (fits.isAuthenSelectedFitsPrice()) {
            authenPriceRow.setEnabled(true);
            setPriceEnabled(authenPriceLabel, true);
            authenPriceRow.setOnClickListener(priceClickListener);
            authenPriceRow.setClickable(!readOnly);
        } else {
            authenPriceRow.setEnabled(false);
            setPriceEnabled(authenPriceLabel, false);
            setPriceEnabled(authenPriceValue, false);
        }
        /*原价为0的，不能点击辅助零件按钮*/
        if (TextUtils.isEmpty(fits.getAuthenFitsPrice()) || 0 == CommonUtils.parseDoubleSafe(fits.getAuthenFitsPrice())) {
            // This check runs last, so it overrides the enable step above: an authen price that
            // parseDoubleSafe turns into 0 disables the row even when isAuthenSelectedFitsPrice is
            // true.
            authenPriceRow.setEnabled(false);
            setPriceEnabled(authenPriceLabel, false);
            setPriceEnabled(authenPriceValue, false);
        }
    }

    /**
     * Renders the authen price with the template, sets the authen row's state, shows or hides the
     * shield price section by the extend price map's new-fee-rule switch, and reveals the fuzhu
     * tags. Unlike formatPrices, it leaves the kit row visible and does not reformat numbers.
     */
    public void showPriceDetails() {
        if (fits.isAuthenShowFitsPrice()) {
            String price = fits.getAuthenFitsPrice();
            authenPriceValue.setText(context.getString(R.string.pop_part_price, CommonUtils.trimOrEmpty(price)));
        }
        if (fits.isAuthenSelectedFitsPrice()) {
            authenPriceRow.setEnabled(true);
            authenPriceRow.setOnClickListener(priceClickListener);
            authenPriceRow.setClickable(!readOnly);
            setPriceEnabled(authenPriceLabel, true);
        } else {
            authenPriceRow.setEnabled(false);
            setPriceEnabled(authenPriceLabel, false);
            setPriceEnabled(authenPriceValue, false);
        }
        // Without an extend price map, the shield section keeps the visibility it has in the
        // layout.
        if (fits.getExtendPriceMap() != null) {
            if (!CommonUtils.isYes(fits.getExtendPriceMap().getIsNewFitsFeeRuleSwitch())) {
                contentView.findViewById(R.id.rl_popup_shieldPrice).setVisibility(View.VISIBLE);
                // Uses the same rule as initContent, so the shield section row can appear while
                // its value stays hidden.
                if (!AccessUtils.hasEditPermission() && !CommonUtils.isYes(fits.getIsHideOriginalPrice())) {
                    shieldPriceValue.setVisibility(View.VISIBLE);
                }
                // The shield price is set raw, without the template or number formatting.
                shieldPriceValue.setText(fits.getDistantShieldPrice());
            } else {
                contentView.findViewById(R.id.rl_popup_shieldPrice).setVisibility(View.GONE);
            }
        }

        if (fits.isCoverGuidance()) {
            contentView.findViewById(R.id.guidance_fuzhu_tag).setVisibility(View.VISIBLE);
        }
        if (fits.isCoverRetailLimit()) {
            contentView.findViewById(R.id.retaillimit_fuzhu_tag).setVisibility(View.VISIBLE);
        }
        if (fits.isCoverRetail()) {
            contentView.findViewById(R.id.retail_fuzhu_tag).setVisibility(View.VISIBLE);
        }
        if (fits.isCoverAuthen()) {
            contentView.findViewById(R.id.authen_fuzhu_tag).setVisibility(View.VISIBLE);
        }
        if (fits.isCoverKitp()) {
            contentView.findViewById(R.id.kitp_fuzhu_tag).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anchors the popup to the bottom of the host decor view, then dims the window; onDismiss
     * undoes the dim.
     */
    public void show() {
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    /**
     * checkedType is the value 1 to 5 set by FitsTypeClickListener, and fuzhuVisible is the flag
     * computed at construction.
     */
    public interface OnFitsSelectedListener {
        void onFitsTypeSelected(int checkedType, boolean fuzhuVisible);
    }


    /**
     * Adds nothing to PopupWindow.dismiss; onDismiss is what restores the alpha.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }


}
