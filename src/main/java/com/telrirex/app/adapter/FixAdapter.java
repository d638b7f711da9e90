/*
 * Binds a grouped list of correction requests. Each group header shows a title, a plate number
 * and, for image groups, a sample picture with an audit comment. Each child shows one photo and
 * its upload state. The adapter plugs into FixBaseRecyclerAdapter, which flattens groups and
 * children into positions and calls back with group and child indices. Tapping add or an empty
 * child opens the camera for the host fragment and records the group in selectedGroupIndex, which
 * the host reads through getSelectedGroup. Retry and delete go through UploadImageService, the
 * cache DAO or TaskPhotoHelper, and each successful delete is announced with a PhotoDeletedEvent.
 */
package com.telrirex.app.adapter;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrirex.app.dao.SurvayPhotoCacheDao;
import com.telrirex.app.fragment.PhotoBrowseFragment;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.app.model.AddImageModel;
import com.telrirex.app.model.FixBaseModel;
import com.telrirex.app.model.FixImageModel;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.utils.ImageOptions;
import com.telrirex.app.utils.TaskPhotoHelper;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.survey.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import library.MediaFileUtils;
import library.PhotoDeletedEvent;
import library.ScreenUtils;
import library.ServerImageFactory;
import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import picture_library.PictureSelector;

public class FixAdapter extends FixBaseRecyclerAdapter {

  private final LayoutInflater inflater;
  private final BaseActivity activity;
  private final Fragment hostFragment;
  private final List<FixBaseModel> groups;
  /**
   * Stays -1 until a camera launch from a child row records a group index.
   */
  private int selectedGroupIndex = -1;

  public FixAdapter(BaseActivity activity, Fragment fragment, List<FixBaseModel> groups) {
    this.activity = activity;
    this.hostFragment = fragment;
    this.groups = groups;
    inflater = LayoutInflater.from(activity);
  }

  /**
   * Children come straight from each group's itemList, so changing that list shifts the flat
   * positions the base class computes.
   */
  @Override
  int getChildCount(int groupIndex) {
    return groups.get(groupIndex).itemList.size();
  }

  @Override
  int getGroupCount() {
    return groups.size();
  }

  @Override
  void bindChildViewHolder(RecyclerView.ViewHolder holder, int position, int groupIndex, int childIndex, @NonNull List payloads) {
    FixChildHolder fixChildHolder = (FixChildHolder) holder;
    FixBaseModel fixBaseModel = groups.get(groupIndex);
    PhotoItem photoItem = fixBaseModel.itemList.get(childIndex);
    if (!payloads.isEmpty()) {
      fixChildHolder.contentView.setBackgroundResource(R.drawable.photo_item_warn_bg);
      return;
    }

    // Even child indices get a 13dp left margin and odd ones get 2dp. For example, childIndex 3
    // gets 2dp.
    boolean isLeftImage = childIndex % 2 == 0;
    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) fixChildHolder.contentView.getLayoutParams();
    mlp.leftMargin = ScreenUtils.dp2px(isLeftImage ? 13.0F : 2.0F);
    fixChildHolder.contentView.setLayoutParams(mlp);

    fixChildHolder.deleteView.setVisibility(photoItem.isPhotoTaken() ? View.VISIBLE : View.GONE);
    fixChildHolder.contentView.setBackgroundColor(Color.TRANSPARENT);
    // Only a group's last child shows the add button. The base class finds it by walking the flat
    // positions.
    fixChildHolder.addImage.setVisibility(isLastChildInGroup(position) ? View.VISIBLE : View.GONE);
    fixChildHolder.addImage.setOnClickListener(v -> {
      selectedGroupIndex = groupIndex;
      String absolutePath;
      // From Android Q the camera writes into the app-specific external pictures directory, and
      // older versions use the directory from MediaFileUtils.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        absolutePath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
      } else {
        absolutePath = MediaFileUtils.photoDir;
      }
      // The camera result returns to hostFragment with request code 909. selectedGroupIndex is
      // assigned before launching so it is already set when the result arrives.
      PictureSelector.create(hostFragment)
          .openCamera(1)
          .setOutputCameraPath(absolutePath)
          .forResult(909);
    });

    Object loadUrl = null;

    // uploadStatus: 1 uploading, 2 failed, 3 uploaded
    if (photoItem.serverImageModel == null) {
      loadUrl = R.drawable.case_pic_else;
      fixChildHolder.bottomLayout.setVisibility(View.GONE);
      fixChildHolder.failImage.setVisibility(View.GONE);
      fixChildHolder.rotateAnimator.cancel();
    } else {
      // An uploaded image loads from its uri and shows a still success icon. Rotation is reset to
      // 0 because the animator may have stopped mid-turn.
      if (photoItem.serverImageModel.uploadStatus == 3) {
        loadUrl = photoItem.serverImageModel.uri;
        fixChildHolder.bottomLayout.setVisibility(View.VISIBLE);
        fixChildHolder.failImage.setVisibility(View.GONE);
        fixChildHolder.progressImage.setVisibility(View.VISIBLE);
        fixChildHolder.rotateAnimator.cancel();
        fixChildHolder.progressImage.setImageResource(R.drawable.over_pic_success);
        fixChildHolder.progressImage.setRotation(0);
        fixChildHolder.statusText.setText("图片上传成功");
        fixChildHolder.statusText.setTextColor(Color.parseColor("#FFFFFF"));
      } else if (photoItem.serverImageModel.uploadStatus == 2) {
        // A failed upload prefers the local file and falls back to the uri when no local path is
        // stored.
        loadUrl = TextUtils.isEmpty(photoItem.serverImageModel.localPath) ? photoItem.serverImageModel.uri : photoItem.serverImageModel.localPath;
        fixChildHolder.bottomLayout.setVisibility(View.VISIBLE);
        fixChildHolder.failImage.setVisibility(View.VISIBLE);
        fixChildHolder.progressImage.setVisibility(View.GONE);
        fixChildHolder.rotateAnimator.cancel();
        fixChildHolder.statusText.setText("上传失败，点击重新上传");
        fixChildHolder.statusText.setTextColor(Color.parseColor("#F11A1A"));
        fixChildHolder.failImage.setOnClickListener(v -> {
          // There is nothing to retry when neither a uri nor a local path exists.
          if (TextUtils.isEmpty(photoItem.serverImageModel.uri) && TextUtils.isEmpty(photoItem.serverImageModel.localPath)) return;
          // A local-only image whose file is gone cannot be uploaded, so its cache record is
          // deleted. If it is the group's only child, the row becomes an empty slot so the group
          // keeps a row; otherwise the child is removed from the list.
          if (TextUtils.isEmpty(photoItem.serverImageModel.uri) && !TextUtils.isEmpty(photoItem.serverImageModel.localPath)
              && !new File(photoItem.serverImageModel.localPath).exists()) {
            SurvayPhotoCacheDao.deleteById(photoItem.serverImageModel.id);
            if (fixBaseModel.itemList.size() == 1) {
              photoItem.serverImageModel = null;
              notifyItemChanged(position);
            } else {
              fixBaseModel.itemList.remove(photoItem);
              notifyItemRemoved(position);
            }
            ToastUtils.show("文件已经被删除");
            return;
          }

          // The image is marked as uploading before the service starts, so the rebind shows the
          // spinner. The rebind uses the current adapter position because the bound one may be
          // stale.
          photoItem.serverImageModel.uploadStatus = 1;
          UploadImageService.start(activity, photoItem.serverImageModel);
          this.notifyItemChanged(holder.getAdapterPosition());
        });
      } else {
        // Any other status, including 1 (uploading), shows the local file with the rotating
        // progress icon.
        loadUrl = photoItem.serverImageModel.localPath;
        fixChildHolder.bottomLayout.setVisibility(View.VISIBLE);
        fixChildHolder.failImage.setVisibility(View.GONE);
        fixChildHolder.progressImage.setVisibility(View.VISIBLE);
        fixChildHolder.progressImage.setImageResource(R.drawable.upload_ic_loading);
        fixChildHolder.rotateAnimator.start();
        fixChildHolder.statusText.setText("正在上传");
        fixChildHolder.statusText.setTextColor(Color.parseColor("#FFFFFF"));
      }
    }
    // loadUrl is either a drawable resource id, a remote uri or a local path, and Glide's load
    // accepts all three.
    Glide.with(activity)
        .load(loadUrl)
        .apply(ImageOptions.roundedPlaceholderOptions)
        .into(fixChildHolder.imageView);
    // A taken photo opens the browser with just this one image at position 0. taskId is read from
    // the first group, so all groups here must belong to the same task.
    fixChildHolder.contentView.setOnClickListener(v -> {
      if (photoItem.isPhotoTaken()) {
        ArrayList<ServerImageModel> datas = new ArrayList<>();
        datas.add(photoItem.serverImageModel);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("photos", datas);
        bundle.putInt("position", 0);
        bundle.putLong("taskId", groups.get(0).taskId);
        activity.pushFragmentToBackStack(PhotoBrowseFragment.class, bundle);
      } else {
        // An empty slot launches the camera without setting an output path, and it records the
        // group first for the same reason as the add button.
        selectedGroupIndex = groupIndex;
        PictureSelector.create(hostFragment)
            .openCamera(1)
            .forResult(909);
      }
    });

    fixChildHolder.deleteView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (photoItem.serverImageModel == null) return;
        Observable<String> ob;
        // Deletion depends on upload state. While uploading, it fails at once with a message. A
        // failed upload is deleted locally through the model. Any other state asks the server
        // through TaskPhotoHelper.
        if (photoItem.serverImageModel.uploadStatus == 1) {
          ob = Observable.error(new Exception("图片正在上传请稍后"));
        } else if (photoItem.serverImageModel.uploadStatus == 2) {
          ob = Observable.create(emitter -> {
            photoItem.serverImageModel.delete();
            emitter.onNext("");
            emitter.onComplete();
          });
        } else {
          ob = TaskPhotoHelper.deleteImage(groups.get(0).taskId, photoItem.serverImageModel.id);
        }
        // On success, a PhotoDeletedEvent carries the model to subscribers. On error, including
        // the uploading case, the exception message is shown as a toast.
        ob.subscribe(new BaseProgressObserver<String>(activity) {
          @Override
          public void onNext(String jsonObject) {
            super.onNext(jsonObject);
            EventBus.getDefault().post(new PhotoDeletedEvent(photoItem.serverImageModel));
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            ToastUtils.show(t.getMessage());
          }
        });
      }
    });
  }

  @Override
  void bindGroupViewHolder(RecyclerView.ViewHolder holder, int position, int groupIndex) {
    FixParentHolder parentHolder = (FixParentHolder) holder;
    // The spacer is hidden for the header at flat position 0, so the list starts without a gap
    // above it.
    parentHolder.grapView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    FixBaseModel fixBaseModel = groups.get(groupIndex);
    boolean isTypeImage = fixBaseModel instanceof FixImageModel;
    // A group that is not a FixImageModel is cast to AddImageModel, so groups must be one of these
    // two types. The title comes from imageName or typeDesc.
    String title = isTypeImage ? ((FixImageModel) fixBaseModel).imageName : ((AddImageModel) fixBaseModel).typeDesc;
    // String.valueOf turns a null title into the text "null" instead of throwing.
    parentHolder.titleText.setText(String.valueOf(title));
    if (!TextUtils.isEmpty(fixBaseModel.carNo)) {
      parentHolder.catNoText.setText(String.format("（%s）", fixBaseModel.carNo));
    } else {
      parentHolder.catNoText.setText("");
    }

    // Only image groups show the sample area with the audit comment and the sample picture from
    // the model's uri.
    if (isTypeImage) {
      parentHolder.sampleLayout.setVisibility(View.VISIBLE);
      parentHolder.problemText.setText(((FixImageModel) fixBaseModel).auditComment);
      Glide.with(activity)
          .load(((FixImageModel) fixBaseModel).uri)
          .apply(ImageOptions.roundedPlaceholderOptions)
          .into(parentHolder.imageView);
    } else {
      parentHolder.sampleLayout.setVisibility(View.GONE);
    }

    if (isTypeImage) {
      // The sample is wrapped into a ServerImageModel by ServerImageFactory so the photo browser
      // can show it at position 0.
      parentHolder.imageView.setOnClickListener(v -> {
          List<ServerImageModel> data = new ArrayList<>();
          data.add(ServerImageFactory.buildFromFixUri((FixImageModel) fixBaseModel));
          Bundle bundle = new Bundle();
          bundle.putParcelableArrayList("photos", (ArrayList<? extends Parcelable>) data);
          bundle.putInt("position", 0);
          activity.pushFragmentToBackStack(PhotoBrowseFragment.class, bundle);
      });
    }
  }

  @Override
  RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
    View view = inflater.inflate(R.layout.photo_child_item, parent, false);
    return new FixChildHolder(view);
  }

  @Override
  RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
    View view = inflater.inflate(R.layout.fix_parent_item, parent, false);
    return new FixParentHolder(view);
  }

  /**
   * Returns the group recorded by the latest camera launch, so it must be called only after a
   * launch has set selectedGroupIndex.
   */
  public FixBaseModel getSelectedGroup() {
    return groups.get(selectedGroupIndex);
  }

  private static class FixParentHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    TextView catNoText;
    ImageView imageView;
    TextView problemText;
    View grapView;
    LinearLayout sampleLayout;

    FixParentHolder(@NonNull View itemView) {
      super(itemView);
      grapView = itemView.findViewById(R.id.grap);
      titleText = itemView.findViewById(R.id.title);
      catNoText = itemView.findViewById(R.id.catNo);
      imageView = itemView.findViewById(R.id.imageview);
      problemText = itemView.findViewById(R.id.problem_text);
      sampleLayout = itemView.findViewById(R.id.sampleLayout);
    }
  }

  /**
   * Each holder owns one rotation animator on progressImage: 360 degrees per second, linear and
   * repeating without end. Binding starts it only for uploading rows and cancels it for every
   * other state.
   */
  private static class FixChildHolder extends RecyclerView.ViewHolder {
    TextView statusText;
    ImageView failImage;
    ImageView imageView;
    ObjectAnimator rotateAnimator;
    ImageView progressImage;
    View deleteView;
    View contentView;
    LinearLayout bottomLayout;
    View addImage;

    FixChildHolder(@NonNull View itemView) {
      super(itemView);
      addImage = itemView.findViewById(R.id.addImg);
      contentView = itemView.findViewById(R.id.img_content);
      bottomLayout = itemView.findViewById(R.id.bottom);
      imageView = itemView.findViewById(R.id.imageView);
      failImage = itemView.findViewById(R.id.failImg);
      statusText = itemView.findViewById(R.id.textview);
      deleteView = itemView.findViewById(R.id.delete);
      progressImage = itemView.findViewById(R.id.progress);
      rotateAnimator = ObjectAnimator.ofFloat(progressImage, "rotation", 0.0f, 360f);
      rotateAnimator.setInterpolator(new LinearInterpolator());
      rotateAnimator.setDuration(1000);
      rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

  }
}
