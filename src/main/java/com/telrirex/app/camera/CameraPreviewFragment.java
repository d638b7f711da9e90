/*
 * Camera preview that files each captured picture under a template category and keeps the guide
 * image, thumbnail and photo count in step with it. onActivityCreated reads the launch Bundle and
 * picks one of three modes. With no first kind, photos go to an uncategorized list. In smart mode
 * they go to the whole first kind. Otherwise a wheel lists every non-video second kind of the
 * template. A shutter press in onClick queues the selected second kind in pendingKinds, and
 * onPictureTaken later dequeues it on the UI thread, so each picture is filed under the kind
 * chosen at press time. refreshPreview re-derives currentImage, which the thumbnail tap opens for
 * classification.
 */
package com.telrirex.app.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.telrirex.app.live.floating.MiddleFloatingManager;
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
import com.telrirex.app.widgets.ContainerTextView;
import com.telrirex.core.BaseApplication;
import com.telrirex.survey.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.garnonia.loss.base.utils.StringUtils;
import library.ToastUtils;

/**
 * 拍照预览界面
 */
public class CameraPreviewFragment extends CameraPreviewBaseFragment {

    /**
     * When true, pictures go to createSmartPhotos for the whole first kind and counts add up over
     * all its second kinds. Set from the "smart" argument or by switchToSmart.
     */
    private boolean smartMode;

    /**
     * Launch Bundle, restored from saved state under "data" when absent and handed back to
     * popTopFragment on return.
     */
    private Bundle arguments;
    private PhotoViewModel viewModel;
    private PhotoFirstKind firstKind;
    private PhotoSecondKind secondKind;

    /**
     * FIFO of second kinds. onClick adds one per shutter press and the wheel-mode branch of
     * createPhotos removes one per picture, pairing each picture with the kind selected when it
     * was requested.
     */
    private final ConcurrentLinkedQueue<PhotoSecondKind> pendingKinds = new ConcurrentLinkedQueue<>();
    /**
     * Flattened wheel items across all first kinds whose first leaf is not a video, filled once in
     * onActivityCreated.
     */
    private final List<PhotoSecondKind> allSecondKinds = new ArrayList<>();
    /**
     * Image opened by the thumbnail tap. Each refresh resets it and rebuilds it, and it stays null
     * when there is nothing to open.
     */
    private ServerImageModel currentImage = null;

    /**
     * Uncategorized mode has no kinds, so the wheel, guide and left bar are hidden.
     */
    private void hidePreviewViews() {
        photoWheel.setVisibility(View.GONE);
        guideImage.setVisibility(View.GONE);
        leftBarLayout.setVisibility(View.GONE);
        refreshPreview();
    }

    private void bindSecondKind(PhotoSecondKind kind) {
        // The guide URL comes from the first leaf's circleUri with CRLF removed. No leaves gives
        // null, which hides the guide.
        String leadUrl = kind.leafList == null || kind.leafList.size() <= 0 ? null : kind.leafList.get(0).circleUri.replace("\r\n", "");
        if (StringUtils.isEmpty(leadUrl)) {
            guideImage.setVisibility(View.GONE);
        } else {
            guideImage.setVisibility(View.VISIBLE);
            Glide.with(activity).load(leadUrl).into(guideImage);
        }

        // necessary is true only when the first leaf exists and is marked "1". The camera bar is
        // hidden only when all three hold: mustProvide is not "0", there is no car number, and
        // necessary is true. Example: mustProvide "1", empty carNo, necessary "1" hides it.
        boolean necessary = kind.leafList != null && kind.leafList.size() > 0 && "1".equals(kind.leafList.get(0).necessary);
        boolean cameraVisible = !(!"0".equals(kind.mustProvide) && StringUtils.isEmpty(kind.carNo) && necessary);
        leftBarLayout.setVisibility(cameraVisible ? View.VISIBLE : View.GONE);

        // mustProvide "0" shows a checkbox reflecting kind.checked. A kind that is not necessary
        // shows an unselected hint icon. Otherwise the checkbox row is hidden.
        if ("0".equals(kind.mustProvide)) {
            checkboxLayout.setVisibility(View.VISIBLE);
            checkText.setTextRevert("未能提供");
            checkbox.setImageResource(R.drawable.cias_check_buttom);
            if ("0".equals(kind.mustProvide)) {
                checkbox.setSelected(kind.checked);
            } else {
                checkbox.setSelected(false);
            }
        } else if (!necessary) {
            checkboxLayout.setVisibility(View.VISIBLE);
            checkbox.setImageResource(R.drawable.case_pic_alert);
            checkText.setTextRevert("若无，可不拍摄");
            checkbox.setSelected(false);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }

        // The title prefers the car number. For injury or damage tasks it falls back to a position
        // string built from the 1-based index of firstKind in the template, e.g. the third first
        // kind gives 3. The damage string is used when proOrderOperation is 2.
        String carTitle = null;
        if (!StringUtils.isEmpty(kind.carNo)) {
            carTitle = kind.carNo;
        } else if (viewModel.isInjuryOrDamage()) {
            int position = viewModel.getMTemplate().indexOf(firstKind) + 1;
            carTitle = viewModel.mTask.proOrderOperation == 2 ? activity.getString(R.string.damage_position, position) : activity.getString(R.string.injure_position, position);
        }
        if (carTitle != null) {
            carNoText.setVisibility(View.VISIBLE);
            carNoText.setTextRevert(carTitle);
            carNoText.setTextSize(15);
            carNoText.setTextColor(Color.WHITE);
        } else {
            carNoText.setVisibility(View.GONE);
        }

        refreshPreview();
    }

    /**
     * Uses secondKind, so it needs a first kind to have been loaded. The car number and left bar
     * are only turned on here, never hidden, when carNo is empty.
     */
    private void bindSmartPreview() {
        photoWheel.setVisibility(View.GONE);
        guideImage.setVisibility(View.VISIBLE);
        Glide.with(activity).load("https://static.photo-guide.example/chakan/example/photo_pic_intelligence.png").into(guideImage);
        checkboxLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(secondKind.carNo)) {
            carNoText.setVisibility(View.VISIBLE);
            carNoText.setTextRevert(secondKind.carNo);
            carNoText.setTextSize(15);
            carNoText.setTextColor(Color.WHITE);
            leftBarLayout.setVisibility(View.VISIBLE);
        }

        refreshPreview();
    }

    /**
     * Routes by mode. In wheel mode, remove throws when the queue is empty, so every picture must
     * match an earlier queued press. The preview refreshes only if the picture's kind is still
     * selected, so a late upload after scrolling leaves the current thumbnail alone.
     */
    private void createPhotos(int flag, List<Object> objects) {
        if (firstKind == null) {
            viewModel.createContinuePhotos(objects, flag).observe(getViewLifecycleOwner(), second -> refreshPreview());
        } else if (smartMode) {
            viewModel.createSmartPhotos(objects, firstKind, flag).observe(getViewLifecycleOwner(), this::showSmartPhoto);
        } else {
            PhotoSecondKind temp = pendingKinds.remove();
            if (temp != null) {
                viewModel.createPhotos(objects, temp, flag, false, "2").observe(getViewLifecycleOwner(), second -> {
                    if (secondKind == second) refreshPreview();
                });
            }
        }
    }

    /**
     * Uncategorized mode shows the last list entry only when its imageCode is "000000" and counts
     * only such entries. Example: list [A "000000", B other] clears the thumbnail, leaves
     * currentImage null and shows count 1.
     */
    private void refreshPreview() {
        currentImage = null;
        if (firstKind == null) {
            if (viewModel.getUnCategorizedList().size() > 0) {
                currentImage = viewModel.getUnCategorizedList().get(viewModel.getUnCategorizedList().size() - 1);
                if ("000000".equals(currentImage.imageCode)) {
                    Glide.with(activity).load(currentImage.getImagePath()).apply(ImageOptions.circleOptions).into(albumImage);
                } else {
                    currentImage = null;
                    Glide.with(activity).load((Bitmap) null).into(albumImage);
                }
            } else {
                albumImage.setImageResource(R.drawable.default_round_image);
            }

            int photoCount = 0;
            for (ServerImageModel model : viewModel.getUnCategorizedList()) {
                if ("000000".equals(model.imageCode)) photoCount++;
            }
            numText.setText(String.valueOf(photoCount));
        } else if (smartMode) {
            showSmartPhoto(null);
        } else {
            showCurrentKindPhoto();
        }
    }

    /**
     * The required count comes from the first leaf, and the last taken leaf becomes current.
     * Example: three leaves, first and third taken, leastNum 2, shows the third image as 2 taken
     * of 2 needed, in green. leafList must be non-empty.
     */
    private void showCurrentKindPhoto() {
        int leastNum = secondKind.leafList.get(0).leastNum;
        int photoCount = 0;
        PhotoItem lastItem = null;
        for (PhotoItem photoItem : secondKind.leafList) {
            if (photoItem.isPhotoTaken()) {
                photoCount++;
                lastItem = photoItem;
            }
        }
        if (lastItem != null && lastItem.isPhotoTaken()) {
            currentImage = lastItem.serverImageModel;
            showCountPreview(currentImage.getImagePath(), photoCount, leastNum);
        } else {
            showCountPreview(null, photoCount, leastNum);
        }
    }

    /**
     * Adds up the first-leaf leastNum of every second kind and counts taken leaves plus
     * smartPhotos. A non-null last stays current. Otherwise the last taken leaf in iteration order
     * is used, then the last smart photo. Example: leastNum 2 and 1, two taken leaves and one
     * smart photo gives 3 of 3.
     */
    private void showSmartPhoto(ServerImageModel last) {
        currentImage = last;
        int photoCount = 0;
        int leastNum = 0;
        for (PhotoSecondKind kind : firstKind.secondLevelList) {
            leastNum += kind.leafList.get(0).leastNum;
            for (PhotoItem leaf : kind.leafList) {
                if (leaf.isPhotoTaken()) {
                    photoCount++;
                    if (last == null) {
                        currentImage = leaf.serverImageModel;
                    }
                }
            }
        }
        if (firstKind.smartPhotos != null && !firstKind.smartPhotos.isEmpty()) {
            photoCount += firstKind.smartPhotos.size();
            if (currentImage == null) {
                currentImage = firstKind.smartPhotos.get(firstKind.smartPhotos.size() - 1);
            }
        }
        showCountPreview(currentImage != null ? currentImage.getImagePath() : null, photoCount, leastNum);
    }

    /**
     * The text turns green once photoCount reaches leastNum and red below it. A null uri is passed
     * straight to Glide for the thumbnail.
     */
    private void showCountPreview(Object uri, int photoCount, int leastNum) {
        Glide.with(activity).load(uri).apply(ImageOptions.circleOptions).into(albumImage);
        numText.setText(String.valueOf(photoCount));
        leastNumText.setTextColor(Color.parseColor(photoCount >= leastNum ? "#00FF53" : "#FF0000"));
        leastNumText.setTextRevert(String.format(Locale.CHINA, " 已拍%d张/需拍%d张 ", photoCount, leastNum));
    }

    /**
     * Hides the smart button so smart mode is entered only once in place.
     */
    private void switchToSmart() {
        smartMode = true;
        bindSmartPreview();
        smartLayout.setVisibility(View.GONE);
    }

    /**
     * Flips checked for every second kind of firstKind sharing the current code, through
     * checkImages. Local flags and the checkbox change only in onNext, so a failure leaves them as
     * they were.
     */
    private void toggleKindChecked() {
        boolean targetCheck = !secondKind.checked;
        final List<PhotoSecondKind> kinds = new ArrayList<>();
        for (PhotoTemplateBaseModel model : firstKind.secondLevelList) {
            if (model.code.equals(secondKind.code)) kinds.add(((PhotoSecondKind) model));
        }
        TaskPhotoHelper.checkImages(viewModel.mTask.taskId, kinds, targetCheck).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                activity.showLoadingDelay("");
            }

            @Override
            public void onNext(String loginModel) {
                for (PhotoSecondKind kind : kinds) {
                    kind.checked = targetCheck;
                }
                checkbox.setSelected(targetCheck);
                activity.hideLoading();

                // After checking (not unchecking), the wheel jumps to the first kind after the run
                // of same-code kinds. Example: codes [A, B, B, C] with current B selects C.
                if (!targetCheck) return;
                boolean first = false;
                for (PhotoSecondKind kind : firstKind.secondLevelList) {
                    if (kind.code.equals(secondKind.code)) {
                        kinds.add(kind);
                        first = true;
                    } else if (first) {
                        photoWheel.setSelectedItem(kind);
                        break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(e.getMessage());
                activity.hideLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Pausing re-attaches the floating window to the current activity and refreshes so the preview
     * reflects uploads made meanwhile.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
        refreshPreview();
    }

    @Override
    public void onHidden(Object input) {
        super.onHidden(input);
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
        refreshPreview();
    }

    @Override
    public void onSwitchedIn(Object input) {
        super.onSwitchedIn(input);
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
    }

    /**
     * The input is wrapped in a one-item list. createPhotos is posted to the UI thread because it
     * touches views and LiveData.observe must run on the main thread.
     */
    @Override
    public void onPictureTaken(int flag, Object input) {
        super.onPictureTaken(flag, input);
        final List<Object> objects = new ArrayList<>();
        objects.add(input);
        activity.runOnUiThread(() -> createPhotos(flag, objects));
    }

    @Override
    protected void onReturnClicked() {
        activity.popTopFragment(arguments);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to the activity and shared with other fragments. A classify
        // result replaces currentImage only when its id matches and the new model is non-null.
        viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        viewModel.getClassifyResultLiveData().observe(getViewLifecycleOwner(), pair -> {
            if (currentImage == null || !currentImage.id.equals(pair.getFirst())) return;
            if (pair.getSecond() == null) return;
            currentImage = pair.getSecond();
        });

        // Takes the base fragment's argument and falls back to the saved "data" Bundle. After
        // this, arguments must be non-null.
        arguments = (Bundle) argument;
        if (arguments == null && savedInstanceState != null && savedInstanceState.containsKey("data")) {
            arguments = savedInstanceState.getBundle("data");
        }

        int currentIndex = arguments.getInt("position");
        firstKind = arguments.getParcelable("data");
        smartMode = arguments.getBoolean("smart", false);
        secondKind = firstKind != null ? firstKind.secondLevelList.get(currentIndex) : null;

        if (firstKind == null) {
            hidePreviewViews();
        } else if (smartMode) {
            bindSmartPreview();
        } else {
            for (PhotoFirstKind kind : viewModel.getMTemplate()) {
                // 跳过视频类型的分类
                if ("1".equals(kind.secondLevelList.get(0).leafList.get(0).isVideo)) continue;

                allSecondKinds.addAll(kind.secondLevelList);
            }
            //wheel
            currentIndex = allSecondKinds.indexOf(firstKind.secondLevelList.get(currentIndex));
            photoWheel.setItems(allSecondKinds, currentIndex);
            // Scrolling updates secondKind, finds its owning first kind in the template and
            // rebinds the views.
            photoWheel.setOnWheelViewListener((position, item) -> {
                secondKind = ((PhotoSecondKind) item);
                for (PhotoFirstKind kind : viewModel.getMTemplate()) {
                    if (kind.secondLevelList.contains(secondKind)) {
                        firstKind = kind;
                        break;
                    }
                }
                bindSecondKind(((PhotoSecondKind) item));
            });

            // The smart button shows when smart classification is enabled for the task or the
            // first kind is classifiable.
            if (TaskHelperKt.isSmartClassifyEnabled(viewModel.mTask) || TaskPhotoHelper.isClassifiable(firstKind)) {
                smartLayout.setVisibility(View.VISIBLE);
                ContainerTextView containerText = (ContainerTextView) findView(R.id.smartText);
                containerText.setTextRevert("智能分类");
                containerText.setTextColor(Color.WHITE);
                containerText.setTextSize(14);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A selected checkbox (kind marked unavailable) is unchecked before the kind is queued,
        // since a photo is about to be taken for it.
        if (v == takePhoto) {
            if (firstKind != null) {
                if (checkbox.isSelected()) {
                    toggleKindChecked();
                }
                pendingKinds.add(secondKind);
            }
        } else if (v == albumImage) {
            // Returns early so super.onClick never sees thumbnail taps.
            if (photoTaking) {
                ToastUtils.show("照片正在上传中，请稍后再试");
            } else if (currentImage == null) {
                ToastUtils.show("还未拍摄照片");
            } else {
                viewModel.startClassifyFragment(currentImage);
            }
            return;
        } else if (v == checkboxLayout) {
            toggleKindChecked();
        } else if (v == smartLayout) {
            // Part-time tasks switch to smart mode in place. Others open CameraSmartFragment for
            // the first kind's relationId, or do nothing when there is no matching SmartKind.
            if (viewModel.isPartTimeTask()) {
                switchToSmart();
            } else {
                SmartKind smartKind = viewModel.getSmartKind(firstKind.relationId);
                if (smartKind != null) {
                    activity.replaceFragment(CameraSmartFragment.class, smartKind);
                }
            }
        }
        super.onClick(v);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "data", where onActivityCreated looks when argument is null.
        if (arguments != null) {
            outState.putBundle("data", arguments);
        }
    }
}
