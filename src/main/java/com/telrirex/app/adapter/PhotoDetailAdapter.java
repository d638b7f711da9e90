/*
 * Adapts a three-level photo template (PhotoFirstKind groups, PhotoSecondKind sub-kinds, PhotoItem
 * leaves) to a RecyclerView. It also shows an optional header section of uncategorized
 * ServerImageModel images and, for injury or damage tasks, an "add" footer. GroupRecyclerAdapter
 * turns positions into rows using the count hooks here, then calls the bind* and create* hooks.
 * Every hook re-reads viewModel.getMTemplate(), so the view model owns that list. User actions are
 * sent either to PhotoActionListener or to view-model methods. Retry and delete handlers change
 * model lists in place and then fire the matching notify* call. In mode 2 the whole list collapses
 * to one smart-camera row.
 */
package com.telrirex.app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.dao.SurvayPhotoCacheDao;
import com.telrirex.app.dialog.SmartKindDialog;
import com.telrirex.app.dialog.TaskSelectPicDialog;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.PhotoSecondKind;
import com.telrirex.app.model.PhotoTemplateBaseModel;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.model.SmartKind;
import com.telrirex.app.utils.ImageOptions;
import com.telrirex.app.utils.TaskHelperKt;
import com.telrirex.app.utils.TaskPhotoHelper;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import library.ConfirmDialog;
import com.garnonia.loss.base.utils.StringUtils;
import library.ToastUtils;
import library.ScreenUtils;

import picture_library.PictureVideoPlayActivity;

/**
 * Supplies counts and binding for the grouped layout; the base class places group, sub-group
 * (parent), child, header and footer rows from these counts.
 */
public class PhotoDetailAdapter extends GroupRecyclerAdapter {
    private final PhotoViewModel viewModel;
    private final BaseActivity activity;
    private final LayoutInflater inflater;
    /**
     * Converted to pixels once from the application context; bindParent uses it for the row's top
     * and bottom padding.
     */
    private final int smallPadding = (int) ConfigAccess.getContext().getResources().getDimension(R.dimen.dp_10);
    /**
     * Used as the width and height of the "not provided" checkbox drawable in bindParent.
     */
    private final int largePadding = (int) ConfigAccess.getContext().getResources().getDimension(R.dimen.dp_16);
    private final PhotoActionListener listener;
    /**
     * Holds the list the view model returned at construction, and the same reference is assigned
     * to headerImages, so header rows and the retry handler in bindHeaderImage index the same
     * list.
     */
    private List<ServerImageModel> unCategorizedList;
    /**
     * Only the value 2 changes behaviour (a single smart row); any other value defers to the base
     * class counts and types.
     */
    private int mode = 0;

    /**
     * Implemented by the hosting screen; the adapter only reports which kind was tapped and leaves
     * capture, picking and navigation to the implementer.
     */
    public interface PhotoActionListener {
        void onSmartKindPick(SmartKind smartKind);

        void onVideoPick(PhotoFirstKind photoFirstKind, PhotoSecondKind photoSecondKind);

        /**
         * The second-kind argument can be null when the call comes from the group's smart-classify
         * label in bindGroup.
         */
        void onCameraPick(PhotoFirstKind photoFirstKind, PhotoSecondKind photoSecondKind);

        /**
         * Reached from the third option of TaskSelectPicDialog, for any choice other than camera
         * or album.
         */
        void onOtherPick(PhotoFirstKind photoFirstKind, PhotoSecondKind photoSecondKind);

        void onAlbumPick(PhotoFirstKind photoFirstKind, PhotoSecondKind photoSecondKind);

        /**
         * Fired by the footer row when the task is not finished.
         */
        void onAddClick();
    }

    /**
     * The header list and footer flag are read once here; a later change to the view model's
     * injury/damage flag does not add or remove the footer until a new adapter is built.
     */
    public PhotoDetailAdapter(BaseActivity baseActivity, PhotoViewModel photoViewModel, PhotoActionListener photoActionListener) {
        this.activity = baseActivity;
        this.inflater = LayoutInflater.from(baseActivity);
        this.listener = photoActionListener;
        this.viewModel = photoViewModel;
        this.unCategorizedList = viewModel.getUnCategorizedList();
        headerImages = unCategorizedList;
        hasFooter = viewModel.isInjuryOrDamage();
    }

    /**
     * Picks both endpoint and object id from proOrderOperation: 2 uses the damage endpoint with
     * damageId, anything else the injured endpoint with injureId. The local template is changed
     * only in onNext, so a failed request leaves the group in place and shows the error message.
     */
    private void removeItem(int position, PhotoFirstKind photoFirstKind) {
        String remove_url = viewModel.mTask.proOrderOperation == 2 ? "/web-ss/app/task/damage/remove" : "/web-ss/app/task/injured/remove";
        RxRestClient.create().url(remove_url).params("taskId", viewModel.mTask.taskId).params("objectId", viewModel.mTask.proOrderOperation == 2 ? photoFirstKind.damageId : photoFirstKind.injureId).build().postCias(String.class).subscribe(new BaseProgressObserver<String>(activity) {
            @Override
            public void onNext(String str) {
                removeFromTemplate(position, photoFirstKind);
                ToastUtils.show(R.string.delete_completed);
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                ToastUtils.show(th.getMessage());
            }
        });
    }

    /**
     * Removes the kind by list lookup rather than by index, then lets the view model refresh the
     * whole UI instead of notifying a single range.
     */
    private void removeFromTemplate(int position, PhotoFirstKind photoFirstKind) {
        viewModel.getMTemplate().remove(photoFirstKind);
        viewModel.refreshUI();
    }

    /**
     * Chooses colour, text and icon together so the three always agree; the text wording depends
     * on whether the task is a damage (2) or injury operation.
     */
    private void updateCompleteStatus(TextView classifyText, boolean infoCompleted) {
        int color;
        String text;
        Drawable drawable;
        if (infoCompleted) {
            color = ContextCompat.getColor(activity, R.color.green_passed);
            text = viewModel.mTask.proOrderOperation == 2 ? activity.getString(R.string.damage_complete) : activity.getString(R.string.injure_complete);
            drawable = ContextCompat.getDrawable(activity, R.drawable.tips_ic_success);
        } else {
            color = ContextCompat.getColor(activity, R.color.red_error);
            text = viewModel.mTask.proOrderOperation == 2 ? activity.getString(R.string.damage_uncomplete) : activity.getString(R.string.injure_uncomplete);
            drawable = ContextCompat.getDrawable(activity, R.drawable.tips_ic_failure);
        }
        classifyText.setTextColor(color);
        classifyText.setText(text);
        // setCompoundDrawables draws nothing sensible without bounds, so the icon gets an 18dp
        // square; a null drawable simply leaves the text without an icon.
        if (null != drawable) {
            drawable.setBounds(0, 0, ScreenUtils.dp2px(18.0f), ScreenUtils.dp2px(18.0f));
        }
        classifyText.setCompoundDrawables(drawable, null, null, null);
    }

    public int getMode() {
        return mode;
    }

    @Override
    int getChildCount(int groupPosition, int parentPosition) {
        PhotoFirstKind userModel = viewModel.getMTemplate().get(groupPosition);
        // checked == 1 marks a collapsed group; bindGroup's toggle sets it, so collapsed groups
        // contribute no leaf rows.
        if (userModel.checked == 1) {
            return 0;
        }
        if (userModel.secondLevelList == null) {
            return 0;
        }
        if (userModel.secondLevelList.get(parentPosition) == null) {
            return 0;
        }
        // Optional sub-kinds ("0") that the user marked as not provided hide their leaves while
        // the sub-kind row itself stays.
        if ("0".equals(userModel.secondLevelList.get(parentPosition).mustProvide)) {
            if (userModel.secondLevelList.get(parentPosition).checked) {
                return 0;
            }
        }
        return userModel.secondLevelList.get(parentPosition).leafList.size();
    }

    /**
     * The add button appears only on the last leaf of a sub-kind whose allowAdd is "1". Example:
     * three leaves give child indexes 0 to 2, and only index 2 (count 3 minus 1) is checked. Any
     * exception from mapping a non-child position is treated as "not allowed".
     */
    public final boolean isPhotoAddAllowed(int adapterPosition) {
        try {
            int group = getGroupPosition(adapterPosition);
            int sub = getParentPosition(adapterPosition);
            int item = getChildPosition(adapterPosition);
            if (item == getChildCount(group, sub) - 1) {
                PhotoItem photoItem = viewModel.getMTemplate().get(group).secondLevelList.get(sub).leafList.get(item);
                if ("1".equals(photoItem.allowAdd)) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public void setMode(int i) {
        this.mode = i;
    }

    /**
     * Mode 2 reports one row, and getItemViewType maps it to type 0, the smart holder.
     */
    @Override
    public int getItemCount() {
        // Mode 2 shows only the smart-camera entry
        if (mode == 2) {
            return 1;
        }
        return super.getItemCount();
    }

    /**
     * Type 0 is what onCreateViewHolder turns into a SmartViewHolder, so mode 2 always gets the
     * smart layout.
     */
    @Override
    public int getItemViewType(int i) {
        if (mode == 2) {
            return 0;
        }
        return super.getItemViewType(i);
    }

    /**
     * One group per PhotoFirstKind in the template, read live on each call.
     */
    @Override
    int getGroupCount() {
        return viewModel.getMTemplate().size();
    }

    @Override
    int getSubGroupCount(int groupCount) {
        if (viewModel.getMTemplate().get(groupCount).secondLevelList == null) {
            return 0;
        }
        if (viewModel.getMTemplate().get(groupCount).checked == 1) {
            return 0;
        }
        return viewModel.getMTemplate().get(groupCount).secondLevelList.size();
    }

    @Override
    void bindChild(RecyclerView.ViewHolder holder, final int position, int groupPosition, int childPosition, int itemCount, @NonNull List<Object> payload) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        childViewHolder.textLayout.setVisibility(View.GONE);
        final PhotoFirstKind photoFirstKind = viewModel.getMTemplate().get(groupPosition);
        final PhotoSecondKind photoSecondKind = photoFirstKind.secondLevelList.get(childPosition);
        final PhotoItem photoItem = photoSecondKind.leafList.get(itemCount);
        bindImageInfo(childViewHolder, photoItem.serverImageModel);
        boolean photoAllowed = isPhotoAddAllowed(position);
        // Leaves with even index (0, 2, ...) get a 13dp left margin and odd ones 2dp, which
        // alternates the offset between consecutive leaves.
        boolean bt = itemCount % 2 == 0;
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) childViewHolder.imgContent.getLayoutParams();
        layoutParams2.leftMargin = ScreenUtils.dp2px(bt ? 13.0f : 2.0f);
        childViewHolder.imgContent.setLayoutParams(layoutParams2);
        childViewHolder.frameLayout.setPadding(0, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.dp_10));
        // A non-empty payload is a partial update that only paints the warning background; the
        // rest of the row keeps its previous binding. A full bind resets the background to
        // transparent first.
        if (!payload.isEmpty()) {
            childViewHolder.imgContent.setBackgroundResource(R.drawable.photo_item_warn_bg);
            return;
        }
        childViewHolder.imgContent.setBackgroundColor(0);
        // Accessibility text uses the 1-based leaf number, and the add button uses the number
        // after it (index + 2), describing the next slot.
        childViewHolder.imgContent.setContentDescription(activity.getString(R.string.description, photoSecondKind.name, itemCount + 1));
        if (photoAllowed) {
            childViewHolder.addView.setContentDescription(activity.getString(R.string.description, photoSecondKind.name, itemCount + 2));
            childViewHolder.addView.setVisibility(View.VISIBLE);
            // Video leaves always go to video capture. Non-part-time tasks and pro-nine or pro-ten
            // tasks get a camera/album/other choice. Other part-time tasks go straight to the
            // camera.
            childViewHolder.addView.setOnClickListener(view -> {
                if ("1".equals(photoItem.isVideo)) {
                    PhotoDetailAdapter.this.listener.onVideoPick(photoFirstKind, photoSecondKind);
                } else if ((!viewModel.isPartTimeTask() || TaskHelperKt.isProNine(viewModel.mTask) || TaskHelperKt.isProTen(viewModel.mTask))) {
                    new TaskSelectPicDialog(activity, selectPicEnum -> {
                        if (selectPicEnum == TaskSelectPicDialog.SelectPicEnum.CAMERA) {
                            PhotoDetailAdapter.this.listener.onCameraPick(photoFirstKind, photoSecondKind);
                        } else if (selectPicEnum == TaskSelectPicDialog.SelectPicEnum.ALBUM) {
                            PhotoDetailAdapter.this.listener.onAlbumPick(photoFirstKind, photoSecondKind);
                        } else {
                            PhotoDetailAdapter.this.listener.onOtherPick(photoFirstKind, photoSecondKind);
                        }
                    }).show();
                } else {
                    PhotoDetailAdapter.this.listener.onCameraPick(photoFirstKind, photoSecondKind);
                }
            });
        } else {
            childViewHolder.addView.setContentDescription("");
            childViewHolder.addView.setVisibility(View.GONE);
        }
        childViewHolder.tipsTag.setVisibility(View.GONE);
        childViewHolder.deleteView.setVisibility(View.VISIBLE);
        // The confirm message depends on whether the leaf is a video; the actual removal is left
        // to viewModel.deletePhotoItem after the user confirms.
        String string = "1".equals(photoItem.isVideo) ? "确定要删除视频？" : "确定要删除照片？";
        childViewHolder.deleteView.setOnClickListener(view -> {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
            builder.setMessage(string);
            builder.setConfirmText("删除");
            builder.setOnConfirmListener(() -> {
                viewModel.deletePhotoItem(photoSecondKind, photoItem);
            });
            builder.create().show();
        });
        // Four display states: nothing taken yet shows an empty slot; uploadStatus 3 shows
        // success; 2 shows failure with a retry tap; any other status shows the spinning uploading
        // indicator. The tips tag appears on empty slots only when the item is not marked
        // necessary ("1").
        if (!photoItem.isPhotoTaken()) {
            childViewHolder.tipsTag.setVisibility("1".equals(photoItem.necessary) ? View.GONE : View.VISIBLE);
            childViewHolder.deleteView.setVisibility(View.GONE);
            childViewHolder.bottomLayout.setVisibility(View.GONE);
            childViewHolder.failImg.setVisibility(View.GONE);
            // Each state except uploading cancels the spinner, because holders are recycled and
            // the animator keeps running otherwise.
            childViewHolder.spinAnimator.cancel();
        } else if (photoItem.serverImageModel.uploadStatus == 3) {
            childViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            childViewHolder.failImg.setVisibility(View.GONE);
            childViewHolder.progressIcon.setVisibility(View.VISIBLE);
            childViewHolder.spinAnimator.cancel();
            childViewHolder.progressIcon.setImageResource(R.drawable.over_pic_success);
            // The animator leaves the icon at an arbitrary angle, so the success icon is reset
            // upright.
            childViewHolder.progressIcon.setRotation(0.0f);
            if ("1".equals(photoItem.isVideo)) {
                childViewHolder.label.setText(R.string.vid_uploading_success);
            } else {
                childViewHolder.label.setText(R.string.pic_uploading_success);
            }
            childViewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else if (photoItem.serverImageModel.uploadStatus == 2) {
            childViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            childViewHolder.failImg.setVisibility(View.VISIBLE);
            childViewHolder.progressIcon.setVisibility(View.GONE);
            childViewHolder.spinAnimator.cancel();
            childViewHolder.label.setText(R.string.fail_reupload);
            childViewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.red_error));
            // Retry checks whether the local file still exists before re-uploading. It also
            // applies the rule that the item has no remote uri and, for videos, no imageId. If the
            // file is gone under those rules, the cached record is dropped and the slot is cleared
            // (last leaf) or removed (other leaves). Otherwise the status becomes 1 and the row
            // rebinds into the uploading branch.
            childViewHolder.failImg.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(photoItem.serverImageModel.localPath) && TextUtils.isEmpty(photoItem.serverImageModel.uri) && !new File(photoItem.serverImageModel.localPath).exists() && (!"1".equals(photoItem.isVideo) || TextUtils.isEmpty(photoItem.serverImageModel.imageId))) {
                    SurvayPhotoCacheDao.deleteById(photoItem.serverImageModel.id);
                    // A sub-kind keeps at least one leaf: the only leaf is emptied instead of
                    // removed, so the slot stays and can be filled again.
                    if (photoSecondKind.leafList.size() == 1) {
                        photoItem.serverImageModel = null;
                        PhotoDetailAdapter.this.notifyItemChanged(childViewHolder.getAdapterPosition());
                    } else {
                        photoSecondKind.leafList.remove(photoItem);
                        PhotoDetailAdapter.this.notifyItemRemoved(childViewHolder.getAdapterPosition());
                    }
                    ToastUtils.show(R.string.file_already_deleted);
                    return;
                }
                photoItem.serverImageModel.uploadStatus = 1;
                UploadImageService.start(activity, photoItem.serverImageModel);
                PhotoDetailAdapter.this.notifyItemChanged(childViewHolder.getAdapterPosition());
            });
        } else {
            childViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            childViewHolder.failImg.setVisibility(View.GONE);
            childViewHolder.progressIcon.setVisibility(View.VISIBLE);
            childViewHolder.progressIcon.setImageResource(R.drawable.upload_ic_loading);
            childViewHolder.spinAnimator.start();
            childViewHolder.label.setText(R.string.uploading);
            childViewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        // Preview source: an untaken video shows a sample-video drawable; an untaken photo shows
        // its sample uri with CRLF pairs stripped; a taken item shows its own image path.
        Object uri;
        if (!photoItem.isPhotoTaken() && "1".equals(photoItem.isVideo)) {
            uri = Integer.valueOf(R.drawable.sample_video);
        } else if (!photoItem.isPhotoTaken()) {
            uri = null == photoItem.sampleUri ? null : photoItem.sampleUri.replace("\r\n", "");
        } else {
            uri = photoItem.serverImageModel.getImagePath();
        }
        Object source = uri;
        // A null source or an empty string falls back to a generic drawable, so Glide always gets
        // something to load.
        if (source == null || ((source instanceof String) && TextUtils.isEmpty((String) source))) {
            source = Integer.valueOf(R.drawable.case_pic_else);
        }
        Glide.with(activity).load(source).apply(ImageOptions.roundedPlaceholderOptions).into(childViewHolder.imageView);
        // Tapping a taken video plays it, a taken photo opens classification, and an empty slot
        // starts capture of the matching type.
        childViewHolder.imgContent.setOnClickListener(view -> {
            if (photoItem.isPhotoTaken() && "1".equals(photoItem.isVideo)) {
                Intent intent = new Intent(activity, PictureVideoPlayActivity.class);
                boolean localFileExists = true;
                if (TextUtils.isEmpty(photoItem.serverImageModel.localPath) || !new File(photoItem.serverImageModel.localPath).exists()) {
                    localFileExists = false;
                }
                // The local file is used whenever it exists or the upload has not succeeded. Only
                // an uploaded video (status 3) whose local file is missing plays from the remote
                // uri.
                if (localFileExists || photoItem.serverImageModel.uploadStatus != 3) {
                    intent.putExtra("video_path", photoItem.serverImageModel.localPath);
                } else {
                    intent.putExtra("video_path", photoItem.serverImageModel.uri);
                }
                activity.startActivity(intent);
            } else if (photoItem.isPhotoTaken()) {
                viewModel.startClassifyFragment(photoItem.serverImageModel);
            } else if ("1".equals(photoItem.isVideo)) {
                PhotoDetailAdapter.this.listener.onVideoPick(photoFirstKind, photoSecondKind);
            } else {
                PhotoDetailAdapter.this.listener.onCameraPick(photoFirstKind, photoSecondKind);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof SmartViewHolder) {
            bindSmartHolder((SmartViewHolder) holder);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * bound makes sure the click listeners are attached once per holder instance, however often it
     * is rebound.
     */
    private static class SmartViewHolder extends RecyclerView.ViewHolder {
        private final View albumSelectLayout;
        private final View clickLayout;
        private boolean bound;
        private final TextView smartSwitch;

        SmartViewHolder(View itemView) {
            super(itemView);
            smartSwitch = itemView.findViewById(R.id.smartSwitch);
            clickLayout = itemView.findViewById(R.id.clickLayout);
            albumSelectLayout = itemView.findViewById(R.id.album_select);
        }
    }

    /**
     * kindList is captured at the first bind. Later binds of the same holder return early, so a
     * different list returned afterwards is not seen by this holder.
     */
    protected void bindSmartHolder(SmartViewHolder holder) {
        if (holder.bound) {
            return;
        }
        List<SmartKind> kindList = viewModel.getSmartKindList();
        holder.smartSwitch.setOnClickListener(v -> viewModel.switchMode());
        holder.clickLayout.setOnClickListener(v -> viewModel.startSmartCamera(kindList.get(0)));
        // With exactly one smart kind the pick is reported directly; with more, a SmartKindDialog
        // lets the user choose and reports through the same listener method.
        holder.albumSelectLayout.setOnClickListener(v -> {
            if (kindList.size() == 1) {
                listener.onSmartKindPick(kindList.get(0));
            } else {
                new SmartKindDialog(activity, kindList, false, listener::onSmartKindPick).show();
            }
        });
        holder.bound = true;
    }

    SmartViewHolder createSmartHolder(ViewGroup parent) {
        return new SmartViewHolder(inflater.inflate(R.layout.photo_smart_item, parent, false));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return createSmartHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView addIcon;
        LinearLayout clickLayout;
        LinearLayout footContent;
        TextView textView;

        FooterViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.textView);
            this.clickLayout = (LinearLayout) view.findViewById(R.id.clickLayout);
            this.footContent = (LinearLayout) view.findViewById(R.id.footContent);
            this.addIcon = (ImageView) view.findViewById(R.id.iv_add);
        }
    }

    @Override // com.telrirex.app.adapter.GroupRecyclerAdapter
    protected void bindFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        footerViewHolder.textView.setText(viewModel.mTask.proOrderOperation == 2 ? R.string.damage_add : R.string.injure_add);
        footerViewHolder.footContent.setVisibility(getGroupCount() >= 5 ? View.GONE : View.VISIBLE);
        boolean isTaskFinish = "closed".equals(viewModel.mTask.taskStatus) || "work_completed".equals(viewModel.mTask.taskStatus);
        if (isTaskFinish) {
            footerViewHolder.textView.setTextColor(ContextCompat.getColor(activity, R.color.input_hint_color));
            footerViewHolder.addIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_add_gray));
            return;
        }
        footerViewHolder.clickLayout.setOnClickListener(v -> listener.onAddClick());
        footerViewHolder.textView.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        footerViewHolder.addIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_add));
    }

    private static class ChildViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder owns one rotation animator on progressIcon: 0 to 360 degrees in 1s, linear,
         * repeating forever (-1), started only in the uploading state.
         */
        ObjectAnimator spinAnimator;
        View addView;
        View deleteView;
        LinearLayout bottomLayout;
        View imgContent;
        ImageView failImg;
        ImageView imageView;
        TextView label;
        RelativeLayout frameLayout;
        ImageView tipsTag;
        ImageView progressIcon;
        TextView statusText;
        TextView timeText;
        View textLayout;

        ChildViewHolder(View view) {
            super(view);
            this.addView = view.findViewById(R.id.addImg);
            this.imgContent = view.findViewById(R.id.img_content);
            this.bottomLayout = (LinearLayout) view.findViewById(R.id.bottom);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.failImg = (ImageView) view.findViewById(R.id.failImg);
            this.label = (TextView) view.findViewById(R.id.textview);
            this.frameLayout = (RelativeLayout) view.findViewById(R.id.frame);
            this.deleteView = view.findViewById(R.id.delete);
            this.tipsTag = (ImageView) view.findViewById(R.id.tips_tag);
            this.progressIcon = (ImageView) view.findViewById(R.id.progress);
            this.statusText = view.findViewById(R.id.textViewStatus);
            this.timeText = view.findViewById(R.id.textViewTime);
            this.textLayout = view.findViewById(R.id.textViewLayout);
            this.spinAnimator = ObjectAnimator.ofFloat(this.progressIcon, "rotation", 0.0f, 360.0f);
            this.spinAnimator.setInterpolator(new LinearInterpolator());
            this.spinAnimator.setDuration(1000L);
            this.spinAnimator.setRepeatCount(-1);
        }
    }

    private static class ParentViewHolder extends RecyclerView.ViewHolder {
        TextView checkBox;
        LinearLayout rootLayout;
        TextView titleText;

        ParentViewHolder(View view) {
            super(view);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.parent_root);
            this.titleText = (TextView) view.findViewById(R.id.titleText);
            this.checkBox = (TextView) view.findViewById(R.id.checkbox);
        }
    }

    /**
     * closeStub and jumpStub are ViewStubs; making them visible inflates them, and the ids looked
     * up later through itemRoot (rightText, ic_down, layout, jumText, jumpLayout) exist only after
     * that.
     */
    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView catNoText;
        TextView classifyText;
        ViewStub closeStub;
        ImageView deleteIcon;
        View gapView;
        ImageView guideImage;
        LinearLayout itemRoot;
        ViewStub jumpStub;
        View paddingView;
        TextView promptText;
        View promptView;
        TextView tipsText;
        TextView titleText;

        GroupViewHolder(View view) {
            super(view);
            this.itemRoot = (LinearLayout) view.findViewById(R.id.item_root);
            this.gapView = view.findViewById(R.id.gap);
            this.tipsText = (TextView) view.findViewById(R.id.tips2);
            this.guideImage = (ImageView) view.findViewById(R.id.guideView);
            this.promptView = view.findViewById(R.id.promptView);
            this.promptText = (TextView) view.findViewById(R.id.promptViewText);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.catNoText = (TextView) view.findViewById(R.id.catNo);
            this.classifyText = (TextView) view.findViewById(R.id.intelligent_classification);
            this.closeStub = (ViewStub) view.findViewById(R.id.closeStub);
            this.jumpStub = (ViewStub) view.findViewById(R.id.jumpStub);
            this.deleteIcon = (ImageView) view.findViewById(R.id.delete);
            this.paddingView = view.findViewById(R.id.padding);
        }
    }

    @Override // com.telrirex.app.adapter.GroupRecyclerAdapter
    RecyclerView.ViewHolder createParentViewHolder(ViewGroup viewGroup) {
        return new ParentViewHolder(inflater.inflate(R.layout.photo_parent_item, viewGroup, false));
    }

    @Override // com.telrirex.app.adapter.GroupRecyclerAdapter
    RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup) {
        return new FooterViewHolder(inflater.inflate(R.layout.photo_footer_item, viewGroup, false));
    }

    @Override // com.telrirex.app.adapter.GroupRecyclerAdapter
    RecyclerView.ViewHolder createGroupViewHolder(ViewGroup viewGroup) {
        return new GroupViewHolder(inflater.inflate(R.layout.photo_group_item, viewGroup, false));
    }

    @Override // com.telrirex.app.adapter.GroupRecyclerAdapter
    RecyclerView.ViewHolder createChildViewHolder(ViewGroup viewGroup) {
        return new ChildViewHolder(inflater.inflate(R.layout.photo_child_item, viewGroup, false));
    }

    /**
     * Forces a full rebind of every row; counts are recomputed from the view model's current
     * template.
     */
    public synchronized void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    void bindParent(RecyclerView.ViewHolder holder, final int position, final int groupPosition, final int parentPosition) {
        int i;
        ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
        final PhotoFirstKind photoFirstKind = viewModel.getMTemplate().get(groupPosition);
        final PhotoSecondKind photoSecondKind = photoFirstKind.secondLevelList.get(parentPosition);
        if (photoSecondKind.isShow) {
            LinearLayout linearLayout = parentViewHolder.rootLayout;
            if (parentPosition == 0) {
                i = smallPadding * 2;
            } else {
                i = smallPadding;
            }
            linearLayout.setPadding(0, i, 0, smallPadding);
            parentViewHolder.itemView.getLayoutParams().height = -2;
        } else {
            parentViewHolder.itemView.getLayoutParams().height = 0;
        }
        parentViewHolder.rootLayout.setContentDescription(String.valueOf(photoSecondKind.name));
        TextView titleText = parentViewHolder.titleText;
        boolean nameEmpty = StringUtils.isEmpty(photoSecondKind.name);
        // Only the text before the first '-' is shown, so a name "A-B" displays as "A"; an empty
        // name shows nothing.
        titleText.setText(nameEmpty ? "" : photoSecondKind.name.split("-")[0]);
        parentViewHolder.checkBox.setVisibility(View.GONE);
        // The "not provided" checkbox exists only for optional sub-kinds (mustProvide "0"); its
        // icon reflects the current checked flag.
        if (!"0".equals(photoSecondKind.mustProvide)) {
            parentViewHolder.checkBox.setVisibility(View.GONE);
            return;
        }
        parentViewHolder.checkBox.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(activity, photoSecondKind.checked ? R.drawable.photo_ic_checked : R.drawable.photo_ic_nor);
        if (drawable != null) {
            drawable.setBounds(0, 0, largePadding, largePadding);
            parentViewHolder.checkBox.setCompoundDrawables(drawable, null, null, null);
            parentViewHolder.checkBox.setText(R.string.not_provide1);
        }
        // All sub-kinds in the group sharing this code are collected and toggled together, so
        // entries with the same code always change their checked state as a set.
        parentViewHolder.checkBox.setOnClickListener(view -> {
            final List<PhotoSecondKind> list = new ArrayList<PhotoSecondKind>();
            for (PhotoSecondKind photoSecondKind2 : photoFirstKind.secondLevelList) {
                if (photoSecondKind2.code.equals(photoSecondKind.code)) {
                    list.add(photoSecondKind2);
                }
            }
            viewModel.requestCheckChange(list, !photoSecondKind.checked);
        });
    }

    private void bindImageInfo(ChildViewHolder childViewHolder, ServerImageModel serverImageModel) {
    }

    @Override
    void bindHeaderView(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        groupViewHolder.titleText.setText(activity.getString(R.string.smart_photo_title));
        groupViewHolder.catNoText.setTextColor(ContextCompat.getColor(activity, R.color.gray_96));
        groupViewHolder.catNoText.setText("(可点击照片进行修改分类)");
        groupViewHolder.titleText.setTextColor(activity.getResources().getColor(R.color.gray_38));
        groupViewHolder.promptView.setVisibility(View.VISIBLE);
        groupViewHolder.paddingView.setVisibility(View.GONE);
        groupViewHolder.gapView.setVisibility(View.GONE);
        groupViewHolder.closeStub.setVisibility(View.GONE);
        groupViewHolder.deleteIcon.setVisibility(View.GONE);
        groupViewHolder.jumpStub.setVisibility(View.GONE);
        groupViewHolder.classifyText.setVisibility(View.GONE);
    }

    @Override
    void bindHeaderImage(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        childViewHolder.tipsTag.setVisibility(View.GONE);
        final ServerImageModel serverImageModel = unCategorizedList.get(position - 1);
        bindImageInfo(childViewHolder, serverImageModel);
        boolean needIdentification = 1 == serverImageModel.kind;
        childViewHolder.textLayout.setVisibility(needIdentification ? View.VISIBLE : View.GONE);
        childViewHolder.addView.setContentDescription("");
        childViewHolder.addView.setVisibility(View.GONE);
        // Odd header positions (the first, third, ... image) get the dp_15 left margin and even
        // ones dp_6, alternating in the opposite sense from leaf rows.
        boolean z = position % 2 == 1;
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) childViewHolder.imgContent.getLayoutParams();
        layoutParams2.leftMargin = activity.getResources().getDimensionPixelSize(z ? R.dimen.dp_15 : R.dimen.dp_6);
        childViewHolder.imgContent.setLayoutParams(layoutParams2);
        childViewHolder.frameLayout.setPadding(0, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        childViewHolder.deleteView.setVisibility(View.VISIBLE);
        if (serverImageModel.uploadStatus == 3) {
            childViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            childViewHolder.failImg.setVisibility(View.GONE);
            childViewHolder.progressIcon.setVisibility(View.VISIBLE);
            childViewHolder.spinAnimator.cancel();
            childViewHolder.progressIcon.setImageResource(R.drawable.over_pic_success);
            childViewHolder.progressIcon.setRotation(0.0f);
            childViewHolder.label.setText(R.string.pic_uploading_success);
            childViewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else if (serverImageModel.uploadStatus == 2) {
            if (needIdentification) {
                childViewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.orange_text));
                childViewHolder.statusText.setText("识别失败");
                childViewHolder.bottomLayout.setVisibility(View.GONE);
                childViewHolder.failImg.setVisibility(View.GONE);
                childViewHolder.progressIcon.setVisibility(View.GONE);
                childViewHolder.spinAnimator.cancel();
            } else {
                childViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                childViewHolder.failImg.setVisibility(View.VISIBLE);
                childViewHolder.progressIcon.setVisibility(View.GONE);
                childViewHolder.spinAnimator.cancel();
                childViewHolder.label.setText(R.string.fail_reupload);
                childViewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.red_error));
                // Nothing happens when both uri and localPath are empty. Otherwise a re-upload
                // starts if a remote uri exists or the local file is still on disk. Only a missing
                // local file without a uri deletes the cached record and drops the image from the
                // list.
                childViewHolder.failImg.setOnClickListener(view -> {
                    if (TextUtils.isEmpty(serverImageModel.uri) && TextUtils.isEmpty(serverImageModel.localPath)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(serverImageModel.uri) || TextUtils.isEmpty(serverImageModel.localPath) || new File(serverImageModel.localPath).exists()) {
                        serverImageModel.uploadStatus = 1;
                        UploadImageService.start(activity, serverImageModel);
                        notifyItemChanged(childViewHolder.getAdapterPosition());
                        return;
                    }
                    SurvayPhotoCacheDao.deleteById(serverImageModel.id);
                    unCategorizedList.remove(serverImageModel);
                    // Removing the last uncategorized image triggers a full refresh instead of a
                    // single removal, because the whole header section changes size.
                    if (unCategorizedList.isEmpty()) {
                        notifyDataSetChanged();
                    } else {
                        notifyItemRemoved(childViewHolder.getAdapterPosition());
                    }
                    ToastUtils.show(R.string.file_already_deleted);
                });
            }
        } else if (needIdentification) {
            childViewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.gray_96));
            childViewHolder.statusText.setText("识别中...");
            childViewHolder.bottomLayout.setVisibility(View.GONE);
            childViewHolder.failImg.setVisibility(View.GONE);
            childViewHolder.progressIcon.setVisibility(View.GONE);
            childViewHolder.spinAnimator.cancel();
        } else {
            childViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            childViewHolder.failImg.setVisibility(View.GONE);
            childViewHolder.progressIcon.setVisibility(View.VISIBLE);
            childViewHolder.progressIcon.setImageResource(R.drawable.upload_ic_loading);
            childViewHolder.spinAnimator.start();
            childViewHolder.label.setText(R.string.uploading);
            childViewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        // Header images always load their own path; unlike leaf rows there is no sample or
        // fallback drawable here.
        Glide.with(activity).load(serverImageModel.getImagePath()).apply(ImageOptions.roundedPlaceholderOptions).into(childViewHolder.imageView);
        childViewHolder.deleteView.setOnClickListener(view -> {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
            builder.setMessage("确定要删除照片？");
            builder.setConfirmText("删除");
            builder.setOnConfirmListener(() -> {
                viewModel.deleteImage(serverImageModel);
            });
            builder.create().show();
        });
        childViewHolder.imgContent.setOnClickListener(view -> viewModel.startClassifyFragment(serverImageModel));
    }

    @Override // com.telrirex.app.adapter.GroupRecyclerAdapter
    void bindGroup(RecyclerView.ViewHolder holder, int position, final int groupPosition, @NonNull List<Object> payload) {
        String tips;
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        final PhotoFirstKind photoFirstKind = viewModel.getMTemplate().get(groupPosition);
        boolean z = photoFirstKind.secondLevelList != null && photoFirstKind.secondLevelList.size() > 0;
        groupViewHolder.paddingView.setVisibility(View.GONE);
        // The separator gap is hidden only on the very first row of a list without a header.
        groupViewHolder.gapView.setVisibility((hasHeader() || position > 0) ? View.VISIBLE : View.GONE);
        boolean isProTen = TaskHelperKt.isProTen(viewModel.mTask);
        // The prompt appears only on the first row when there is no header and the task is not
        // pro-ten; pro-nine tasks replace its text.
        groupViewHolder.promptView.setVisibility((isProTen || hasHeader() || position != 0) ? View.GONE : View.VISIBLE);
        boolean isProNine = TaskHelperKt.isProNine(viewModel.mTask);
        if (groupViewHolder.promptView.getVisibility() == View.VISIBLE && isProNine) {
            groupViewHolder.promptText.setText("日费用清单及事故认定书请传输在\"其他\"");
        }
        boolean isProOrder = TaskHelperKt.isProNine(viewModel.mTask) || TaskHelperKt.isProTen(viewModel.mTask);
        // Tips come from the first sub-kind and are shown only for pro-nine or pro-ten tasks whose
        // first sub-kind has non-empty tips.
        boolean switchOn = (!isProOrder || !z || TextUtils.isEmpty(photoFirstKind.secondLevelList.get(0).tips)) ? false : true;
        if (switchOn) {
            tips = photoFirstKind.secondLevelList.get(0).tips;
            groupViewHolder.tipsText.setText(tips);
            groupViewHolder.tipsText.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.tipsText.setVisibility(View.GONE);
        }
        // The guide icon appears when the first sub-kind has a guideUri, and it opens that uri in
        // the web page activity.
        final boolean containsGuide = z && !TextUtils.isEmpty(photoFirstKind.secondLevelList.get(0).guideUri);
        if (containsGuide) {
            groupViewHolder.guideImage.setVisibility(View.VISIBLE);
            groupViewHolder.guideImage.setOnClickListener(view -> {
                String string2 = photoFirstKind.secondLevelList.get(0).guideUri;
                PageWebViewActivity.startActivity(activity, string2);
            });
        } else {
            groupViewHolder.guideImage.setVisibility(View.GONE);
        }
        groupViewHolder.titleText.setTextColor(activity.getResources().getColor(R.color.gray_38));
        // A partial update for injury or damage lists only re-sets the numbered title, 1-based
        // (group 0 shows position 1), and skips the rest of the binding.
        if (!payload.isEmpty() && viewModel.isInjuryOrDamage()) {
            String string2 = viewModel.mTask.proOrderOperation == 2 ? activity.getString(R.string.damage_position, groupPosition + 1) : activity.getString(R.string.injure_position, groupPosition + 1);
            groupViewHolder.titleText.setText(string2);
            return;
        }
        groupViewHolder.itemRoot.setContentDescription(String.valueOf(photoFirstKind.name));
        groupViewHolder.titleText.setText(TextUtils.isEmpty(photoFirstKind.name) ? "" : photoFirstKind.name.replace("（需标注车牌）", ""));
        groupViewHolder.catNoText.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        // The literal string "null" is treated the same as an empty plate number.
        if (TextUtils.isEmpty(photoFirstKind.carNo) || "null".equals(photoFirstKind.carNo)) {
            groupViewHolder.catNoText.setText("");
        } else {
            groupViewHolder.catNoText.setText(activity.getString(R.string.car_no_format1, photoFirstKind.carNo));
        }
        // A group with tips gets the collapse control; the arrow starts at 180 degrees when the
        // group is already collapsed.
        if (TextUtils.isEmpty(photoFirstKind.tips)) {
            groupViewHolder.closeStub.setVisibility(View.GONE);
        } else {
            groupViewHolder.closeStub.setVisibility(View.VISIBLE);
            final TextView rightText = (TextView) groupViewHolder.itemRoot.findViewById(R.id.rightText);
            final ImageView arrow = (ImageView) groupViewHolder.itemRoot.findViewById(R.id.ic_down);
            arrow.setRotation(photoFirstKind.checked == 1 ? 180.0f : 0.0f);
            rightText.setText(photoFirstKind.tips);
            groupViewHolder.itemRoot.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Counts the rows under this group before collapsing: one per sub-kind plus
                    // the leaves of each unchecked sub-kind. Example: two sub-kinds, one unchecked
                    // with three leaves and one checked, gives 1 + 3 + 1 = 5.
                    int oriTotalItem = 0;
                    for (PhotoSecondKind photoSecondKind : photoFirstKind.secondLevelList) {
                        oriTotalItem++;
                        if (!photoSecondKind.checked) {
                            oriTotalItem += photoSecondKind.leafList.size();
                        }
                    }
                    final float from;
                    final float to;
                    // The checked flag is flipped before notifying, so the base class counts (0
                    // sub-groups when collapsed) already match the removed or inserted range that
                    // starts right below this header.
                    if (photoFirstKind.checked == 0) {
                        photoFirstKind.checked = 1;
                        from = 0.0f;
                        to = 180.0f;
                        notifyItemRangeRemoved(holder.getAdapterPosition() + 1, oriTotalItem);
                    } else {
                        photoFirstKind.checked = 0;
                        from = 180.0f;
                        to = 0.0f;
                        notifyItemRangeInserted(holder.getAdapterPosition() + 1, oriTotalItem);
                    }
                    // The tips line is hidden while collapsed and returns on expand if it
                    // qualified at bind time.
                    groupViewHolder.tipsText.setVisibility(switchOn && photoFirstKind.checked != 1 ? View.VISIBLE : View.GONE);
                    // The arrow animates 500ms between the two angles; on end the animator drops
                    // its target and listener so it does not keep the view referenced.
                    ObjectAnimator marker = ObjectAnimator.ofFloat(arrow, "rotation", from, to);
                    marker.setDuration(500);
                    marker.start();
                    marker.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            animator.setTarget(null);
                            animator.removeListener(this);
                        }
                    });
                }
            });
        }
        // Injury or damage groups are numbered by position and get a completeness label, a jump to
        // the info page, and a delete action. The id and the task status are appended to the
        // task's infoUrl as query parameters.
        if (viewModel.isInjuryOrDamage()) {
            String string3 = viewModel.mTask.proOrderOperation == 2 ? activity.getString(R.string.damage_position, groupPosition + 1) : activity.getString(R.string.injure_position, groupPosition + 1);
            groupViewHolder.titleText.setText(string3);
            groupViewHolder.jumpStub.setVisibility(View.VISIBLE);
            groupViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            int infoCompleted = photoFirstKind.infoCompleted;
            TextView classifyText = groupViewHolder.itemRoot.findViewById(R.id.jumText);
            // infoCompleted equal to 1 means complete; any other value shows the incomplete state.
            updateCompleteStatus(classifyText, 1 == infoCompleted);
            String taskStatus = viewModel.mTask.taskStatus;
            groupViewHolder.itemRoot.findViewById(R.id.jumpLayout).setOnClickListener(view -> {
                Long valueOf = viewModel.mTask.proOrderOperation == 2 ? photoFirstKind.damageId : photoFirstKind.injureId;
                PageWebViewActivity.startActivity(activity, viewModel.mTask.infoUrl + "&infoId=" + valueOf + "&taskStatus=" + taskStatus);
            });
            // Deletion asks for confirmation with the numbered title, then calls removeItem, which
            // changes the list only after the server confirms.
            groupViewHolder.deleteIcon.setOnClickListener(view -> {
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.delete_comfirn, string3));
                builder.setMessage(activity.getString(R.string.delete_comfirn_content));
                builder.setConfirmText(activity.getString(R.string.sure));
                builder.setOnConfirmListener(() -> {
                    removeItem(holder.getAdapterPosition(), photoFirstKind);
                });
                builder.create().show();
            });
            // Finished tasks (closed or work_completed) hide the delete icon; the visibility set a
            // few lines earlier is overridden here.
            boolean edit = "closed".equals(viewModel.mTask.taskStatus) || "work_completed".equals(viewModel.mTask.taskStatus);
            if (edit) {
                groupViewHolder.deleteIcon.setVisibility(View.GONE);
            } else {
                groupViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            }
        } else {
            groupViewHolder.jumpStub.setVisibility(View.GONE);
            groupViewHolder.deleteIcon.setVisibility(View.GONE);
        }
        // Part-time tasks show a smart-classify label on classifiable groups. classifying == 1
        // shows it orange as in progress, and a tap reports a camera pick with a null second kind.
        if (viewModel.isPartTimeTask() && TaskPhotoHelper.isClassifiable(photoFirstKind)) {
            groupViewHolder.classifyText.setVisibility(View.VISIBLE);
            int color = activity.getResources().getColor(photoFirstKind.classifying == 1 ? R.color.orange_warn : R.color.gray_38);
            groupViewHolder.classifyText.setTextColor(color);
            groupViewHolder.classifyText.setText(photoFirstKind.classifying == 1 ? "识别分类中" : "智能分类");
            groupViewHolder.classifyText.setOnClickListener(view -> {
                listener.onCameraPick(photoFirstKind, null);
            });
        } else {
            groupViewHolder.classifyText.setVisibility(View.GONE);
            // The listener is cleared so a recycled holder from a classifiable group does not keep
            // an old click target.
            groupViewHolder.classifyText.setOnClickListener(null);
        }
    }

    /**
     * Appends a new group to the view model's template and lets the view model refresh; the
     * footer's add area hides once the count reaches five.
     */
    public void addKind(PhotoFirstKind photoFirstKind) {
        viewModel.getMTemplate().add(photoFirstKind);
        viewModel.refreshUI();
    }
}
