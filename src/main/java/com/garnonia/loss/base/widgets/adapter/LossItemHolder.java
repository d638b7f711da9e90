/*
 * Renders one editable loss-item row in a RecyclerView and keeps its bound bean in step with what
 * the user sees and types. bindItem reads a BaseLossListBean to fill the row's texts, to show or
 * hide the price, fee, manpower and group controls, and to enable or disable them. The
 * bind*Watcher methods attach ItemTextWatcher instances that write edits back into that same bean
 * and recompute the displayed total. The holder keeps its own row count, changed by the add and
 * reduce buttons, which multiplies the survey and management prices into the total. Views are
 * looked up through findViewCached, and click, value and item events go to the
 * LossItemEventListener given at construction.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.utils.AccessUtils;
import com.garnonia.loss.base.utils.AppUtils;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.PlatformUtils;
import com.garnonia.loss.base.utils.StringUtils;
import com.garnonia.loss.base.utils.ThemeTinter;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.LossItemEventListener;

/**
 * Abstract base for loss rows; subclasses supply bindSpecific, and the holder itself is the click
 * listener for the add, reduce, delete and query-image views.
 */
public abstract class LossItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    //点击及输入事件回调
    protected LossItemEventListener callback;
    //数量变化回调
    protected ItemCloseListener countListener;
    //Item内View的缓存
    protected SparseArray<View> viewCache = new SparseArray<>();
    /**
     * One watcher is kept per editable field so the next bind can detach it before attaching a
     * watcher for the new bean; without this a recycled row would keep writing edits into the bean
     * it showed before.
     */
    private ItemTextWatcher nameCodeWatcher;
    private ItemTextWatcher surveyPriceWatcher;
    private ItemTextWatcher priceWatcher;
    private ItemTextWatcher reduceWatcher;
    private ItemTextWatcher manageWatcher;
    private ItemTextWatcher partCodeWatcher;
    /**
     * Ids of price displays whose text setViewVisibilityAndClear wipes when they are hidden, so a
     * hidden field does not keep a stale amount.
     */
    private static int[] priceIds = {
            R.id.loss_project_edit_item_native_price,
            R.id.loss_project_edit_item_manage_price,
            R.id.loss_project_edit_item_fee_price,
            R.id.loss_project_edit_item_center_price,
            R.id.loss_project_edit_item_guide_price
    };
    //数量
    private int lossCount = 1;
    /**
     * Application context, used here for colors and the group-name array.
     */
    private Context context;
    /**
     * Original height and top margin, captured at construction so setItemVisible can restore them
     * after collapsing the row to zero.
     */
    private int itemHeight;
    private int itemTopMargin;
    //组别名称
    protected String[] groupNames;
    //组别
    protected TextView groupNameView;
    boolean pendingFlag = false;

    /**
     * The cast requires itemView to already carry RecyclerView.LayoutParams, so the row must be
     * inflated against its RecyclerView parent or construction fails.
     */
    public LossItemHolder(View itemView) {
        super(itemView);
        //获取原始高度和上边距
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        itemHeight = params.height;
        itemTopMargin = params.topMargin;
        context = AppUtils.getInstance().getApplication();
    }

    /**
     * The click bindings only register this holder; callback is checked later, at click time, in
     * onClick. Until a bean is bound the total field shows the formatted "0.00".
     */
    public LossItemHolder(View itemView, LossItemEventListener listener) {
        this(itemView);
        callback = listener;
        //删除按钮点击事件
        bindDeleteClick();
        //金额显示
        setPriceText("0.00");
        //增加减少Click事件
        bindClickListeners();
    }

    //构造器，附带数量变化回调
    public LossItemHolder(View itemView, LossItemEventListener listener, ItemCloseListener countListener) {
        // countListener.onClose is fired on every add or reduce press, including presses that
        // leave the count unchanged at its limit.
        this(itemView, listener);
        this.countListener = countListener;
    }


    //调整后价格高于原价时，显示红色
    private void setPriceColor(double price, double updatePrice, TextView textView) {
        if (textView == null) return;
        if (updatePrice > price) {
            textView.setTextColor(context.getResources().getColor(R.color.loss_confirm_red));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    //设置控件的可用状态
    private void setChildEnabled(int resId, boolean enabled) {
        View view = findViewCached(resId);
        if (view != null) {
            view.setEnabled(enabled);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (enabled) {
                    textView.setTextColor(textView.getTextColors());
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.disable_txtcolor));
                }
            }
        }
    }

    /**
     * Returns false only when str equals the empty string, so null and whitespace-only values
     * count as non-empty.
     */
    private boolean isNotEmptyText(String str) {
        if ("".equals(str)) {
            return false;
        }
        if ("".equals(str)) {
            return false;
        }
        if ("".equals(str)) {
            return false;
        }
        if ("".equals(str)) {
            return false;
        }
        if ("".equals(str)) {
            return false;
        }
        return true;
    }

    //判断viewId是否是PriceId
    private boolean isPriceId(int id) {
        for (int priceId : priceIds) {
            if (priceId == id) {
                return true;
            }
        }
        return false;
    }

    //增加数量
    private void increaseCount() {
        if (lossCount < 99) {
            lossCount = lossCount + 1;
        }

        notifyCountChanged();

        refreshTotal();
    }

    //通知数量变化
    private void notifyCountChanged() {
        if (countListener != null) {
            countListener.onClose();
        }
    }

    //减少数量
    private void decreaseCount() {
        // At 1 a reduce press leaves the count at 1 and still runs the notification and the
        // refresh.
        if (lossCount > 1) {
            lossCount = lossCount - 1;
        }

        notifyCountChanged();
        refreshTotal();
    }

    //总金额变化
    private void refreshTotal() {
        TextView countTextView = (TextView) findViewCached(R.id.loss_project_edit_item_value);
        if (countTextView == null) {
            return;
        }
        // When the count is not above zero the count text is left as it was, yet the total below
        // is still computed with that count.
        if (lossCount > 0) {
            countTextView.setText(String.valueOf(lossCount));//个数
        }
        //合计金额
        String priceStr = String.valueOf(getViewValue(R.id.loss_project_edit_item_survey_price) * lossCount +
                getViewValue(R.id.loss_project_edit_item_manage_price) * lossCount);
        setPriceText(priceStr);
    }

    //获取View的子项值
    protected double getViewValue(int id) {
        TextView textView = (TextView) findViewCached(id);
        return textView != null ? CommonUtils.parseDoubleOrZero(textView.getText().toString()) : 0;
    }

    //绑定点击事件
    protected void bindClickListeners() {
        View plus = findViewCached(R.id.loss_project_edit_item_add);
        if (plus != null) {
            plus.setOnClickListener(this);
        }
        View minus = findViewCached(R.id.loss_project_edit_item_reduce);
        if (minus != null) {
            minus.setOnClickListener(this);
        }
    }

    //设置View的显示隐藏状态
    protected void setViewVisibility(int resId, int visibility) {
        View view = findViewCached(resId);
        if (view != null) view.setVisibility(visibility);
    }

    //View不为空时设置Text值
    public void setSpannedText(TextView textView, Spanned spanned) {
        if (textView != null) {
            textView.setText(spanned);
        }
    }

    //View不为空时设置Text值
    public void setTextSafe(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    //获取焦点的监听
    public class ItemFocusListener<T extends BaseLossListBean> implements View.OnFocusChangeListener {
        private T bean;

        public ItemFocusListener(T bean) {
            this.bean = bean;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (callback != null) {
                    callback.onItemRemoved(bean);
                }
            }
        }
    }

    /**
     * Detach, create, attach: the old watcher is removed before a new one bound to this bean is
     * added. setPriceText writes into this same field, so once this watcher is attached every
     * total recomputation also reaches callback.onValueChanged.
     */
    public <T extends BaseLossListBean> void bindPriceWatcher(T bean) {
        TextView priceEdit = (TextView) findViewCached(R.id.loss_project_edit_item_price);
        if (priceEdit != null) {
            priceEdit.setOnFocusChangeListener(new ItemFocusListener<T>(bean));
            priceEdit.removeTextChangedListener(priceWatcher);
            priceWatcher = new ItemTextWatcher<>(bean, R.id.loss_project_edit_item_price);
            priceEdit.addTextChangedListener(priceWatcher);
        }
    } //设置“总价” 文字描述

    /**
     * Null or empty input becomes "0.00"; anything else goes through
     * CommonUtils.formatMoneyFromString and is then inserted as the argument of the
     * loss_project_edit_item_price string resource.
     */
    protected void setPriceText(String priceStr) {
        TextView textView = (TextView) findViewCached(R.id.loss_project_edit_item_price);
        if (textView != null) {
            if (TextUtils.isEmpty(priceStr)) {
                priceStr = "0.00";
            } else {
                priceStr = CommonUtils.formatMoneyFromString(priceStr);
            }
            textView.setText(AppUtils.getInstance().getApplication().getString(R.string.loss_project_edit_item_price, priceStr));
        }
    }

    //设定此Item的显示隐藏状态
    protected void setItemVisible(boolean visible) {
        // Hiding collapses the row to zero height and zero top margin instead of changing
        // visibility; showing restores the values saved in the constructor.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (!visible) {
            params.height = 0;
            params.topMargin = 0;
        } else {
            params.height = itemHeight;
            params.topMargin = itemTopMargin;
        }
        itemView.setLayoutParams(params);
    }

    //获取对应的View
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCached(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    //过滤名称的格式输入
    protected void setNameCodeFilters() {
        // Limits the name to 30 characters and adds the filter from CommonUtils.createPriceFilter;
        // setFilters replaces any filters set in the layout.
        TextView nameTextView = (TextView) findViewCached(R.id.loss_project_edit_item_name_code);
        if (nameTextView != null) {
            InputFilter lengthFilter = new InputFilter.LengthFilter(30);
            InputFilter nameCodeFilter = CommonUtils.createPriceFilter();
            nameTextView.setFilters(new InputFilter[]{lengthFilter, nameCodeFilter});
        }
    }

    //设定可见性，重新设置价格类型控件的值
    protected void setViewVisibilityAndClear(int resId, int visibility) {
        View view = findViewCached(resId);
        if (view == null) {
            return;
        }
        //前后View的可见性是否一致
        if (visibility == view.getVisibility()) {
            return;
        }
        view.setVisibility(visibility);
        //若隐藏设为空
        if (view instanceof TextView && visibility != View.VISIBLE
                && isPriceId(resId)) {
            TextView textView = (TextView) view;
            textView.setText("");
        }
    }

    //输入文字变化的监听
    public class ItemTextWatcher<T extends BaseLossListBean> implements TextWatcher {

        public ItemTextWatcher(T bean, int viewId) {
            this.bean = bean;
            this.viewId = viewId;
        }

        private T bean;
        private int viewId;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String textStr = s.toString();
            if (viewId == R.id.loss_project_edit_item_name_code) {
                //名称
                if (textStr.contains("*")) {
                    // bindItem prefixes unique parts with a red "*" through Html, so the star is
                    // stripped here to keep it out of the saved loss name.
                    textStr = textStr.replace("*", "");
                }
                //设置新的描述
                bean.setLossName(textStr);
                // With a callback present, control continues past the if-chain to onItemAdded.
                if (callback == null) {
                    return;
                }
            } else if (viewId == R.id.loss_project_edit_item_survey_price) {
                //查勘金额
                double price = CommonUtils.parseDoubleSafe(textStr);
                //查勘金额是否调高或者调低
                double oldPrice = CommonUtils.parseDoubleOrZero(bean.getLossCompanyAmount());
                // For repair beans on a half-price platform the comparison uses half the company
                // amount: 300 becomes 150, so typing 160 shows the field in red.
                if (bean instanceof LossRepairBean) {
                    if (PlatformUtils.isHalfRepairPrice()) {
                        oldPrice = oldPrice * 0.5;
                    }
                }
                setPriceColor(oldPrice, price, (TextView) findViewCached(R.id.loss_project_edit_item_survey_price));
                // The total uses the bean's fits fee, not the text of the management field.
                // Example: price 100, fits fee "20", count 3 gives 100*3 + 20*3 = 360.0.
                double totalPrice = price * LossItemHolder.this.lossCount + CommonUtils.parseDoubleSafe(bean.getFitsFee()) * LossItemHolder.this.lossCount;
                setPriceText(String.valueOf(totalPrice));
                // The bean stores the raw typed text, not the parsed number.
                bean.setLossAmount(textStr);
                // For manpower beans the hours are either taken from the bean or derived by
                // dividing the new amount by Constants.manpowerUnitPrice, depending on
                // Constants.paintKind; the result is stored in the bean and shown in the
                // manpower-count field.
                if (bean instanceof LossManPowerBean) {
                    String manpowerHours = "";
                    if (Constants.paintKind != null && Constants.paintKind.getIsAAA().equalsIgnoreCase("")) {
                        //直接使用bean中的工时
                        manpowerHours = bean.getManpowerHours();
                    } else {
                        //按金额和工时单价计算工时
                        manpowerHours = CommonUtils.formatOneDecimal(CommonUtils.divideAndRound(bean.getLossAmount(),
                                Constants.manpowerUnitPrice));
                    }
                    bean.setManpowerHours(manpowerHours);
                    //重新显示工时
                    TextView manpowerCount = (TextView) findViewCached(R.id.loss_project_edit_item_manpower_count);
                    manpowerCount.setText(manpowerHours);
                }
                if (callback == null) {
                    return;
                }
            } else if (viewId == R.id.loss_project_edit_item_reduce_price) {
                //残值
                double price = CommonUtils.parseDoubleSafe(textStr);
                //残值调高或者调低
                double oldPrice = CommonUtils.parseDoubleOrZero(bean.getLossAmount());
                // The residual value is compared against the bean's loss amount, so it turns red
                // when it is above the current survey amount.
                setPriceColor(oldPrice, price, (TextView) findViewCached(R.id.loss_project_edit_item_reduce_price));
                bean.setReduceRemnant(textStr);
                if (callback == null) {
                    return;
                }
            } else if (viewId == R.id.loss_project_edit_item_manage_price) {
                //管理费
                bean.setFitsFee(textStr);
                double oldPrice = CommonUtils.parseDoubleOrZero(bean.getCompanyFitsFee());
                setPriceColor(oldPrice, CommonUtils.parseDoubleSafe(textStr),
                        (TextView) findViewCached(R.id.loss_project_edit_item_manage_price));
                double totalPrice = CommonUtils.parseDoubleSafe(textStr) * LossItemHolder.this.lossCount
                        + CommonUtils.parseDoubleSafe(bean.getLossAmount())
                        * LossItemHolder.this.lossCount;
                setPriceText(String.valueOf(totalPrice));
                return;
            } else if (viewId == R.id.loss_project_edit_item_price) {
                textStr = textStr.replace("", "").trim();
                //总价
                double price = CommonUtils.parseDoubleOrZero(textStr);
                if (callback != null) {
                    // The position comes from getAdapterPosition, which is
                    // RecyclerView.NO_POSITION while the row has no adapter position.
                    callback.onValueChanged(getAdapterPosition(), price);
                }
                return;
            } else if (viewId == R.id.part_code_edit) {
                //编码
                bean.setOriginalCode(textStr);
                return;
            } else {
                return;
            }
            // Reached only from the name, survey and reduce branches, and only when callback is
            // set.
            callback.onItemAdded(bean);
        }
    }


    public <T extends BaseLossListBean> void bindManageWatcher(T bean) {
        TextView manageEdit = (TextView) findViewCached(R.id.loss_project_edit_item_manage_price);
        if (manageEdit != null) {
            manageEdit.setOnFocusChangeListener(new ItemFocusListener<T>(bean));
            manageEdit.removeTextChangedListener(manageWatcher);
            manageWatcher = new ItemTextWatcher<>(bean, R.id.loss_project_edit_item_manage_price);
            manageEdit.addTextChangedListener(manageWatcher);
        }
    }

    protected void setPartCode(String code) {
        // Setting text here fires the part-code watcher if one is attached, which copies the code
        // into the bean's original code.
        EditText partCode = (EditText) findViewCached(R.id.part_code_edit);
        if (partCode != null) {
            partCode.setText(code);
        }
    }


    //删除按钮点击事件
    protected void bindDeleteClick() {
        // Delete clicks reach onClick, which forwards them with a null count.
        View delete = findViewCached(R.id.loss_project_edit_item_delete);
        if (delete != null) {
            delete.setOnClickListener(this);
        }
    }

    //设置序号
    protected void setItemNumber(int position) {
        // The zero-based adapter position is shown one-based: position 4 displays "5".
        TextView numberTextView = (TextView) findViewCached(R.id.loss_project_name_number);
        if (numberTextView != null) {
            numberTextView.setText(String.valueOf(position + 1));
        }
    }

    /**
     * Name-field watcher, with the same detach-create-attach pattern as the other bind methods.
     */
    public <T extends BaseLossListBean> void bindNameCodeWatcher(T bean) {
        TextView nameCode = (TextView) findViewCached(R.id.loss_project_edit_item_name_code);
        if (nameCode != null) {
            nameCode.setOnFocusChangeListener(new ItemFocusListener<T>(bean));
            nameCode.removeTextChangedListener(nameCodeWatcher);
            nameCodeWatcher = new ItemTextWatcher<>(bean, R.id.loss_project_edit_item_name_code);
            nameCode.addTextChangedListener(nameCodeWatcher);
        }
    }

    //渲染某种类型的holder
    public abstract <T extends BaseLossListBean> void bindSpecific(T bean);

    //查询图标点击事件
    protected void bindQueryImageClick() {
        // bindItem calls this only for unique-part beans; the click goes to onClick with a null
        // count.
        View queryImage = findViewCached(R.id.loss_project_edit_item_query_image);
        if (queryImage != null) {
            queryImage.setOnClickListener(this);
        }
    }

    //编码绑定监听
    public <T extends BaseLossListBean> void bindPartCodeWatcher(T bean) {
        EditText partCodeEdit = (EditText) findViewCached(R.id.part_code_edit);
        // Part-code edits are routed through the shared watcher, which copies them into the bean's
        // original code.
        if (partCodeEdit != null) {
            partCodeEdit.setOnFocusChangeListener(new ItemFocusListener<T>(bean));
            partCodeEdit.removeTextChangedListener(partCodeWatcher);
            partCodeWatcher = new ItemTextWatcher<>(bean, R.id.part_code_edit);
            partCodeEdit.addTextChangedListener(partCodeWatcher);
        }
    }

    //查勘金额的输入监听
    public <T extends BaseLossListBean> void bindSurveyWatcher(T bean) {
        TextView surveyPriceEdit = (TextView) findViewCached(R.id.loss_project_edit_item_survey_price);
        // Survey edits recolor the field, update the total and, for manpower beans, the hours.
        if (surveyPriceEdit != null) {
            surveyPriceEdit.setOnFocusChangeListener(new ItemFocusListener<T>(bean));
            surveyPriceEdit.removeTextChangedListener(surveyPriceWatcher);
            surveyPriceWatcher = new ItemTextWatcher<>(bean, R.id.loss_project_edit_item_survey_price);
            surveyPriceEdit.addTextChangedListener(surveyPriceWatcher);
        }
    }

    //绑定残值的输入监听
    public <T extends BaseLossListBean> void bindReduceWatcher(T bean) {
        TextView reduceEdit = (TextView) findViewCached(R.id.loss_project_edit_item_reduce_price);
        // Not included in bindAllWatchers, so the residual field is watched only when this is
        // called separately.
        if (reduceEdit != null) {
            reduceEdit.setOnFocusChangeListener(new ItemFocusListener<T>(bean));
            reduceEdit.removeTextChangedListener(reduceWatcher);
            reduceWatcher = new ItemTextWatcher<>(bean, R.id.loss_project_edit_item_reduce_price);
            reduceEdit.addTextChangedListener(reduceWatcher);
        }
    }

    //绑定所有输入监听
    public <T extends BaseLossListBean> void bindAllWatchers(T bean) {
        // Binds the name, survey, management, total and part-code watchers; the reduce watcher is
        // not part of this set.
        bindNameCodeWatcher(bean);
        bindSurveyWatcher(bean);
        bindManageWatcher(bean);
        bindPriceWatcher(bean);
        bindPartCodeWatcher(bean);
    }

    //传入bean类型，展示这个类型并且与界面交互
    public <T extends BaseLossListBean> void bindItem(T bean) {
        // Order matters here: applyCustomVisibility first sets defaults from the custom flag, and
        // later sections set the same ids again, so the last call wins. Text set during this
        // method fires any watcher already attached, which writes back into the bean. The count
        // and total are refreshed near the end, after the survey and management texts are in
        // place.
        applyCustomVisibility(bean);
        TextView partNameTextView = (TextView) findViewCached(R.id.tv_part_name);
        if (partNameTextView != null) {
            if (bean.getExpose_type() == 0) {
                partNameTextView.setText("");
            } else if (bean.getExpose_type() == 2) {
                partNameTextView.setText("");
            } else if (bean.getExpose_type() == 3) {
                partNameTextView.setText("");
            }
        }
        //名称
        EditText nameCodeTextView = (EditText) findViewCached(R.id.loss_project_edit_item_name_code);

        //唯一配件需要显示红色“*”标记
        boolean isFitsUnique = CommonUtils.isYes(bean.getIsFitsUnique());
        // Html.fromHtml renders the red star and also interprets any markup contained in the loss
        // name itself.
        String nameCode = isFitsUnique ? "<font color='#fa6e7f'>*</font>" + bean.getLossName() : bean.getLossName();
        setSpannedText(nameCodeTextView, Html.fromHtml(nameCode));
        if (nameCodeTextView != null) {
            // Only custom items get an editable, theme-tinted name; other items are made
            // non-focusable and shown in fixed dark gray.
            if (CommonUtils.isYes(bean.getIsCustom())) {
                nameCodeTextView.setFocusable(true);
                nameCodeTextView.setFocusableInTouchMode(true);
                ThemeTinter.getInstance().tintText(nameCodeTextView);
            } else {
                nameCodeTextView.setFocusable(false);
                nameCodeTextView.setFocusableInTouchMode(false);
                nameCodeTextView.setTextColor(0xff333333);
            }
        }
        //原厂编码
        TextView partCodeView = (TextView) findViewCached(R.id.loss_project_edit_item_code);
        String partCode = "";
        // Manpower beans show their item code, other beans their original code; the code view is
        // hidden when the chosen code is empty.
        if (bean instanceof LossManPowerBean) {
            if (TextUtils.isEmpty(bean.getLossItemCode())) {
                setViewVisibilityAndClear(R.id.loss_project_edit_item_code, View.GONE);
            } else {
                setViewVisibilityAndClear(R.id.loss_project_edit_item_code, View.VISIBLE);
            }
            partCode = bean.getLossItemCode();
        } else {
            if (TextUtils.isEmpty(bean.getOriginalCode())) {
                setViewVisibilityAndClear(R.id.loss_project_edit_item_code, View.GONE);
            } else {
                setViewVisibilityAndClear(R.id.loss_project_edit_item_code, View.VISIBLE);
            }
            partCode = bean.getOriginalCode();
        }
        setTextSafe(partCodeView, partCode);

        //原厂价格
        if (TextUtils.isEmpty(bean.getLossCompanyAmount()) || "0.00".equals(bean.getLossCompanyAmount())
                || AccessUtils.hasEditPermission() || CommonUtils.isYes(bean.getIsHideOriginalPrice())) {
            setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price_title, View.GONE);
        } else {
            String lossCompanyAmount = CommonUtils.toScale2Plain(bean.getLossCompanyAmount());
            //原厂价格
            setTextSafe((TextView) findViewCached(R.id.loss_project_edit_item_native_price), lossCompanyAmount);
        }
        //类型3且金额为空时取原厂价
        boolean useCompanyAmount = bean.getExpose_type() == 3 && TextUtils.isEmpty(bean.getLossAmount());
        //查勘金额
        String customPrice = useCompanyAmount ? bean.getLossCompanyAmount() : bean.getLossAmount();
        TextView surveyPriceView = (TextView) findViewCached(R.id.loss_project_edit_item_survey_price);
        // The red/black check runs only for custom items and compares the bean values, not the
        // fallback text shown.
        if (CommonUtils.isYes(bean.getIsCustom())) {
            setPriceColor(CommonUtils.parseDoubleOrZero(bean.getLossCompanyAmount()),
                    CommonUtils.parseDoubleOrZero(bean.getLossAmount()), surveyPriceView);
        }
        if (surveyPriceView != null) {
            setTextSafe(surveyPriceView, CommonUtils.formatFloatMoney(customPrice));
            // A fresh number filter replaces any filters already on the survey field.
            InputFilter filter = CommonUtils.createNumberFilter();
            surveyPriceView.setFilters(new InputFilter[]{filter});
        }
        if (PlatformUtils.isShowReduce()) {//展示残值
            TextView reduceEdit = (TextView) findViewCached(R.id.loss_project_edit_item_reduce_price);
            if (reduceEdit != null) {
                if (CommonUtils.isYes(bean.getIsCustom())) {
                    setPriceColor(CommonUtils.parseDoubleOrZero(bean.getLossAmount()), CommonUtils.parseDoubleOrZero(bean.getReduceRemnant()), reduceEdit);
                }
                setViewVisibilityAndClear(R.id.loss_project_edit_item_reduce_price, View.VISIBLE);
                setViewVisibilityAndClear(R.id.reduce_text, View.VISIBLE);
                setTextSafe(reduceEdit, CommonUtils.formatFloatMoney(bean.getReduceRemnant()));
                InputFilter filter = CommonUtils.createNumberFilter();
                reduceEdit.setFilters(new InputFilter[]{filter});
            }
        } else {
            setViewVisibilityAndClear(R.id.loss_project_edit_item_reduce_price, View.GONE);
            setViewVisibilityAndClear(R.id.reduce_text, View.GONE);
        }
        TextView manageEdit = (TextView) findViewCached(R.id.loss_project_edit_item_manage_price);
        TextView feeTxt = (TextView) findViewCached(R.id.loss_project_edit_item_fee_price);
        //满足条件时不显示管理费相关控件
        if (PlatformUtils.isHideFee() || AccessUtils.hasEditPermission()
                || CommonUtils.isYes(bean.getIsHideOriginalPrice())) {
            setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_textview, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_price, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_price, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_textview, View.GONE);
        } else {
            if (!CommonUtils.isNonZeroNumber(bean.getCompanyFitsFee())) {
                setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_textview, View.GONE);
                setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_price, View.GONE);
                setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_price, View.GONE);
                setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_textview, View.GONE);
            } else {
                setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_textview, View.VISIBLE);
                setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_price, View.VISIBLE);
                setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_price, View.VISIBLE);
                setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_textview, View.VISIBLE);

                setTextSafe(feeTxt, CommonUtils.toScale2Plain(bean.getCompanyFitsFee()));
                if (manageEdit != null) {
                    InputFilter filter = CommonUtils.createNumberFilter();
                    manageEdit.setFilters(new InputFilter[]{filter});
                }
                setTextSafe(manageEdit, CommonUtils.toScale2Plain(bean.getFitsFee()));
            }
            // This color update runs in both fee sub-branches, including the one that hides the
            // management field.
            setPriceColor(CommonUtils.parseDoubleOrZero(bean.getCompanyFitsFee()),
                    CommonUtils.parseDoubleOrZero(bean.getFitsFee()), manageEdit);
        }
        // The spinner preselects the first group name equal to the bean's group; with no match, or
        // a null group name, it falls back to index 0.
        groupNames = context.getResources().getStringArray(R.array.LossGroupName);
        groupNameView = (TextView) findViewCached(R.id.loss_group_name);
        AppCompatSpinner spinner = (AppCompatSpinner) findViewCached(R.id.loss_group_spinner);
        String groupName = bean.getManpowerGroupName();
        setTextSafe(groupNameView, groupName);
        if (spinner != null) {
            spinner.setDropDownWidth(400);
            spinner.setDropDownVerticalOffset(100);
            // A new ManpowerSpinnerListener is created on every bind and given this holder and the
            // current bean.
            spinner.setOnItemSelectedListener(new ManpowerSpinnerListener(this, bean));
            int index = 0;
            for (int i = 0; i < groupNames.length; i++) {
                if (groupNames[i].equals(groupName)) {
                    index = i;
                    break;
                }
            }
            spinner.setSelection(index);
        }
        if ("".equals(bean.getIsCustom()) && groupNameView != null) {
            if (StringUtils.isEmpty(bean.getManpowerGroupName())) {
                groupNameView.setText("");
            } else {
                groupNameView.setText(bean.getManpowerGroupName());
            }
            groupNameView.setTextColor(context.getResources().getColor(R.color.loss_cache_textColor));
        }
        // isEmpty is true only when the group name equals the empty string.
        boolean isEmpty = !isNotEmptyText(bean.getManpowerGroupName());

        //满足条件时下拉框不显示，直接显示组别名称
        if (("".equals(bean.getIsHistoryLoss())) && isEmpty) {
            spinner.setVisibility(View.GONE);
            groupNameView.setVisibility(View.VISIBLE);
            groupNameView.setText(bean.getManpowerGroupName());
        }

        TextView centerPriceTxt = (TextView) findViewCached(R.id.loss_project_edit_item_center_price);
        // The center price and guide price groups each show only when their bean value is a
        // non-zero number, formatted with formatFloatMoney.
        if (!CommonUtils.isNonZeroNumber(bean.getCenterPrice())) {
            setViewVisibilityAndClear(R.id.loss_project_edit_item_center_price, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_center_textview, View.GONE);
        } else {
            setViewVisibilityAndClear(R.id.loss_project_edit_item_center_price, View.VISIBLE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_center_textview, View.VISIBLE);
            setTextSafe(centerPriceTxt, CommonUtils.formatFloatMoney(bean.getCenterPrice()));
        }

        TextView guidePriceTxt = (TextView) findViewCached(R.id.loss_project_edit_item_guide_price);
        if (!CommonUtils.isNonZeroNumber(bean.getGuidePrice())) {
            setViewVisibilityAndClear(R.id.loss_project_edit_item_guide_price, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_guide_textview, View.GONE);
        } else {
            setViewVisibilityAndClear(R.id.loss_project_edit_item_guide_price, View.VISIBLE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_guide_textview, View.VISIBLE);
            setTextSafe(guidePriceTxt, CommonUtils.formatFloatMoney(bean.getGuidePrice()));
        }

        //工时单价
        TextView manpowerCountTxt = (TextView) findViewCached(R.id.loss_project_edit_item_manpower_count);
        TextView manpowerPriceTxt = (TextView) findViewCached(R.id.loss_project_edit_item_manpower_unitprice);
        //展示工时数和工时单价
        if (PlatformUtils.isShowManpower()) {
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manpower_count, View.VISIBLE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manpower_count_textview, View.VISIBLE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manpower_unitprice, View.VISIBLE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manpower_unitprice_textview, View.VISIBLE);

            String manpowerCount = "";
            if (Constants.paintKind != null && Constants.paintKind.getIsAAA().equalsIgnoreCase("") == true) {
                //直接使用bean中的工时
                manpowerCount = bean.getManpowerHours();

            } else {
                //按金额和工时单价计算工时
                manpowerCount = CommonUtils.formatOneDecimal(CommonUtils.divideAndRound(bean.getLossAmount(),
                        Constants.manpowerUnitPrice));
            }
            setTextSafe(manpowerCountTxt, manpowerCount);
            setTextSafe(manpowerPriceTxt, CommonUtils.formatFloatMoney(Constants.manpowerUnitPrice));
        } else {
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manpower_count, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manpower_count_textview, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manpower_unitprice, View.GONE);
            setViewVisibilityAndClear(R.id.loss_project_edit_item_manpower_unitprice_textview, View.GONE);
        }

        TextView countTextView = (TextView) findViewCached(R.id.loss_project_edit_item_value);
        //个数
        setTextSafe(countTextView, bean.getLossCount());

        boolean sourceDb = "".equalsIgnoreCase(bean.getUniqueDataSource());
        // The query icon is visible only for unique parts whose data-source check fails, but its
        // click is bound for every unique part.
        setViewVisibilityAndClear(R.id.loss_project_edit_item_query_image, isFitsUnique && !sourceDb ? View.VISIBLE : View.GONE);
        if (isFitsUnique) {
            bindQueryImageClick();
        }

        View aiLossView = findViewCached(R.id.ai_loss);
        if (aiLossView != null) {
            // The badge is shown only for non-custom beans flagged as picture losses.
            boolean isPictureLoss = !CommonUtils.isYes(bean.getIsCustom()) && CommonUtils.isYes(bean.getIsPictureLoss());
            aiLossView.setVisibility(isPictureLoss ? View.VISIBLE : View.GONE);
        }
        updateCountFromBean(bean);
        View deleteView = findViewCached(R.id.loss_project_edit_item_delete);
        if (deleteView != null) {
            if (CommonUtils.isYes(bean.getIsHistoryLoss())) {
                deleteView.setEnabled(false);
            } else {
                deleteView.setEnabled(true);
            }
        }
        // Expose type 0 reports a value of 0.0 for this position to the callback on every bind.
        if (bean.getExpose_type() == 0) {
            if (callback != null) {
                callback.onValueChanged(getAdapterPosition(), 0.0);
            }
        }
        //历史数据或者锁定时不能编辑
        boolean idEnabled = CommonUtils.isYes(bean.getIsHistoryLoss()) || CommonUtils.isYes(bean.getIsLock());
        setChildEnabled(R.id.loss_project_edit_item_survey_price, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_manage_price, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_add, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_reduce, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_name_code, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_delete, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_value, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_native_price, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_fee_price, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_center_price, !idEnabled);
        setChildEnabled(R.id.loss_project_edit_item_guide_price, !idEnabled);
    }

    //自定义项目的控件显示和组别处理
    private <T extends BaseLossListBean> void applyCustomVisibility(T bean) {
        setViewVisibilityAndClear(R.id.loss_project_edit_item_code, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price_title, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_textview, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_price, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_textview, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_price, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_center_textview, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_center_price, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_guide_textview, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_guide_price, CommonUtils.isYes(bean.getIsCustom())
                ? View.GONE : View.VISIBLE);
        setViewVisibilityAndClear(R.id.loss_group_name, "".equals(bean.getLossType()) ? View.VISIBLE : View.GONE);
        //自定义且类型为2时显示下拉列表
        if (CommonUtils.isYes(bean.getIsCustom()) && "2".equals(bean.getLossType())) {
            if (findViewCached(R.id.loss_group_spinner) != null) {
                findViewCached(R.id.loss_group_spinner).setVisibility(View.VISIBLE);//显示
                findViewCached(R.id.loss_group_name).setVisibility(View.GONE); //隐藏
            }
        } else {
            if (findViewCached(R.id.loss_group_spinner) != null) {
                findViewCached(R.id.loss_group_spinner).setVisibility(View.GONE);
            }
        }
        setNameCodeFilters();
    }

    //从bean中取个数
    public <T extends BaseLossListBean> void updateCountFromBean(T bean) {
        // With no count view the holder's lossCount is not updated at all.
        TextView countTextView = (TextView) findViewCached(R.id.loss_project_edit_item_value);
        if (countTextView == null) {
            return;
        }
        // The bean's count replaces the holder's count, bypassing the 1..99 limit kept by the
        // buttons.
        lossCount = CommonUtils.parseIntOrNegative(bean.getLossCount());
        //个数
        if (lossCount > 0) {
            countTextView.setText(bean.getLossCount());
        }
        //总金额
        String priceStr = String.valueOf(getViewValue(R.id.loss_project_edit_item_survey_price) * lossCount +
                getViewValue(R.id.loss_project_edit_item_manage_price) * lossCount);
        // Example: survey field "50", management field "5", bean count "4" gives 50*4 + 5*4 =
        // 220.0.
        setPriceText(priceStr);
    }

    @Override
    public void onClick(View view) {
        Integer count = null;
        if (callback != null) {
            int position = getAdapterPosition();
            if (view.getId() == R.id.loss_project_edit_item_add) {
                increaseCount();
                count = lossCount;
            } else if (view.getId() == R.id.loss_project_edit_item_reduce) {
                decreaseCount();
                count = lossCount;
            }
            callback.onChildClick(view, position, count);
        }
    }
}
