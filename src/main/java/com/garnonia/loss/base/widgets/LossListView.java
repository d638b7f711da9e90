/*
 * A titled, expandable list: a header inflated from a layout shows a title with icon, a count and
 * an expand toggle, and a RecyclerView below shows the items of a LossListAdapter. setAdapter must
 * run before the toggle is tapped. It also links the adapter back to this view, so the adapter can
 * then report changes through refreshCount and the onItem methods. Those calls and
 * dispatchFieldEdit are relayed to the LossListCallback, which must be set before onItemAdded,
 * onItemRemoved or refreshCount run, because they do not check for null.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.request.PaintKind;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

public class LossListView extends LinearLayout implements View.OnClickListener {

    private View headView;
    private LossListAdapter adapter;

    private TextView countView;//数量统计
    private TextView expandView;//展开按钮
    private RecyclerView recyclerView;

    private String titleName = "";
    private int titleImage;
    private int titleColor;

    /**
     * Decides whether the next tap expands or collapses; updateExpandButton resets it from the
     * item count.
     */
    private boolean expanded;
    private LossListCallback itemClickListener;


    public LossListView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Attributes are read before initViews so the header can use them. The one-argument
     * constructor leaves titleImage and titleColor at 0.
     */
    public LossListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    public LossListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LossListView);
        titleName = typedArray.getString(R.styleable.LossListView_titleName);
        titleImage = typedArray.getResourceId(R.styleable.LossListView_titleImage, R.mipmap.loss_part);
        titleColor = typedArray.getColor(R.styleable.LossListView_titleColor, getResources().getColor(android.R.color.black));
        typedArray.recycle();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Because a root is given, inflate attaches the header to this layout and returns this
        // layout, so headView is this view and the header becomes child 0.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.loss_list_head, this);

        TextView nameView = (TextView) headView.findViewById(R.id.loss_list_name);
        nameView.setText(titleName);
        Drawable nameDrawable = getResources().getDrawable(titleImage);
        nameDrawable.setBounds(0, 0, nameDrawable.getMinimumWidth(), nameDrawable.getMinimumHeight());
        nameView.setCompoundDrawables(nameDrawable, null, null, null);
        nameView.setTextColor(titleColor);

        countView = (TextView) headView.findViewById(R.id.loss_list_count);

        expandView = (TextView) headView.findViewById(R.id.loss_list_expand);
        expandView.setOnClickListener(this);


        recyclerView = new RecyclerView(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // With nested scrolling off, drags on the list are not passed on to a nested-scrolling
        // parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(recyclerView, listParams);
    }

    /**
     * Adds up the height plus top and bottom margins of the first itemCount attached list
     * children, then adds the header's measured height. Example: three rows of 100 px with 5 px
     * margins on each side and a 60 px header give 3 × 110 + 60 = 390. itemCount must not exceed
     * the number of children currently laid out.
     */
    public int measureHeight(int itemCount) {
        int listHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            listHeight += child.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        }
        return listHeight + getChildAt(0).getMeasuredHeight();
    }


    /**
     * Calls the adapter's expandItems or collapseItems according to the flag, switches the label
     * to the other string and then flips the flag.
     */
    @Override
    public void onClick(View view) {
        if (!expanded) {
            adapter.expandItems();
            expandView.setText(getResources().getString(R.string.loss_project_edit_unexpand_item_text));
        } else {
            adapter.collapseItems();
            expandView.setText(getResources().getString(R.string.loss_project_edit_expand_item_text));
        }
        expanded = !expanded;
    }

    public void setAdapter(LossListAdapter adapter) {
        recyclerView.setAdapter(adapter);
        this.adapter = adapter;
        // The displayed count is one less than the adapter's item count, so an adapter with 5
        // items shows 4.
        setCountView(adapter.getItemCount() - 1);
        adapter.setListView(this);
        // Needs this.adapter assigned first, because it reads the item count.
        updateExpandButton();
    }

    public void setCountView(int count) {
        countView.setText(getResources().getString(R.string.loss_count, count));
    }

    /**
     * More than one item shows the toggle and marks the list expanded. One or zero items hide it
     * with INVISIBLE, which keeps its space, and mark the list collapsed.
     */
    public void updateExpandButton() {
        if (adapter.getItemCount() > 1) {
            expandView.setVisibility(VISIBLE);
            expandView.setText(getResources().getString(R.string.loss_project_edit_unexpand_item_text));
            expanded = true;
        } else {
            expandView.setVisibility(INVISIBLE);
            expandView.setText(getResources().getString(R.string.loss_project_edit_expand_item_text));
            expanded = false;
        }
    }

    /**
     * Notifies the callback's onLoadFailed, then refreshes the toggle and the count text.
     */
    public void refreshCount(int count) {
        itemClickListener.onLoadFailed();
        updateExpandButton();
        setCountView(count);
    }

    public void setLossItemClickListener(LossListCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void onItemAdded(BaseLossListBean item) {
        itemClickListener.onItemSaved(item);
    }

    public void onItemRemoved(BaseLossListBean item) {
        itemClickListener.onItemDeleted(item);
    }

    /**
     * Always signals onLoadStart when a callback exists. Custom items stop there. For expose type
     * 2, onLoadComplete follows unless the shared paint kind is present and its isAAA equals "Y",
     * ignoring case. Other types get no completion call from here.
     */
    public void onItemBound(BaseLossListBean item){
        if (itemClickListener != null) {
            itemClickListener.onLoadStart();
        }
        if(CommonUtils.isYes(item.getIsCustom())){
            return;
        }
        if(item.getExpose_type() == 2){
            PaintKind vehicleInfo = Constants.paintKind;
            if(null == vehicleInfo || !vehicleInfo.getIsAAA().equalsIgnoreCase("Y")){
                if (itemClickListener != null) {
                    itemClickListener.onLoadComplete();
                }
            }
        }
    }

    /**
     * Forwards the five fields unchanged, and does nothing when no callback is set.
     */
    public void dispatchFieldEdit(String title, String partField, String workField, String workId, String partImg) {
        if (itemClickListener != null){
            itemClickListener.onLossSubmitted(title, partField, workField, workId, partImg);
        }
    }
}
