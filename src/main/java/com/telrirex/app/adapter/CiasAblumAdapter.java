/*
 * Shows one selectable photo grid that starts with an optional uncategorized section and then the
 * template list, so photos can be picked from both. Rows are laid out as follows: position 0 is
 * the uncategorized header, positions 1 to n are the n uncategorized images from the view model,
 * and the remaining rows map onto items shifted by n + 1. Without uncategorized images, rows map
 * onto items one to one. View type 0 is a header (AblumParentHolder) and 1 is a photo
 * (PhotoHolder), and creation, typing and binding all rely on this layout. A per-row Boolean list
 * is toggled by tapping a photo and read back by getSelectedImages.
 */
package com.telrirex.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.PhotoTemplateBaseModel;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.core.BaseActivity;
import com.telrirex.survey.R;

import java.util.ArrayList;
import java.util.List;

public class CiasAblumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Captured once in the constructor, and every offset calculation in the adapter branches on this
   * cached value.
   */
  private final boolean hasUnCategorized;
  private final List<PhotoTemplateBaseModel> items;
  /**
   * Holds one flag per row, in row order, including header rows, which never get a click listener.
   * The list is sized only in the constructor, so both source lists must keep their sizes while
   * the adapter lives.
   */
  private final List<Boolean> selectedStates = new ArrayList<>();
  private final BaseActivity activity;
  private final PhotoViewModel viewModel;


  /**
   * Builds selectedStates with the same layout as the rows: one slot for the header, one per
   * uncategorized image, then one per item. For example, 3 uncategorized images and 5 items give 1
   * + 3 + 5 = 9 false flags.
   */
  public CiasAblumAdapter(BaseActivity activity, PhotoViewModel viewModel, List<PhotoTemplateBaseModel> items) {
    this.activity = activity;
    this.items = items;
    this.viewModel = viewModel;
    hasUnCategorized = viewModel.hasUnCate();
    if (hasUnCategorized) {
      selectedStates.add(false);
      for (ServerImageModel serverImageModel : viewModel.getUnCategorizedList()) {
        selectedStates.add(false);
      }
    }
    for (PhotoTemplateBaseModel model : items) {
      selectedStates.add(false);
    }
  }


  /**
   * Counts the items, plus the uncategorized images and one header row when the view model reports
   * any. A null items list counts as zero.
   */
  @Override
  public int getItemCount() {
    int total = 0;
    if (items == null) {
      viewModel.getUnCategorizedList();
    }
    total += items == null ? 0 : items.size();

    viewModel.getUnCategorizedList();
    if (viewModel.hasUnCate()) {
      total += viewModel.getUnCategorizedList().size() + 1;
    }
    return total;
  }

  /**
   * With 3 uncategorized images, position 0 is the header (type 0) and positions 1 to 3 are photos
   * (type 1). Position 4 reads items.get(4 - 3 - 1), which is items.get(0), and that model's class
   * decides between header and photo.
   */
  @Override
  public int getItemViewType(int position) {

    if (!hasUnCategorized) {
      PhotoTemplateBaseModel model = items.get(position);
      if (model instanceof PhotoFirstKind) {
        return 0;
      } else {
        return 1;
      }
    } else {
      if (position == 0) {
        return 0;
      }

      if (position <= viewModel.getUnCategorizedList().size()) {
        return 1;
      }
    }

    PhotoTemplateBaseModel model = items.get(position - viewModel.getUnCategorizedList().size() - 1);
    if (model instanceof PhotoFirstKind) {
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * Collects selected images in row order. Uncategorized images read their flag at i + 1 to skip
   * the header slot. Items are then checked through a view of selectedStates that starts past the
   * uncategorized block, so index i lines up with items.get(i).
   */
  public List<ServerImageModel> getSelectedImages() {
    List<ServerImageModel> result = new ArrayList<>();
    if (hasUnCategorized) {

      for (int i=0; i <viewModel.getUnCategorizedList().size(); ++i) {
        ServerImageModel serverImageModel = viewModel.getUnCategorizedList().get(i);
        if (selectedStates.get(i+1)) {
          result.add(serverImageModel);
        }
      }
    }

    List<Boolean> subList = selectedStates.subList(hasUnCategorized ? viewModel.getUnCategorizedList().size() + 1 : 0, selectedStates.size());
    for (int i = 0; i < items.size(); ++i) {
      PhotoTemplateBaseModel photoTemplateBaseModel = items.get(i);
      // Only PhotoItem rows contribute, so flags at PhotoFirstKind header positions are ignored.
      if (photoTemplateBaseModel instanceof PhotoItem) {
        if (subList.get(i)) {
          result.add(((PhotoItem) photoTemplateBaseModel).serverImageModel);
        }
      }
    }
    return result;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    if (getItemViewType(position) == 0) {
      AblumParentHolder parentHolder = (AblumParentHolder) holder;
      // The header at position 0 has no model behind it, so it gets fixed text and an empty plate
      // field.
      if (hasUnCategorized && position == 0) {
        parentHolder.titleText.setText("未分类");
        parentHolder.catNoText.setText("");
      } else {
        PhotoFirstKind photoFirstKind = (PhotoFirstKind) items.get(position - (hasUnCategorized ? (viewModel.getUnCategorizedList()
            .size() + 1) : 0));
        // A fixed suffix is stripped from the name before display, and a null or empty name shows
        // blank.
        parentHolder.titleText.setText(TextUtils.isEmpty(photoFirstKind.name) ? "" : photoFirstKind.name.replace("（需标注车牌）", ""));
        // A literal "null" string is handled like a missing plate, so it never appears in
        // parentheses.
        if (TextUtils.isEmpty(photoFirstKind.carNo) || "null".equals(photoFirstKind.carNo)) {
          parentHolder.catNoText.setText("");
        } else {
          parentHolder.catNoText.setText(String.format("(%s)", photoFirstKind.carNo));
        }
      }
    } else {
      PhotoHolder holder1 = (PhotoHolder) holder;
      final ServerImageModel serverImageModel;
      if (hasUnCategorized && position <= viewModel.getUnCategorizedList().size()) {
        serverImageModel = viewModel.getUnCategorizedList().get(position - 1);
        // Uncategorized photos have no parent name, so their caption is hidden.
        holder1.contentText.setVisibility(View.GONE);
      } else {
        PhotoItem photoItem = (PhotoItem) items.get(position - (hasUnCategorized ? (viewModel.getUnCategorizedList().size() + 1) : 0));
        serverImageModel = photoItem.serverImageModel;
        holder1.contentText.setText(photoItem.parentName);
        holder1.contentText.setVisibility(View.VISIBLE);
      }
      holder1.checkBox.setVisibility(View.VISIBLE);
      holder1.checkBox.setSelected(selectedStates.get(position));
      Glide.with(activity).load(serverImageModel.getImagePath()).into(holder1.imageView);
      // The row's adapter position is read at click time rather than using the bound position, so
      // the toggled flag follows the row if it has moved since binding.
      holder1.imageView.setOnClickListener(v -> {
        selectedStates.set(holder.getAdapterPosition(), !selectedStates.get(holder.getAdapterPosition()));
        holder1.checkBox.setSelected(selectedStates.get(holder.getAdapterPosition()));
      });
    }
  }

  /**
   * View type 0 inflates the header layout, and any other type gets the photo layout.
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 0) {
      View view = LayoutInflater.from(activity).inflate(R.layout.ablum_parent, parent, false);
      return new AblumParentHolder(view);
    }
    View view = LayoutInflater.from(activity).inflate(R.layout.ablum_photo_item, parent, false);
    return new PhotoHolder(view);
  }

  private static class PhotoHolder extends RecyclerView.ViewHolder {
    ImageView checkBox;
    ImageView imageView;
    TextView contentText;

    PhotoHolder(@NonNull View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.imageView);
      checkBox = itemView.findViewById(R.id.checkbox);
      contentText = itemView.findViewById(R.id.content);
    }
  }

  private static class AblumParentHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    TextView catNoText;

    AblumParentHolder(@NonNull View itemView) {
      super(itemView);
      titleText = itemView.findViewById(R.id.title);
      catNoText = itemView.findViewById(R.id.catNo);
    }
  }
}
