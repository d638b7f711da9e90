package com.telrirex.app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Flattens groups and their children into one list: each group header is
 * followed by its children. View type 1 is a group header, 2 a child.
 */
public abstract class FixBaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * @return number of children in the given group.
   */
  abstract int getChildCount(int groupIndex);

  abstract int getGroupCount();

  /**
   * Bind a child item.
   *
   * @param holder ViewHolder to bind data to
   * @param flatItemPosition Index if recyclerview flattened out all its elements
   * @param parentPos index of the group the child belongs to
   * @param childPos index of the child within its group
   * @param payloads partial update payloads
   */
  abstract void bindChildViewHolder(RecyclerView.ViewHolder holder, int flatItemPosition, int parentPos, int childPos,
                                           @NonNull List payloads);

  /**
   * Bind a group header item.
   *
   * @param holder ViewHolder to bind data to
   * @param flatItemPosition Index if recyclerview flattened out all its elements
   * @param groupIndex index of the group
   */
  abstract void bindGroupViewHolder(RecyclerView.ViewHolder holder, int flatItemPosition, int groupIndex);

  abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent);

  abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent);

  /**
   * Throws for header positions, so callers must check the view type first.
   */
  private int getChildIndex(int position) throws IllegalAccessException {
    int flatPos = -1;
    for (int groupIndex = 0; groupIndex < getGroupCount(); groupIndex++) {
      flatPos++;
      int count = getChildCount(groupIndex);
      for (int i = 0; i < count; i++) {
        flatPos++;
        if (position == flatPos) {
          return i;
        }
      }
    }
    throw new IllegalAccessException("Parent位置取错了");
  }

  /**
   * Returns the first group whose last flat position is at or past position. For example, groups
   * with 2 and 3 children occupy 0–2 and 3–6, so position 4 gives group 1.
   */
  private int getGroupIndex(int position) throws IllegalAccessException {
    int flatPos = -1;
    for (int groupIndex = 0; groupIndex < getGroupCount(); groupIndex++) {
      flatPos++;
      int count = getChildCount(groupIndex);
      for (int i = 0; i < count; i++) {
        flatPos++;
      }
      if (position <= flatPos) {
        return groupIndex;
      }
    }
    throw new IllegalAccessException("Group位置取错了");
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Any type other than 1, including -1, gets a child holder.
    if (viewType == 1) {
      return createGroupViewHolder(parent);
    } else {
      return createChildViewHolder(parent);
    }
  }

  // Binding is done in the payload overload below.
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

  }

  /**
   * Layout example: groups of 2 and 3 children give header 0, children 1–2, header 3 and children
   * 4–6. Each call walks all groups, and out-of-range positions return -1.
   */
  @Override
  public final int getItemViewType(int position) {
    int flatPos = -1;
    for (int groupIndex = 0; groupIndex < getGroupCount(); groupIndex++) {
      flatPos++;
      if (flatPos == position) return 1;
      int count = getChildCount(groupIndex);
      for (int i = 0; i < count; i++) {
        flatPos++;
        if (flatPos == position) return 2;
      }
    }

    return -1;
  }

  /**
   * False for headers and out-of-range positions.
   */
  public boolean isLastChildInGroup(int flatPos) {
    int current = -1;
    for (int groupIndex = 0; groupIndex < getGroupCount(); groupIndex++) {
      current++;
      int count = getChildCount(groupIndex);
      for (int i = 0; i < count; i++) {
        current++;
        if (flatPos == current) {
          return i == (count - 1);
        }
      }
    }

    return false;
  }

  /**
   * Each group counts one header plus its children; the example above gives 7.
   */
  @Override
  public final int getItemCount() {
    int total = 0;
    for (int i = 0; i < getGroupCount(); i++) {
      total++;
      int count = getChildCount(i);
      for (int i1 = 0; i1 < count; i1++) {
        total++;
      }
    }
    return total;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
    int type = getItemViewType(position);
    // Lookup failures are only printed, leaving the holder with whatever it showed before.
    try {
      int group = getGroupIndex(position);
      if (type == 1) {
        bindGroupViewHolder(holder, position, group);
        return;
      }
      int index = getChildIndex(position);
      bindChildViewHolder(holder, position, group, index, payloads);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
