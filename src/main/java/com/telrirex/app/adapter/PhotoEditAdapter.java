/*
 * Shows a flat, mixed list for editing photos grouped by category. String entries and
 * PhotoFirstKind headers share one row type, PhotoSecondKind headers use a second, and
 * ServerImageModel or PhotoItem entries use a photo tile. getItemViewType chooses the type from
 * the item's class, onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches
 * on the holder's class. Photo tiles look back for their owning second-kind header, and first-kind
 * rows scan the list to place the prompt, so binding depends on item order. Deletion and
 * classification go to the shared PhotoViewModel.
 */
package com.telrirex.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.PhotoSecondKind;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.core.BaseActivity;
import com.telrirex.survey.R;

import java.util.List;

import library.ConfirmDialog;
import com.telrirex.app.utils.Tools;
import library.ToastUtils;

public class PhotoEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final BaseActivity activity;
    /**
     * Holds items of several classes in display order; this adapter only reads it, so the caller
     * makes any changes.
     */
    private final List<Object> items;
    private final PhotoViewModel viewModel;

    public PhotoEditAdapter(BaseActivity activity, List<Object> items, PhotoViewModel viewModel) {
        this.activity = activity;
        this.items = items;
        this.viewModel = viewModel;
    }

    /**
     * Any type-3 item that is not a ServerImageModel is cast to PhotoItem.
     */
    private void bindPhotoItem(@NonNull PhotoItemHolder holder, int position) {
        Object object = items.get(position);
        if (object instanceof ServerImageModel) {
            ServerImageModel model = (ServerImageModel) object;
            Glide.with(activity).load(model.getImagePath()).into(holder.photoImage);
            // Kind 1 shows an orange status line that reads as in progress while uploadStatus is 1
            // and as failed otherwise; other kinds hide the line.
            if (model.kind == 1) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.orange_text));
                holder.statusText.setText(model.uploadStatus == 1 ? "识别中..." : "识别失败");
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
            // Only kinds 1 and 2 open the classify screen on tap; taps on other kinds do nothing.
            holder.photoImage.setOnClickListener(v -> {
                if (model.kind == 1) {
                    openClassify(model);
                } else if (model.kind == 2) {
                    openClassify(model);
                }
            });
            holder.deleteButton.setOnClickListener(v -> {
                // 上传中的照片不能删除
                if (model.uploadStatus == 1) {
                    ToastUtils.show("照片正在上传中！");
                } else {
                    // Only the confirm button of the dialog calls deleteImage.
                    new ConfirmDialog.Builder(activity).setMessage("确定要删除照片？").setConfirmText("删除").setOnConfirmListener(() -> viewModel.deleteImage(model)).create().show();
                }
            });
        } else {
            PhotoItem item = (PhotoItem) object;
            PhotoSecondKind photoSecondKind = null;
            // Walks backwards to the nearest PhotoSecondKind above, which is the category this
            // photo belongs to; with [FirstKind, SecondKind S, PhotoItem, PhotoItem], both photos
            // resolve to S.
            for (int i = position - 1; i >= 0; i--) {
                if (items.get(i) instanceof PhotoSecondKind) {
                    photoSecondKind = (PhotoSecondKind) items.get(i);
                    break;
                }
            }
            // With no owning category above it, nothing is bound and no listeners are set.
            if (photoSecondKind == null){
                return;
            }
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.gray_64));
            // A photo item shows its own name in gray instead of an upload status.
            holder.statusText.setText(item.name);

            Glide.with(activity).load(item.serverImageModel.getImagePath()).into(holder.photoImage);
            holder.photoImage.setOnClickListener(v -> openClassify(item.serverImageModel));
            // Copied into an effectively final local because the lambda cannot capture
            // photoSecondKind, which the loop reassigns.
            PhotoSecondKind finalPhotoSecondKind = photoSecondKind;
            holder.deleteButton.setOnClickListener(v -> new ConfirmDialog.Builder(activity).setMessage("确定要删除照片？").setConfirmText("删除").setOnConfirmListener(() -> {
                viewModel.deletePhotoItem(finalPhotoSecondKind, item);
            }).create().show());
        }
    }

    private void bindSecondKind(@NonNull SecondKindHolder holder, int position) {
        PhotoSecondKind item = (PhotoSecondKind) items.get(position);
        // A null or empty name becomes empty, and only the text before the first dash is shown:
        // "Front-Left" gives "Front", and a name without a dash shows whole.
        String name = TextUtils.isEmpty(item.name) ? "" : item.name;
        String[] splits = name.split("-");
        holder.titleText.setText(splits[0]);
    }

    private void bindFirstKind(@NonNull FirstKindHolder holder, int position) {
        Object object = items.get(position);
        String name;
        // Cleared first, because a recycled holder would otherwise keep the subtitle of another
        // row.
        holder.titleSubText.setText("");
        if (object instanceof PhotoFirstKind) {
            PhotoFirstKind item = (PhotoFirstKind) object;
            name = item.name;
            String carNo = item.carNo;
            // The car number subtitle appears only when code is not "00" and carNo is non-empty.
            if (!item.code.equals("00")) {
                if (!TextUtils.isEmpty(carNo)) {
                    holder.titleSubText.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                    holder.titleSubText.setText(activity.getString(R.string.car_no_format1, carNo));
                }
            }
        } else if (object instanceof PhotoSecondKind) {
            PhotoSecondKind item = (PhotoSecondKind) object;
            String[] splits = item.name.split("-");
            name = splits[0];
        } else {
            // Any other item of this row type is a String used directly as the title; its gray
            // subtitle gets the smart prompt only in order modes 2 and 3.
            name = (String) object;
            holder.titleSubText.setTextColor(ContextCompat.getColor(activity, R.color.gray_96));
            if (viewModel.getOrderMode() == 2 || viewModel.getOrderMode() == 3) {
                holder.titleSubText.setText(R.string.smart_prompt2);
            }
        }
        // A String at index 0 marks a list that starts with an extra entry above the first
        // category.
        boolean hasAddCarItem = items.size() > 0 && items.get(0) instanceof String;
        holder.titleText.setText(Tools.nullToEmpty(name));
        // Reset before the branches so a recycled row does not keep an earlier prompt.
        holder.promptLayout.setVisibility(View.GONE);
        holder.gapView.setVisibility(View.VISIBLE);
        if (hasAddCarItem) {
            // 提示只显示在第一个PhotoFirstKind上
            for (Object next : items) {
                // Stops at the first PhotoFirstKind and compares by identity, so with [String, A,
                // ..., B] only A shows the prompt and hides its gap.
                if (next instanceof PhotoFirstKind) {
                    if (object == next) {
                        holder.promptLayout.setVisibility(View.VISIBLE);
                        holder.gapView.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        } else if (items.size() > 0 && !(items.get(0) instanceof String) && position == 0) {
            holder.promptLayout.setVisibility(View.VISIBLE);
            holder.gapView.setVisibility(View.GONE);
        } else {
            holder.promptLayout.setVisibility(View.GONE);
            holder.gapView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    private FirstKindHolder createFirstKindViewHolder(@NonNull ViewGroup parent) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.smart_edit_first_item, parent, false);
        return new FirstKindHolder(layout);
    }

    @NonNull
    private PhotoItemHolder createPhotoItemViewHolder(@NonNull ViewGroup parent) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.photo_edit_item, parent, false);
        return new PhotoItemHolder(layout);
    }

    @NonNull
    private SecondKindHolder createSecondKindViewHolder(@NonNull ViewGroup parent) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.smart_second_item, parent, false);
        return new SecondKindHolder(layout);
    }

    private void openClassify(ServerImageModel model) {
        viewModel.startClassifyFragment(model);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Strings and first-kind headers share type 1; anything that is neither of these nor a
        // PhotoSecondKind becomes type 3.
        if (items.get(position) instanceof String || items.get(position) instanceof PhotoFirstKind) {
            return 1;
        } else if (items.get(position) instanceof PhotoSecondKind) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the item class only while getItemViewType and
        // onCreateViewHolder keep the same mapping.
        if (holder instanceof FirstKindHolder) {
            bindFirstKind((FirstKindHolder) holder, position);
        } else if (holder instanceof SecondKindHolder) {
            bindSecondKind((SecondKindHolder) holder, position);
        } else {
            bindPhotoItem((PhotoItemHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return createFirstKindViewHolder(parent);
        } else if (viewType == 2) {
            return createSecondKindViewHolder(parent);
        } else {
            return createPhotoItemViewHolder(parent);
        }
    }

    private static class PhotoItemHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;
        TextView statusText;
        View deleteButton;

        PhotoItemHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.imageView);
            statusText = itemView.findViewById(R.id.textView);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }

    private static class FirstKindHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView titleSubText;
        LinearLayout promptLayout;
        View gapView;

        FirstKindHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            titleSubText = itemView.findViewById(R.id.titleSub);
            promptLayout = itemView.findViewById(R.id.promptLayout);
            gapView = itemView.findViewById(R.id.gap);
        }
    }

    private static class SecondKindHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        SecondKindHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textView);
        }
    }
}
