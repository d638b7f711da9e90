/*
 * Lays out a three-level tree (group, subgroup "parent", child) as one flat RecyclerView list,
 * with optional header rows before it and an optional footer after it. Subclasses supply the tree
 * shape through the three count methods and fill rows through the bind and create hooks. Every
 * position is resolved by walking the tree again in display order, so the counts must match the
 * data whenever RecyclerView asks. getItemViewType picks the row kind, and onBindViewHolder
 * removes the header offset before the group, parent and child lookups run.
 */
package com.telrirex.app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.model.ServerImageModel;

import java.util.List;

public abstract class GroupRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be set before the adapter is queried, because hasHeader calls isEmpty on it; an empty
     * list means no header rows at all.
     */
    List<ServerImageModel> headerImages;//头部图片列表
    /**
     * When true, one footer row is appended as the very last position.
     */
    boolean hasFooter = false;//是否Footer

    /**
     * These three counts define the tree, and every count, type and position lookup re-reads them
     * rather than caching.
     */
    abstract int getChildCount(int groupIdx, int subGroupIdx);

    abstract int getSubGroupCount(int groupIdx);

    abstract int getGroupCount();

    abstract void bindHeaderView(@NonNull RecyclerView.ViewHolder holder, int position);

    abstract void bindHeaderImage(@NonNull RecyclerView.ViewHolder holder, int position);

    abstract void bindGroup(RecyclerView.ViewHolder holder, int position, int groupIdx, @NonNull List<Object> payloads);

    abstract void bindParent(RecyclerView.ViewHolder holder, int position, int groupIdx, int subGroupIdx);

    /**
     * @param position   : 去掉头部后的位置
     * @param groupIdx   : 所在Group的位置
     * @param subGroupIdx: 所在SubGroup的位置
     * @param childIdx   : 在SubGroup中的位置
     */
    abstract void bindChild(RecyclerView.ViewHolder holder, int position, int groupIdx, int subGroupIdx, int childIdx, @NonNull List<Object> payloads);

    abstract void bindFooter(RecyclerView.ViewHolder holder);

    abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent);

    abstract RecyclerView.ViewHolder createParentViewHolder(ViewGroup parent);

    abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent);

    abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent);

    @Override
    public int getItemCount() {
        // One row per group, one per subgroup and one per child: a single group with subgroups of
        // 1 and 2 children gives 1 + (1+1) + (1+2) = 6 rows before the header and footer are
        // added.
        int result = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            result++;
            for (int j = 0; j < getSubGroupCount(i); j++) {
                result++;
                result += getChildCount(i, j);
            }
        }
        if (hasFooter)
            result++;
        if (hasHeader())
            result += headerImages.size() + 1;//头部：一个头部视图加上每张图片一项

        return result;
    }

    public boolean hasHeader() {
        return !headerImages.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first, so it takes the last position even when the tree is empty.
        if (hasFooter && position == getItemCount() - 1)
            return 4;

        // The header view reuses type 1, the group type, and header images at positions 1 through
        // headerImages.size() reuse type 3, the child type.
        if (hasHeader() && position == 0)
            return 1;

        if (hasHeader() && position <= headerImages.size())
            return 3;

        // Shifts past the header so the walk sees a header-free index; with two header images, raw
        // position 3 becomes 0.
        if (hasHeader())
            position = position - headerImages.size() - 1;

        // Walks rows in display order: the group row, then for each subgroup its parent row
        // followed by its children; -1 means the position lies outside the tree.
        int p = -1;
        for (int i = 0; i < getGroupCount(); i++) {
            p++;
            if (p == position)
                return 1;

            for (int j = 0; j < getSubGroupCount(i); j++) {
                p++;
                if (p == position)
                    return 2;

                for (int k = 0; k < getChildCount(i, j); k++) {
                    p++;
                    if (p == position)
                        return 3;
                }
            }
        }
        return -1;
    }

    /**
     * 使用增长型算法进行计算
     */
    int getGroupPosition(int position) throws IllegalAccessException {
        int p = -1;//创造虚拟位置
        for (int i = 0; i < getGroupCount(); i++) {
            p++;
            for (int j = 0; j < getSubGroupCount(i); j++) {
                p++;
                p += getChildCount(i, j);
            }
            if (position <= p)
                return i;
        }
        throw new IllegalAccessException("Group位置取错了");
    }

    /**
     * Returns the subgroup index within its group, not a global one: for position 4, subgroup 0
     * ends at row 2 and subgroup 1 at row 5, so 1 is returned. A group row would match that
     * group's first subgroup, so only parent and child rows give a meaningful answer.
     */
    int getParentPosition(int position) throws IllegalAccessException {
        int p = -1;//创造虚拟位置
        for (int i = 0; i < getGroupCount(); i++) {
            p++;
            for (int j = 0; j < getSubGroupCount(i); j++) {
                p++;
                p += getChildCount(i, j);
                if (position <= p)
                    return j;
            }
        }
        throw new IllegalAccessException("Parent位置取错了");
    }

    /**
     * Needs an exact match on a child row and throws for group and parent rows; position 4 is the
     * first child of subgroup 1, giving 0.
     */
    int getChildPosition(int position) throws IllegalAccessException {
        int p = -1;//创造虚拟位置
        for (int i = 0; i < getGroupCount(); i++) {
            p++;
            for (int j = 0; j < getSubGroupCount(i); j++) {
                p++;
                for (int k = 0; k < getChildCount(i, j); k++) {
                    p++;
                    if (position == p)
                        return k;
                }
            }
        }
        throw new IllegalAccessException("Child位置取错了");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The tag holds the raw position, including the header offset.
        holder.itemView.setTag(position);
        int viewType = getItemViewType(position);
        if (viewType == 4) {
            bindFooter(holder);
            return;
        }

        // These repeat the header tests from getItemViewType because the header view shares type 1
        // with groups and header images share type 3 with children.
        if (hasHeader() && position == 0) {
            bindHeaderView(holder, position);
            return;
        }

        if (hasHeader() && position <= headerImages.size()) {
            bindHeaderImage(holder, position);
            return;
        }

        if (hasHeader())
            position = position - headerImages.size() - 1;

        // The lookups run only as far as the row kind needs, so a group row never reaches the
        // parent or child lookup that would throw for it. A thrown exception is printed and the
        // holder stays unbound.
        try {
            int groupPos = getGroupPosition(position);
            if (viewType == 1) {
                bindGroup(holder, position, groupPos, payloads);
                return;
            }
            int parentPos = getParentPosition(position);
            if (viewType == 2) {
                bindParent(holder, position, groupPos, parentPos);
                return;
            }
            int childPos = getChildPosition(position);
            bindChild(holder, position, groupPos, parentPos, childPos, payloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RecyclerView binds through the payloads overload above, so this two-argument form is left
     * empty.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 serves both groups and the header view, and every type other than 1, 2 and 4,
        // including header images and -1, gets a child holder.
        if (viewType == 1)
            return createGroupViewHolder(parent);
        else if (viewType == 2)
            return createParentViewHolder(parent);
        else if (viewType == 4)
            return createFooterViewHolder(parent);
        else
            return createChildViewHolder(parent);
    }
}
