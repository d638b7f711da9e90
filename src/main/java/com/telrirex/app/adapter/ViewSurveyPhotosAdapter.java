/*
 * Displays a read-only survey photo list in which PhotoFirstKind category headers are followed by
 * AccessSurveyModel photos, each with its own layout. getItemViewType decides the row type by
 * class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Tapping a
 * photo gathers every photo in the list into a browser fragment. That fragment is pushed on the
 * activity's back stack and opened at the tapped photo.
 */
package com.telrirex.app.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrirex.app.fragment.PhotoBrowseFragment;
import com.telrirex.app.model.AccessSurveyModel;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.utils.ImageOptions;
import com.telrirex.core.BaseActivity;
import com.telrirex.survey.R;

import java.util.ArrayList;
import java.util.List;

import library.ServerImageFactory;

public class ViewSurveyPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Object> items;
    private final BaseActivity activity;

    public ViewSurveyPhotosAdapter(BaseActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    private Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item that is not an AccessSurveyModel gets type 0 and is bound as a
        // PhotoFirstKind.
        return getItem(position) instanceof AccessSurveyModel ? 1 : 0;
    }

    private static class KindViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView carNoText;

        KindViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            carNoText = itemView.findViewById(R.id.catNo);
        }
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;
        TextView contentText;

        PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.imageView);
            contentText = itemView.findViewById(R.id.content);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object object = getItem(position);
        if (getItemViewType(position) == 0) {
            KindViewHolder h = (KindViewHolder) holder;
            PhotoFirstKind firstKind = (PhotoFirstKind) object;
            h.titleText.setText(TextUtils.isEmpty(firstKind.name) ? "" : firstKind.name);
            // An empty carNo and the literal text "null" both leave the car number blank;
            // otherwise it is wrapped in parentheses, so X1 shows as (X1).
            if (TextUtils.isEmpty(firstKind.carNo) || "null".equals(firstKind.carNo)) {
                h.carNoText.setText("");
            } else {
                h.carNoText.setText(String.format("(%s)", firstKind.carNo));
            }
        } else {
            AccessSurveyModel survey = (AccessSurveyModel) object;
            PhotoViewHolder h = (PhotoViewHolder) holder;
            // Without an image level name only the second level name shows; otherwise both names
            // are combined through the second_kind_rename string.
            if (TextUtils.isEmpty(survey.imageLevelName)) {
                h.contentText.setText(survey.secondLevelName);
            } else {
                h.contentText.setText(activity.getResources().getString(R.string.second_kind_rename, survey.secondLevelName, survey.imageLevelName));
            }
            Glide.with(activity).load(survey.uri).apply(ImageOptions.normalOptions).into(h.photoImage);
            h.photoImage.setOnClickListener(v -> {
                // 收集所有照片，并记下被点击照片的位置
                ArrayList photos = new ArrayList<>();
                // The index counts photos only, because headers are skipped: for [Kind, P1, P2,
                // Kind, P3], tapping P3 gives 2. Matching is by identity, and the index stays 0 if
                // the tapped item is no longer in the list.
                int currIndex = 0;
                int currIndex1 = -1;
                for (Object l : items) {
                    if (l instanceof AccessSurveyModel) {
                        currIndex1++;
                        AccessSurveyModel item = (AccessSurveyModel) l;
                        photos.add(ServerImageFactory.buildFromSurvey(item));
                        if (object == item) {
                            currIndex = currIndex1;
                        }
                    }
                }
                // The browser fragment receives the photo list under "photos" and the start index
                // under "position".
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("photos", photos);
                bundle.putInt("position", currIndex);
                activity.pushFragmentToBackStack(PhotoBrowseFragment.class, bundle);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_photo_item1, parent, false);
            return new KindViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_photo_item2, parent, false);
            return new PhotoViewHolder(view);
        }
    }
}
