/*
 * Abstract adapter for editable loss lists whose last element is always a type-0 footer bean that
 * renders the add row. Subclasses supply the detail holders, the bean for a new custom item and
 * the add-button text. The adapter also handles its holders' events. Clicking the add row inserts
 * a custom item before the footer, and value changes update the item price and send the re-summed
 * total to PriceChangeListener. Deletes go through a confirmation dialog and then
 * DeleteConfirmListener. recyclerView is captured on attach and listView via setListView; methods
 * that request layout or refresh counts rely on them.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.LoadDialogCallback;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.LossListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 损失适配器（抽象类）
 *
 * @param <T> 泛型
 */
public abstract class LossListAdapter <T extends BaseLossListBean> extends RecyclerView.Adapter<LossItemHolder> implements LoadDialogCallback, LossItemEventListener {
    protected Context              context; // 应用上下文
    /**
     * Set only in onAttachedToRecyclerView; onDismiss and DeleteConfirmListener call requestLayout
     * on it, so the adapter must be attached before either runs.
     */
    RecyclerView                   recyclerView; // 列表展示
    /**
     * Checked for null in most places, but setItems uses it directly, so setListView must be
     * called before setItems.
     */
    LossListView                   listView; // 维修清单
    /**
     * The last element is kept as the type-0 footer; item indexes below size - 1 are real entries.
     */
    protected List<T>              items; // 数据
    protected ItemCloseListener    itemCallback; // 关闭事件
    /**
     * Starts true, so expandItems does nothing until collapseItems has run.
     */
    private   boolean              expanded = true; //是否展开
    private   PriceChangeListener  priceListener; //价格改变监听

    /**
     * 初始化
     * @param context 应用上下文
     * @param items 数据
     */
    public LossListAdapter(Context context,List<T> items,PriceChangeListener priceListener) {
        // The footer is appended into the caller's list, so that list must be mutable.
        this.items = items;
        ensureFooter();
        this.context = context;
        this.priceListener=priceListener;
    }

    /**
     * 初始化
     * @param context 上下文
     * @param items 数据
     * @param priceListener 价格改变监听
     * @param itemCallback 关闭事件
     */
    public LossListAdapter(Context context,List<T> items,PriceChangeListener priceListener,ItemCloseListener itemCallback) {
        this(context,items,priceListener);
        this.itemCallback=itemCallback;
    }

    /**
     * 创建自定义视图
     * @param view 视图
     * @param lossItemListener 损事件
     * @return 对应的LossItemHolder
     */
    protected abstract LossItemHolder createHolder(View view, LossItemEventListener lossItemListener);

    /**
     * 创建自定义项
     * @return 新建项
     */
    protected abstract BaseLossListBean createBean();

    /**
     * 获得添加按钮文本
     * @return 添加文本
     */
    protected abstract String getAddButtonText();

    @Override
    public void onDismiss()  {
        // 显示所有项
        expandItems();
        // 生成自定义项
        BaseLossListBean bean = createBean();
        // Expanding first makes the new item visible. Its order number comes from the shared
        // counter: if Constants.maxOrderNo is 7, it becomes 8 and the bean gets "8".
        bean.setIsCustom("Y");
        bean.setIsHistoryLoss("N");
        bean.setIsPictureLoss("N");
        bean.setOrderNo(String.valueOf(++Constants.maxOrderNo));
        ((List) items).add(items.size() - 1, bean);
        notifyDataSetChanged();
        recyclerView.requestLayout();
        //刷新总条目
        if (null != listView) {
            // Minus one leaves the footer out of the count.
            listView.refreshCount(items.size()-1);
        }
    }

    @Override
    public void onValueChanged(int position,double lossPrice){
        // 更改汇总金额
        items.get(position).setExpose_itemPrice(lossPrice);
        // -1 tells updateTotalPrice to report the type of the item at this position.
        updateTotalPrice(position,-1);
    }

    //更新总价
    public void updateTotalPrice(int position,int detailType){
        //更新汇总数据
        double oldSumLossPrice=0;
        // Sums every element, including the footer, across all types; for example, item prices 100
        // and 50 plus the footer's price.
        for (int i = 0; i < items.size(); i++) {
            oldSumLossPrice=oldSumLossPrice+items.get(i).getExpose_itemPrice();
        }
        if (null!=priceListener) {
            // -1 means the item at position still exists, so its own type is used; the delete path
            // passes the type it saved before removal instead.
            if(-1==detailType){
                priceListener.onPriceChanged(items.get(position).getExpose_type(),oldSumLossPrice);
            }else{
                priceListener.onPriceChanged(detailType,oldSumLossPrice);
            }
        }
    }

    @Override
    public void onChildClick(View v,int position,Object object) {
        // The negative button has no handler, so it only dismisses; the positive button deletes at
        // the position captured here.
        if (v.getId() ==  R.id.loss_project_edit_item_delete) {
            // 显示确认框
            AlertDialog.Builder be=new AlertDialog.Builder(context);
            be.setNegativeButton(R.string.loss_reaffirm_dialog_negative, null);
            AlertDialog dialog=be.create();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,context.getString(R.string.loss_reaffirm_dialog_positive),new DeleteConfirmListener(this,position));
            // The message template is filled with the localized delete word.
            dialog.setMessage(context.getString(R.string.loss_reaffirm_dialog_msg,context.getString(R.string.loss_reaffirm_dialog_delete)));
            dialog.show();
        }else  if (v.getId() == R.id.loss_project_edit_item_query_image) {
            //配件查看图像
            if(null!=listView){
                BaseLossListBean bean = items.get(position);
                listView.dispatchFieldEdit(bean.getUniqueDataSource(),bean.getOriginalCode(),bean.getImagePath(),bean.getImageName(),bean.getPartRefOnImage());
            }
        }else if(v.getId() == R.id.loss_project_edit_item_add|| v.getId()== R.id.loss_project_edit_item_reduce){
            //修改配件/工时/外修个数
            BaseLossListBean bean = items.get(position);
            // object is the new count sent by the holder, stored as its String.valueOf text; a
            // null object is stored as "null".
            bean.setLossCount(String.valueOf(object));
        }
    }

    @Override
    public void onItemAdded(BaseLossListBean item) {
        if (null != listView) {
            listView.onItemRemoved(item);
        }
    }

    @Override
    public void onItemRemoved(BaseLossListBean item) {
        if (null != listView) {
            listView.onItemAdded(item);
        }
    }

    public void setListView(LossListView listView) {
        this.listView = listView;
    }

    @Override
    public void onBindViewHolder(@NonNull LossItemHolder holder, int index) {
        // Visibility comes from the bean's show flag. The bind order is watchers, then the shared
        // fields, then the subclass-specific fields.
        holder.setItemVisible(items.get(index).isExpose_isShow());
        holder.setItemNumber(index);
        holder.bindAllWatchers(items.get(index));
        holder.bindItem(items.get(index));
        holder.bindSpecific(items.get(index));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's expose type drives the layout: 0 is the footer, and 1 to 3 are parts, labour
        // hours and outer repair.
        return items.get(position).getExpose_type();
    }

    @Override
    @NonNull
    public LossItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LossItemHolder holder;
        LayoutInflater inflater;
        switch (viewType) {
            // 新增自定义损失中间项
            case 0:
                View addView;
                // Only the layout depends on the custom switch; AddItemHolder is built in both
                // cases, with this adapter as both callbacks.
                if(CommonUtils.isYes(Loss.getLossParams().getIsEnableCustom())) {
                    addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loss_project_edit_add_item, parent,false);
                } else {
                    addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loss_project_edit_add_gone_item, parent,false);
                }
                holder = new AddItemHolder(addView, this, getAddButtonText(), this);
                break;
            case 1: // 配件
                inflater = LayoutInflater.from(parent.getContext());
                holder = createHolder(inflater.inflate(R.layout.loss_project_edit_part_item, parent, false), this);
                break;
            case 2: // 工时
                inflater = LayoutInflater.from(parent.getContext());
                holder = createHolder(inflater.inflate(R.layout.loss_project_edit_work_time_item, parent, false), this);
                break;
            case 3: // 外修
                inflater = LayoutInflater.from(parent.getContext());
                holder = createHolder(inflater.inflate(R.layout.loss_project_edit_out_repair_item, parent, false), this);
                break;
            default:
                // Any other type returns a null holder.
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    //清空列表
    public void clearItems(){
        // Also removes the footer bean and issues no notify.
        if(null!=items){
            items.clear();
        }
    }

    /**
     * 复制项
     * @return 显示项
     */
    public List<T> copyItems() {
        // The copy includes the footer bean as the last element.
        List<T> list = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            if (i != items.size()) {
                list.add(items.get(i));
            }
        }
        return list;
    }

    /**
     * 折叠显示项
     */
    public void collapseItems() {
        if (expanded) {
            // Stops at size - 1 so the footer add row stays visible.
            for (int i = 0; i < items.size() - 1; ++i) {
                items.get(i).setExpose_isShow(false);
            }
            notifyDataSetChanged();
            // The flag makes repeated collapse calls no-ops.
            expanded = false;
        }
    }

    /**
     * 确保存在添加项
     */
    protected void ensureFooter() {
        // A list that already ends with a type-0 bean is left unchanged, so the footer is never
        // duplicated.
        if (items.size() > 0 && items.get(items.size() - 1).getExpose_type() == 0) {
            return;
        }
        // The footer is a plain BaseLossListBean rather than a T, hence the raw cast when adding
        // it.
        BaseLossListBean item = new BaseLossListBean();
        item.setExpose_type(0);
        ((List) items).add(item);
    }


    /**
     * 设置数据
     * @param items 数据集合
     */
    public void setItems(List<T> items) {
        // The new list gets a footer if it lacks one, and listView is then used without a null
        // check.
        this.items = items;
        if (items.size() <= 0 || items.get(items.size() - 1).getExpose_type() != 0) {
            ensureFooter();
        }
        //刷新总次数
        listView.setCountView(items.size()-1);
        // If the list was collapsed earlier, this makes all rows visible again before the full
        // refresh.
        expandItems();
        notifyDataSetChanged();
    }

    /**
     * 展开显示项
     */
    public void expandItems() {
        if (!expanded) {
            // Skips the footer; only the real items have their show flag restored.
            for (int i = 0; i < items.size() - 1; ++i) {
                items.get(i).setExpose_isShow(true);
            }
            notifyDataSetChanged();
            expanded = true;
        }
    }

    /**
     * 价格改变监听
     */
    public  interface PriceChangeListener {
        /**
         * 价格改变回调
         * @param type       改变类型
         * @param sumLossPrice 总损失
         */
        void onPriceChanged(int type, double sumLossPrice);
    }
}
