/*
 * Smart-classification camera. The user picks a SmartKind, through a wheel when there is more than
 * one. Each shutter press queues the selected kind, and onPictureTaken passes the picture with
 * that kind to createSmartPhotos2. The thumbnail and count come from smartCameraLiveData, filtered
 * against the selected kind's carId. currentImage is opened for classification on thumbnail tap.
 * Location is requested on create, pause and hide.
 */
package com.telrirex.app.camera;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.telrirex.app.live.floating.MiddleFloatingManager;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.model.SmartKind;
import com.telrirex.app.service.LocationManager;
import com.telrirex.app.utils.ImageOptions;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.core.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import library.ToastUtils;

/**
 *  智能分类拍照界面
 */
public class CameraSmartFragment extends CameraPreviewBaseFragment {

    private PhotoViewModel viewModel;
    /**
     * Comes from the argument, or from the first entry of getSmartKindList when there is none.
     */
    private SmartKind selectedKind;
    private ServerImageModel currentImage;

    /**
     * FIFO pairing each picture with the kind selected at its shutter press. onClick adds and
     * onPictureTaken removes.
     */
    private final ConcurrentLinkedQueue<SmartKind> pendingKinds = new ConcurrentLinkedQueue<>();

    /**
     * A null model clears currentImage, so thumbnail taps report that no photo exists yet.
     */
    private void showSmartImage(Integer photoCount, ServerImageModel model) {
        currentImage = model;
        Glide.with(activity).load(currentImage != null ? currentImage.getImagePath() : null).apply(ImageOptions.circleOptions).into(albumImage);
        numText.setText(String.valueOf(photoCount));
    }

    private void showSmartHint() {
        guideImage.setVisibility(View.VISIBLE);
        // Target kinds get the single-item guide, others the multi-item guide.
        String url = selectedKind.isTarget ? "https://static.photo-guide.example/chakan/example/photo_pic_intelligence_single_01.png"
                : "https://static.photo-guide.example/chakan/example/photo_pic_intelligence_more_01.png";
        Glide.with(activity).load(url).into(guideImage);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
        // Passes the current selection and image back to the ViewModel when leaving the screen.
        viewModel.refreshSmart(selectedKind, currentImage);
        LocationManager.getInstance().locate();
    }

    @Override
    public void onHidden(Object input) {
        super.onHidden(input);
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
        LocationManager.getInstance().locate();
    }

    @Override
    public void onSwitchedIn(Object input) {
        super.onSwitchedIn(input);
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
    }

    @Override
    public void onPictureTaken(int flag, Object input) {
        super.onPictureTaken(flag, input);
        // remove throws on an empty queue, so each picture must match an earlier press.
        SmartKind kind = pendingKinds.remove();
        List<Object> objects = new ArrayList<>();
        objects.add(input);
        viewModel.createSmartPhotos2(objects, kind, flag, false, "2");
    }

    @Override
    void onReturnClicked() {
        activity.popTopFragment(null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        List<SmartKind> smartKinds = viewModel.getSmartKindList();
        int currentIndex = 0;
        if (argument != null) {
            selectedKind = ((SmartKind) argument);
            currentIndex = smartKinds.indexOf(selectedKind);
        } else {
            selectedKind = smartKinds.get(0);
        }
        showSmartHint();
        // The wheel, car number and left bar appear only with more than one kind. Otherwise the
        // select row is hidden and the single kind is refreshed directly.
        if (smartKinds.size() > 1) {
            photoWheel.setItems(smartKinds, currentIndex);
            photoWheel.setOnWheelViewListener((position, item) -> {
                selectedKind = ((SmartKind) item);
                carNoText.setTextRevert(selectedKind.carNo);
                showSmartHint();
                viewModel.refreshSmart(selectedKind, null);
            });
            carNoText.setVisibility(View.VISIBLE);
            carNoText.setTextSize(15);
            carNoText.setTextColor(Color.WHITE);
            carNoText.setTextRevert(selectedKind.carNo);
            leftBarLayout.setVisibility(View.VISIBLE);
        } else {
            selectLayout.setVisibility(View.GONE);
            viewModel.refreshSmart(selectedKind, null);
        }
        viewModel.getSmartCameraLiveData().observe(getViewLifecycleOwner(), pair -> {
            if (pair == null || pair.getFirst() == null || pair.getSecond() == null) {
                showSmartImage(0, null);
                return;
            }

            // A kind without a carId (null or 0) resets the preview. An image is shown when its
            // relationId equals carId, or when it has no relation (null or 0) and the kind is a
            // target. Example: carId 7 shows relationId 7 and ignores 5, leaving the previous
            // preview.
            if (selectedKind.carId == null || selectedKind.carId == 0) {
                showSmartImage(0, null);
            } else if ((pair.getSecond().relationId == null || pair.getSecond().relationId == 0) && selectedKind.isTarget
                    || selectedKind.carId.equals(pair.getSecond().relationId)) {
                showSmartImage(pair.getFirst(), pair.getSecond());
            }
        });
        viewModel.getClassifyResultLiveData().observe(getViewLifecycleOwner(), pair -> {
            // Replaces currentImage only when the classified id matches it and a new model is
            // returned.
            if (currentImage == null || !currentImage.id.equals(pair.getFirst())) return;
            if (pair.getSecond() == null) return;
            currentImage = pair.getSecond();
        });
        LocationManager.getInstance().locate();
    }

    @Override
    public void onClick(View v) {
        // Thumbnail taps return before super.onClick. Shutter taps queue the kind before
        // super.onClick.
        if (v == albumImage) {
            if (photoTaking) {
                ToastUtils.show("照片正在上传中，请稍后再试");
            } else if (currentImage == null) {
                ToastUtils.show("还未拍摄照片");
            } else {
                viewModel.startClassifyFragment(currentImage);
            }
            return;
        } else if (v == takePhoto) {
            pendingKinds.add(selectedKind);
        }
        super.onClick(v);
    }
}
