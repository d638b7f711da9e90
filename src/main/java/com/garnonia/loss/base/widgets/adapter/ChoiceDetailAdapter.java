/*
 * Adapter that lists selectable parts, labour-hour and outer repair details. The view type is
 * taken from the class of the first item, so each list is expected to hold only one kind.
 * onBindViewHolder instead checks the runtime class of each item. For each item it works out an
 * enabled flag from the lock and history flags, formats amounts, and hides prices based on
 * permission or on the item's own flag. Clicks go through inner listener classes and the image
 * listeners to a single ChoiceDetailListener, and each click passes the position it had at bind
 * time.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.utils.AccessUtils;
import com.garnonia.loss.base.utils.AppUtils;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.LossAmountUtils;
import com.garnonia.loss.base.utils.NumberUtils;
import com.garnonia.loss.base.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件、工时、外修明细适配器
 */
public class ChoiceDetailAdapter<T extends Checkable> extends RecyclerView.Adapter<PartViewHolder> {
    /**
     * Package-visible so FitsImageClickListener and OuterImageClickListener can reach it; it may
     * be null, and every call site checks it first.
     */
    ChoiceDetailListener listener;//选择明细监听
    /**
     * The constructor replaces this list with the caller's own list, so later changes by either
     * side are shared.
     */
    private List<T> items = new ArrayList<>();//对象集合
    /**
     * Indexed with checkedType - 1. It must be set before any part whose checked type is above
     * zero is bound, and it must hold at least that many names.
     */
    private String[] checkedTypeNames;//勾选的类型名字
    private boolean showExtra;//是否显示额外信息
    /**
     * Read only for outer repair rows, and only when the new fee rule is off.
     */
    private boolean showPriceLabel;//是否展示原价、远盾价标签


    /**
     * 构造方法
     * @param items    选择项
     */
    public ChoiceDetailAdapter(List<T> items,ChoiceDetailListener listener){
       // The list is kept by reference; clearItems and setItems act on the list the caller passed.
       this.items=items;
       this.listener=listener;
    }

    //清空列表
    public void clearItems(){
        // Empties the caller's list as well, since it is the same object.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 建立ViewHolder
     *
     * @param parent 父容器
     * @param viewType  类型
     * @return ItemBaseViewHolder
     */
    @Override
    @NonNull
    public PartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PartViewHolder holder;
        // Types 1 and 2 come from getItemViewType; any other value, including the 0 from super,
        // falls through to the repair layout.
        if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View ret = inflater.inflate(R.layout.item_choice_parts_detail, parent, false);
            holder = new PartViewHolder(ret);
        } else if (viewType == 2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View ret = inflater.inflate(R.layout.item_choice_work_time_detail, parent, false);
            holder = new PartViewHolder(ret);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View ret = inflater.inflate(R.layout.item_choice_repair_detail, parent, false);
            holder = new PartViewHolder(ret);
        }
        return holder;
    }

    /**
     * 绑定单项选择
     */
    private class CheckChangeListener implements View.OnClickListener {
        //单项选择
        private ResponseChoiceFits fits;
        //位置
        private int position;
        //是否可选
        private boolean enabled;

        /**
         * 初始化
         * @param fits 单项选择
         * @param position 位置
         * @param enabled 是否可选
         */
        public CheckChangeListener(ResponseChoiceFits fits, int position,boolean enabled) {
            this.fits = fits;
            this.position = position;
            this.enabled=enabled;
        }

        @Override
        public void onClick(View v) {
            // Locked or history rows ignore the click entirely.
            if(enabled) {
                //点击的是容器，第一个子视图为CheckBox
                CheckBox checkBox= (CheckBox) ((ViewGroup)v).getChildAt(0);
                // The box is always reset to unchecked here; the listener gets the bean's current
                // isChecked value, not a toggled one, and the shown state comes from the bean at
                // the next bind.
                checkBox.setChecked(false);
                if (null != listener) {
                    // position is the index captured when the row was bound, not the holder's
                    // current adapter position.
                    listener.onFitsCheckChanged(fits.isChecked(), fits, position);
                }
            }
        }
    }


    /**
     * 绑定单项选择项事件
     */
    private class DetailClickListener implements View.OnClickListener {
        //位置
        private int position;
        //类型 1:配件；2：工时；3：外修
        private int type;
        //是否可编辑
        private boolean enabled;

        /**
         * 初始化
         * @param position 位置
         * @param type 类型 1:配件；2：工时；3：外修
         * @param enabled 是否可编辑
         */
        public DetailClickListener(int position, int type, boolean enabled) {
            this.position = position;
            this.type = type;
            this.enabled=enabled;
        }

        @Override
        public void onClick(View v) {
            // The cast below assumes type matches the item's class; for example, type 2 on a
            // ResponseChoiceFits item would throw ClassCastException before the enabled check
            // runs.
            Object o = items.get(position);
            // The type codes match the view types: 1 parts, 2 manpower, 3 outer.
            switch (type) {
                case 1:
                    ResponseChoiceFits fits = (ResponseChoiceFits) o;
                    if (null != listener&&enabled) {
                        listener.onFitsPriceClick(fits, position);
                    }
                    break;
                case 2:
                    ResponseChoiceManPower manPower = (ResponseChoiceManPower) o;
                    if (null != listener&&enabled) {
                        listener.onManpowerPriceClick(manPower, position);
                    }
                    break;
                case 3:
                    ResponseChoiceOuter outer = (ResponseChoiceOuter) o;
                    if (null != listener&&enabled) {
                        listener.onOuterPriceClick(outer, position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 绑定数据
     *
     * @param holder   组容器
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull PartViewHolder holder, int position) {
        // Branches are chosen by the item's own class; items of any other Checkable class are left
        // unbound.
        Checkable item = items.get(position);
        if(item instanceof ResponseChoiceFits){
            ResponseChoiceFits fits= (ResponseChoiceFits) item;
            // enabled is false when the part is locked or comes from a history loss; that flag is
            // passed to the gray setter and to both click listeners.
            boolean enabled = !(CommonUtils.isYes(fits.getIsLock())|| CommonUtils.isYes(fits.getIsHistoryLoss()));
            //是否选择
            holder.setPartsDetailChecked(fits.isChecked());
            //选中点击事件绑定单项勾选
            holder.setCheckContainerClickListener(new CheckChangeListener(fits, position, enabled));
            //是否灰色
            holder.setPartsDetailGray(enabled);
            //设置是否展示唯一图片图标
            holder.setUniqueFlag(CommonUtils.isYes(fits.getIsFitsUnique()));
            //配件名
            holder.setPartsName(fits.getFitsName());
            //配件编号
            holder.setPartsCode(fits.getOriginalFitsCode());
            //是否展示辅助标识
            holder.setFuzhuTagVisible(fits.isShowFuzhu());
            //是否展示图标
            boolean isFitsUnique = CommonUtils.isYes(fits.getIsFitsUnique());
            //数据来源为"04"时不展示图片
            boolean is04 = "04".equalsIgnoreCase(fits.getUniqueDataSource());
            // The image entry appears only for unique parts whose data source is not "04" (case
            // ignored); INVISIBLE keeps the layout space reserved.
            if (isFitsUnique&&!is04){
                holder.setPicClickListener(new FitsImageClickListener(this, fits));
                holder.setPicAndDividerVisibility(View.VISIBLE);
            } else {
                holder.setPicAndDividerVisibility(View.INVISIBLE);
            }
            //配件费用类型
            String feeTypeName = fits.getCheckedType() > 0? checkedTypeNames[fits.getCheckedType() - 1]:"";
            // For example, checkedType 2 shows checkedTypeNames[1]; a value of 0 or below shows an
            // empty string.
            holder.setPartType(feeTypeName);
            //本地零售价
            String pdNativePrice = CommonUtils.trimOrEmpty(fits.getPdNativePrice());
            // When the platform requires it, the trimmed price goes through
            // NumberUtils.formatAmount(…, 0); otherwise the trimmed text is shown as is.
            String formatPdNativePrice = PlatformUtils.needFormatAmount()?NumberUtils.formatAmount(pdNativePrice, 0):pdNativePrice;
            holder.setPartPrice(formatPdNativePrice);
            //本地零售价点击事件监听
            holder.setPriceClickListener(new DetailClickListener(position, 1, enabled));
            //按权限隐藏价格
            if(AccessUtils.hasEditPermission()){
                // Both hide checks run after the price text was set, so either condition overrides
                // it.
                holder.hidePartPrice();
            }

            if(CommonUtils.isYes(fits.getIsHideOriginalPrice())){
                holder.hidePartPrice();
            }
        }else if(item instanceof  ResponseChoiceManPower){
            ResponseChoiceManPower manPower = (ResponseChoiceManPower) item;
            // Same enabled rule as parts, except the history flag here is read from
            // getIsHisLossDetail.
            boolean enabled = !(CommonUtils.isYes(manPower.getIsLock())||CommonUtils.isYes(manPower.getIsHisLossDetail()));
            //勾选
            holder.setWorkTimeDetailChecked(manPower.isChecked());
            //是否灰色
            holder.setWorkTimeDetailGray(enabled);
            //工时名称
            holder.setWorkTimeName(manPower.getManpowerItemName());
            //工时费用-本地价格-公司承担
            String lossCompanyAmount = CommonUtils.trimOrEmpty(manPower.getLossCompanyAmount());
            // Labour amounts go through LossAmountUtils.roundAmount rather than
            // NumberUtils.formatAmount.
            String formatFreezePrice = PlatformUtils.needFormatAmount() ? LossAmountUtils.roundAmount(lossCompanyAmount) : lossCompanyAmount;
            holder.setWorkTimePrice(formatFreezePrice);
            //工时编码
            holder.setWorkTimeCode(manPower.getManpowerItemCode());
            //工时费本地价点击事件监听
            holder.setItemClickListener(new DetailClickListener(position, 2, enabled));
            //按权限隐藏价格
            if(AccessUtils.hasEditPermission()){
                // Either this permission check or the item's hide flag below hides the price.
                holder.hideWorkTimePrice();
            }
            if(CommonUtils.isYes(manPower.getIsHideOriginalPrice())){
                holder.hideWorkTimePrice();
            }
        }else if(item instanceof ResponseChoiceOuter){
            ResponseChoiceOuter outerBean = (ResponseChoiceOuter) item;
            // Same enabled rule as manpower rows.
            boolean enabled = !(CommonUtils.isYes(outerBean.getIsLock())||CommonUtils.isYes(outerBean.getIsHisLossDetail()));
            //是否展示图标
            holder.setUniqueFlag(CommonUtils.isYes(outerBean.getIsFitsUnique()));
            //勾选
            holder.setRepairDetailChecked(outerBean.isChecked());
            //是否灰色
            holder.setRepairDetailGray(enabled);
            //外修编号
            holder.setRepairCode(outerBean.getOriginalFitsCode());
            //外修名
            holder.setRepairName(outerBean.getFitsName());
            //点击事件监听
            holder.setItemClickListener(new DetailClickListener(position, 3, enabled));
            //是否展示辅助标识
            holder.setFuzhuTagVisible(outerBean.isShowFuzhu());
            holder.setTextSelected(R.id.tv_yuandun_price);
            holder.setTextSelected(R.id.tv_repair_name);
            //是否展示唯一图片图标
            if(CommonUtils.isYes(outerBean.getIsFitsUnique())){
                // Unlike parts, outer rows show the image entry for every unique item, whatever
                // its data source.
                holder.setPicClickListener(new OuterImageClickListener(this, outerBean));
                holder.setPicAndDividerVisibility(View.VISIBLE);
            }else{
                holder.setPicAndDividerVisibility(View.INVISIBLE);
            }
            //是否启用新费用规则
            boolean isNewFeeRule = null != outerBean.getExtendPriceMap() && CommonUtils.isYes(outerBean.getExtendPriceMap().getIsNewFitsFeeRuleSwitch());
            //本地价与远盾价
            String lossCompanyAmount = CommonUtils.trimOrEmpty(outerBean.getLossCompanyAmount());
            // This variable holds the distant shield price from getDistantShieldPrice.
            String formatLossCompanyAmount = CommonUtils.trimOrEmpty(outerBean.getDistantShieldPrice());
            // Both the local price and the shield price are formatted together, with the same call
            // and argument.
            if (PlatformUtils.needFormatAmount()) {
                lossCompanyAmount = NumberUtils.formatAmount(lossCompanyAmount, 0);
                formatLossCompanyAmount = NumberUtils.formatAmount(formatLossCompanyAmount, 0);
            }
            //是否展示价格标签
            if (showPriceLabel && !isNewFeeRule){
                // The empty flag is taken from the raw, untrimmed getter value, so a null amount
                // counts as empty.
                holder.setRepairPrice(String.format(AppUtils.getInstance().getApplication().getString(R.string.local_price),lossCompanyAmount), TextUtils.isEmpty(outerBean.getLossCompanyAmount()));
                holder.setYuandunPrice(String.format(AppUtils.getInstance().getApplication().getString(R.string.shield_price),formatLossCompanyAmount), TextUtils.isEmpty(outerBean.getDistantShieldPrice()));
            } else {
                // Without labels, or under the new fee rule, only the local amount is set and the
                // shield price view is left untouched.
                holder.setRepairPrice(lossCompanyAmount, TextUtils.isEmpty(outerBean.getLossCompanyAmount()));
            }
            //按权限隐藏价格
            if(AccessUtils.hasEditPermission()){
                // Hiding runs last, so it overrides whichever price text was set above.
                holder.hideRepairPrice();
            }
            if(CommonUtils.isYes(outerBean.getIsHideOriginalPrice())){
                holder.hideRepairPrice();
            }
        }
    }

    /**
     * 设置条目
     * @param items    集合对象
     */
    public void setItems(List<T> items) {
        // Replaces the list reference and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示额外信息
     */
    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    /**
     *配件费用类型
     */
    public void setCheckedTypeNames(String[] checkedTypeNames) {
        // Must be called before rows are bound; it does not trigger a refresh.
        this.checkedTypeNames = checkedTypeNames;
    }

    //设置是否展示原价、远盾价
    public void setShowPriceLabel(boolean showPriceLabel){
        // Applied at the next bind only, because no notify is issued.
        this.showPriceLabel=showPriceLabel;
    }

    /**
     * 数目
     *
     * @return 项目数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获得条目类型
     *
     * @param position 位置
     * @return 条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // Every position gets the type of item 0. RecyclerView asks only for positions below
        // getItemCount, so this runs only when the list is non-empty.
        T t = items.get(0);
        if (t instanceof ResponseChoiceFits) {
            return 1;
        } else if (t instanceof ResponseChoiceManPower) {
            return 2;
        } else if (t instanceof ResponseChoiceOuter) {
            return 3;
        }
        // super returns 0, which onCreateViewHolder maps to the repair layout.
        return super.getItemViewType(position);
    }




    /**
     * 选择项监听
     */
    public interface ChoiceDetailListener {
        /**
         * 配件单项选择改变监听
         */
        void onFitsCheckChanged(boolean checked, ResponseChoiceFits singleChoice, int position);

        /**
         * 选择单项选择项事件
         *
         * @param singleChoice 单项选择
         * @param position 单项选择位置
         */
        void onFitsPriceClick(ResponseChoiceFits singleChoice, int position);

        /**
         * Called with the outer item and its bind-time position when an enabled outer row is
         * clicked.
         */
        void onOuterPriceClick(ResponseChoiceOuter singleChoice, int position);

        /**
         * Called with the manpower item and its bind-time position when an enabled labour row is
         * clicked.
         */
        void onManpowerPriceClick(ResponseChoiceManPower manPower, int position);

        /**
         * Called by the image listeners with the item's data source, original code, image path,
         * image name and part reference.
         */
        void onImageQuery(String uniqueDataSource,String fitsCode,String imagePath,String imageName,String partRefOnImage);
    }



}
