/*
 * Shows the photo checklist of a task in a grid and lets the user fill its slots from the gallery,
 * the camera, a video picker or an album page, using the activity-scoped PhotoViewModel that other
 * pages also read. Each pick method stores the target kind in a field and launches a picker with
 * request code 188 or 189, and onActivityResult hands the selection back to the view model for
 * that kind. View-model LiveData then drives adapter refreshes, loading states and the bottom bar.
 * Submitting and leaving are blocked until required photos are taken and uploaded, and several
 * methods find adapter rows by walking the template in the adapter's row order.
 */
package com.telrirex.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.adapter.PhotoDetailAdapter;
import com.telrirex.app.camera.CameraPreviewFragment;
import com.telrirex.app.dialog.NetWarningDialog;
import com.telrirex.app.dialog.PhotoReturnDialog;
import com.telrirex.app.dialog.SmartKindDialog;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.app.live.floating.MiddleFloatingManager;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.PhotoSecondKind;
import com.telrirex.app.model.PhotoTemplateBaseModel;
import com.telrirex.app.model.SmartKind;
import com.telrirex.app.service.LocationManager;
import com.telrirex.app.utils.Tools;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.app.viewmodel.FailUiState;
import com.telrirex.app.viewmodel.HideLoadingUiState;
import com.telrirex.app.viewmodel.ShowLoadingUiState;
import com.telrirex.app.views.laytout_manager.PhotoGridLayoutManager;
import com.telrirex.survey.R;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import library.CloseWebViewEvent;
import library.MediaFileUtils;
import library.ToastUtils;
import library.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import picture_library.PictureSelector;
import picture_library.config.PictureMimeType;

public class PhotoDetailGridFragment extends BaseFragment implements PhotoDetailAdapter.PhotoActionListener, View.OnClickListener {
    private PhotoViewModel viewModel;
    private RecyclerView recyclerView;
    private Button nextButton;
    private TextView totalCountText;
    private Button takePhotoButton;
    private LinearLayout smartButton;
    private View bottomDivider;
    private LinearLayout bottomLayout;

    private PhotoDetailAdapter adapter;
    /**
     * Target of a smart-category gallery pick, set before launching request 189 and read back in
     * onActivityResult.
     */
    private SmartKind currentSmartKind;
    /**
     * Target of the last album, camera, other or video pick, read back when a request 188 result
     * arrives; it is null after the take-photo button.
     */
    private PhotoSecondKind currentSecondKind;

    @Override
    public int getLayoutId() {
        return R.layout.photo_detail_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        observeViewModel();
        titleBar.setLeftClickListener(v -> {
            if (!handleBackPressed()) {
                activity.onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        nextButton = (Button) findView(R.id.nextBtn);
        takePhotoButton = (Button) findView(R.id.takePhoto);
        smartButton = (LinearLayout) findView(R.id.smartBtn);
        totalCountText = (TextView) findView(R.id.totle_title);
        bottomDivider = findView(R.id.bottomDivider);
        bottomLayout = (LinearLayout) findView(R.id.bottom_layout);
        nextButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        smartButton.setOnClickListener(this);

        // The 100 passed here matches the width that full-row items return from the span lookup
        // below.
        GridLayoutManager layoutManager = new PhotoGridLayoutManager(activity, 100) {
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Any exception thrown while scrolling is swallowed and reported as zero pixels
                // scrolled, so the list stays put instead of crashing.
                try {
                    return super.scrollVerticallyBy(dy, recycler, state);
                } catch (Exception e) {
                    return 0;
                }
            }
        };
        // Every row is full width except view type 3, which gets 43 or 57 so that two cells share
        // a 100-wide row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Mode 2 turns every row, including type 3, into a full-width row.
                if (adapter.getMode() == 2) {
                    return 100;
                }
                if (adapter.getItemViewType(position) == 3) {
                    // With a header, positions up to the uncategorized count are the header row
                    // plus the uncategorized photos, which all use the narrow 43 width.
                    if (adapter.hasHeader() && position <= viewModel.getUnCategorizedList().size()) {
                        return 43;
                    }
                    int realPosition = position;
                    // Removes the header row and the uncategorized photos to get the index the
                    // adapter expects; with 4 uncategorized photos, position 7 becomes 7 - 4 - 1 =
                    // 2.
                    if (adapter.hasHeader()) {
                        realPosition = position - viewModel.getUnCategorizedList().size() - 1;
                    }
                    return adapter.isPhotoAddAllowed(realPosition)
                            ? 57
                            : 43;
                }
                return 100;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // The retry button on the error view reruns the same initial load.
        loadingView.setOnRefreshListener(v -> loadData2());
        adapter = new PhotoDetailAdapter(activity, viewModel, this);
        recyclerView.setAdapter(adapter);
        // The right title action is added only when the task supplies text for it; the click opens
        // the URL and dials the number, each only when present, so both can happen.
        if (!TextUtils.isEmpty(viewModel.mTask.rightItemText)) {
            titleBar.setRightText(viewModel.mTask.rightItemText);
            titleBar.setRightClickListener(v -> {
                if (!TextUtils.isEmpty(viewModel.mTask.rightItemUrl)) {
                    PageWebViewActivity.startActivity(activity, viewModel.mTask.rightItemUrl);
                }
                if (!TextUtils.isEmpty(viewModel.mTask.contactNumber)) {
                    Tools.callPhone(activity, viewModel.mTask.contactNumber);
                }
            });
        }
        titleBar.setTitle(viewModel.getPageTitle());
        loadingView.showLoading();

        loadData2();
    }

    private void loadData2() {
        viewModel.initData();
    }

    private void observeViewModel() {
        // The load mode chooses the bottom controls: 2 hides the bottom bar, 3 shows only the
        // smart button, 1 shows only the take-photo button, and any other value keeps the bar but
        // hides both. The adapter gets the same mode so the span lookup and the rows agree.
        viewModel.getLoadLiveData().observe(getViewLifecycleOwner(), mode -> {
            if (mode == 2) {
                recyclerView.setBackgroundResource(R.color.page_bg);
                bottomDivider.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else if (mode == 3) {
                takePhotoButton.setVisibility(View.GONE);
                smartButton.setVisibility(View.VISIBLE);
                recyclerView.setBackgroundResource(R.color.white);
                bottomDivider.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else if (mode == 1) {
                takePhotoButton.setVisibility(View.VISIBLE);
                smartButton.setVisibility(View.GONE);
                recyclerView.setBackgroundResource(R.color.white);
                bottomDivider.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                smartButton.setVisibility(View.GONE);
                takePhotoButton.setVisibility(View.GONE);
                recyclerView.setBackgroundResource(R.color.white);
                bottomDivider.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            adapter.setMode(mode);
            adapter.refreshData();
        });
        viewModel.getNumLiveData().observe(getViewLifecycleOwner(), total -> totalCountText.setText(String.valueOf(total)));
        // Upload, classify and delete results redraw the grid only while this page is visible to
        // the user.
        viewModel.getUploadResultLiveData().observe(getViewLifecycleOwner(), r -> {
            if (visibleToUser) {
                adapter.refreshData();
            }
        });
        viewModel.getClassifyResultLiveData().observe(getViewLifecycleOwner(), r -> {
            if (visibleToUser) {
                adapter.refreshData();
            }
        });
        viewModel.getDeleteImageLiveData().observe(getViewLifecycleOwner(), deleted -> {
            if (visibleToUser) {
                adapter.refreshData();
            }
        });
        // Removing a whole photo item goes through refreshUI instead of redrawing the adapter
        // directly.
        viewModel.getDeletePhotoItemLiveData().observe(getViewLifecycleOwner(), deleted -> viewModel.refreshUI());
        // Only the three UI states below change the loading view; any other value is ignored.
        viewModel.getUILiveData().observe(getViewLifecycleOwner(), disposeResult -> {
            if (disposeResult instanceof ShowLoadingUiState) {
                loadingView.showLoading();
            } else if (disposeResult instanceof HideLoadingUiState) {
                loadingView.hide();
            } else if (disposeResult instanceof FailUiState) {
                loadingView.showNoNetwork(((FailUiState) disposeResult).getMessage());
            }
        });
    }

    @Override
    public void onAddClick() {
        // Each click observes a newly returned LiveData, and every kind it emits is appended to
        // the adapter.
        viewModel.addInjuryDamage().observe(getViewLifecycleOwner(), kind -> {
            adapter.addKind(kind);
        });
    }

    @Override
    public void onAlbumPick(PhotoFirstKind firstKind, PhotoSecondKind secondKind) {
        currentSecondKind = secondKind;
        int maxSelectNum;
        // Reads the first leaf, so secondKind must be non-null with a non-empty leafList. When
        // adding is not allowed, the limit is the number of leaves not yet taken, so 6 leaves with
        // 2 taken allow 4. Otherwise the limit is 100.
        if (!"1".equals(secondKind.leafList.get(0).allowAdd)) {
            maxSelectNum = 0;
            for (PhotoItem leaf : secondKind.leafList) {
                if (!leaf.isPhotoTaken()) {
                    maxSelectNum++;
                }
            }
        } else {
            maxSelectNum = 100;
        }
        // Request code 188 sends the result through createPhotos for currentSecondKind.
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .isCamera(false)
                .maxSelectNum(maxSelectNum)
                .forResult(188);
    }

    @Override
    public void onCameraPick(PhotoFirstKind firstKind, PhotoSecondKind secondKind) {
        currentSecondKind = secondKind;
        Bundle data = new Bundle();
        if (firstKind != null) {
            // indexOf returns -1 when secondKind is absent or null, which falls back to the first
            // tab. A null firstKind, as from the take-photo button, leaves the bundle empty.
            int position = firstKind.secondLevelList.indexOf(secondKind);
            if (position < 0) {
                position = 0;
            }
            // smart is true only when a first kind is given without a second kind.
            data.putBoolean("smart", secondKind == null);
            data.putInt("position", position);
            data.putParcelable("data", firstKind);
        }
        // Camera, audio and both storage permissions are requested together, and the camera page
        // opens only if all four are granted; a denial does nothing further.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionBuilder requestCompat = PermissionX.init(this).permissions(permissions);

        // Shows the reason dialog with the message below before the system prompt for the
        // permissions still needing explanation.
        requestCompat.explainReasonBeforeRequest();
        requestCompat.onExplainRequestReason(new ExplainReasonCallback() {
            @Override
            public void onExplainReason(@NonNull ExplainScope chainTask, @NonNull List<String> explainScope) {
                if (!explainScope.isEmpty()) {
                    String message = "尊敬的用户，现在需要拍照上传所以需要请求相机权限\n" +
                            "2、录音权限,在使用App的过程中都需要进行录音，防止纠纷。\n" +
                            "3、获取读写权限，录音会产生本地文件需要存储你的录音文件。";
                    chainTask.showRequestReasonDialog(explainScope, message, "我已明白");
                }
            }
        });
        requestCompat.request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                activity.pushFragmentToBackStack(CameraPreviewFragment.class, data);
            }
        });
    }

    @Override
    public void onSmartKindPick(SmartKind kind) {
        currentSmartKind = kind;
        // Request code 189 sends the result through createSmartPhotos2 for currentSmartKind, with
        // up to 100 images.
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .isCamera(false)
                .maxSelectNum(100)
                .forResult(189);
    }

    @Override
    public void onOtherPick(PhotoFirstKind firstKind, PhotoSecondKind secondKind) {
        currentSecondKind = secondKind;
        // A null secondKind or an empty leafList throws here and ends in a data-error toast
        // instead of opening the album page.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("code", secondKind.leafList.get(0).code);
            bundle.putSerializable("relationId", secondKind.relationId);
            bundle.putString("relationType", secondKind.relationType);
            activity.goToFragment(CiasAblumFragment.class, bundle);
        } catch (Exception e) {
            ToastUtils.show("数据异常");
        }
    }

    @Override
    public void onVideoPick(PhotoFirstKind firstKind, PhotoSecondKind secondKind) {
        currentSecondKind = secondKind;
        // Without a network the pick stops with a toast; on a non-Wi-Fi network the warning dialog
        // asks first; on Wi-Fi the picker opens at once.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show("网络未连接，请检查当前网络");
            return;
        }
        if (!NetworkUtils.isWifi(activity)) {
            showNetWarning(this::pickVideo);
            return;
        }
        pickVideo();
    }

    /**
     * Both dialog buttons run the same callback, so either choice continues with the pick; the
     * lambdas return null because the listener type expects a return value.
     */
    private void showNetWarning(Runnable callback) {
        NetWarningDialog dialog = new NetWarningDialog(activity);
        dialog.setKnowListener(() -> {
            callback.run();
            return null;
        });
        dialog.setWorkNowListener(() -> {
            callback.run();
            return null;
        });
        dialog.show();
    }

    private void pickVideo() {
        File externalFilesDir = new File(MediaFileUtils.compressDir);
        // The compress directory must exist or be created; if creation fails, no picker opens.
        // Video results reuse request code 188 and so reach createPhotos for currentSecondKind.
        if (externalFilesDir.exists() || externalFilesDir.mkdirs()) {
            PictureSelector
                    .create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .compress(true)
                    .videoMaxLength(616448000L)
                    .compressSavePath(externalFilesDir.getAbsolutePath())
                    .forResult(188);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Cancelled results, other request codes and empty selections are dropped without
            // touching the view model.
            if (requestCode != 188 && requestCode != 189) {
                return;
            }
            List images = PictureSelector.obtainMultipleResult(data);
            if (images.isEmpty()) {
                return;
            }
            // Photo results also run refreshUI after the grid redraw, unlike smart results, which
            // only redraw.
            if (requestCode == 188) {
                viewModel.createPhotos(images, currentSecondKind, 0, true, "0").observe(getViewLifecycleOwner(), kind -> {
                    adapter.refreshData();
                    viewModel.refreshUI();
                });
            } else {
                viewModel.createSmartPhotos2(images, currentSmartKind, 0, true, "0").observe(getViewLifecycleOwner(), kind -> adapter.refreshData());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // A closed or completed task only closes the page, with no checks.
            if ("closed".equals(viewModel.mTask.taskStatus) || "work_completed".equals(viewModel.mTask.taskStatus)) {
                activity.finish();
                return;
            }
            // A header means some photos are still unclassified, so submission stops and the list
            // returns to the top.
            if (adapter.hasHeader()) {
                ToastUtils.show("存在识别失败或识别中的照片，请选择分类后再提交");
                scrollToItem(0);
                return;
            }
            // The UI is refreshed before completed() is asked.
            viewModel.refreshUI();
            // For the first untaken item, the list scrolls to its parent's row with a toast naming
            // the parent, then after 300 ms the item's row is rebound with a payload. If no such
            // item is found, the upload check still runs.
            if (!viewModel.completed()) {
                PhotoItem photoItem = viewModel.findFirstUnTakeItem();
                if (photoItem != null) {
                    PhotoTemplateBaseModel parent = viewModel.findParent(photoItem);
                    if (parent != null) {
                        Integer adapterPosition = viewModel.findAdapterPosition(parent);
                        if (adapterPosition != null) {
                            scrollToItem(adapterPosition);
                        }
                        ToastUtils.show(R.string.pic_unfinish, parent.name);
                    }
                    Integer adapterPosition = viewModel.findAdapterPosition(photoItem);
                    if (adapterPosition != null) {
                        recyclerView.postDelayed(() -> adapter.notifyItemChanged(adapterPosition, new Object()), 300);
                    }
                    return;
                }
            }
            // Submission goes on only when no upload has failed or is still running.
            if (checkUploadsFinished()) {
                observeSureClick();
            }
        } else if (v == takePhotoButton) {
            // Calling onCameraPick with nulls opens the camera with an empty bundle.
            onCameraPick(null, null);
        } else if (v == smartButton) {
            // In the smart dialog, a null choice starts the smart camera and any other kind opens
            // the gallery for that kind.
            new SmartKindDialog(activity, viewModel.getSmartKindList(), true, kind -> {
                if (kind == null) {
                    viewModel.startSmartCamera(null);
                } else {
                    currentSmartKind = kind;
                    onSmartKindPick(currentSmartKind);
                }
            }).show();
        }
    }

    protected void observeSureClick() {
        // On confirmation the close event is posted and the next URL is opened; the activity
        // finishes either way.
        viewModel.onSureClick().observe(getViewLifecycleOwner(), confirmed -> {
            if (confirmed) {
                EventBus.getDefault().post(new CloseWebViewEvent());
                PageWebViewActivity.startActivity(activity, viewModel.mTask.nextUrl);
            }
            activity.finish();
        });
    }

    // 每次进来必须做的事情
    @Override
    public void onFragmentPause() {
        // Restores the dark status-bar font, refreshes the UI, reattaches the floating window to
        // this activity and requests a new location.
        super.onFragmentPause();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        viewModel.refreshUI();
        MiddleFloatingManager.getInstance().attachToActivity(activity);
        LocationManager.getInstance().locate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is built in onActivityCreated, so this check skips the refresh when the
        // views are not built yet.
        if (adapter != null) {
            viewModel.refreshInjuryOrDamage();
        }
    }

    @Override
    public void onHidden(Object data) {
        super.onHidden(data);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        MiddleFloatingManager.getInstance().attachToActivity(activity);
        // A "refresh" value reloads everything and returns early, so no location request is made
        // on that path.
        if ("refresh".equals(data)) {
            loadData2();
            return;
        } else {
            // After a 100 ms delay, a Bundle carrying a first kind scrolls to that kind's first
            // unfinished slot, and a Bundle without one scrolls to the top. refreshUI runs for any
            // value.
            titleBar.postDelayed(() -> {
                if (data instanceof Bundle) {
                    PhotoFirstKind kind = ((Bundle) data).getParcelable("data");
                    if (kind == null) {
                        recyclerView.scrollToPosition(0);
                    } else {
                        scrollToUnfinishedItem(kind);
                    }
                }
                viewModel.refreshUI();
            }, 100);
        }
        LocationManager.getInstance().locate();
    }

    private void scrollToUnfinishedItem(PhotoFirstKind kind) {
        PhotoItem unfinished = null;
        // The first pass finds the first untaken leaf of the given kind. It skips second kinds
        // with no leaves and optional ones that are checked, shows a toast naming the second kind
        // and rebinds the leaf's row after 300 ms.
        for (PhotoSecondKind sk : kind.secondLevelList) {
            if (sk.leafList == null || ("0".equals(sk.mustProvide) && sk.checked)) {
                continue;
            }
            for (PhotoItem photoItem : sk.leafList) {
                if (!photoItem.isPhotoTaken()) {
                    ToastUtils.show(R.string.pic_unfinish2, sk.name);
                    Integer adapterPosition = viewModel.findAdapterPosition(photoItem);
                    if (adapterPosition != null) {
                        recyclerView.postDelayed(() -> adapter.notifyItemChanged(adapterPosition, new Object()), 300);
                    }
                    unfinished = photoItem;
                    break;
                }
            }
            if (unfinished != null) {
                break;
            }
        }
        if (unfinished != null) {
            // Counts rows as the adapter lays them out: one per first kind, one per second kind
            // and one per leaf, with only the header counted for skipped second kinds. With A
            // holding S1 (two leaves) and S2, S2's header lands at 0 + 1 + 2 + 1 = 4, and that
            // header is the scroll target.
            int position = -1;
            for (PhotoFirstKind rk : viewModel.getMTemplate()) {
                position++;
                for (PhotoSecondKind sk : rk.secondLevelList) {
                    position += 1;
                    if (sk.leafList == null || ("0".equals(sk.mustProvide) && sk.checked)) {
                        continue;
                    }
                    // scrolls to the second level header of the unfinished item
                    int itemPosition = position;
                    for (PhotoItem item : sk.leafList) {
                        itemPosition += 1;
                        if (item == unfinished && position > 0) {
                            scrollToItem(position);
                            return;
                        }
                    }
                    position = itemPosition;
                }
            }
        }
        // Runs when no unfinished leaf was matched at a position above 0. Only a first kind with
        // at least one second kind becomes current, and the loop stops at the kind after it,
        // leaving position on that kind's row.
        int position = -1;
        PhotoFirstKind previous = null;
        PhotoFirstKind current = null;
        for (PhotoFirstKind rk : viewModel.getMTemplate()) {
            position++;
            if (current != null) {
                previous = rk;
                break;
            }
            for (PhotoSecondKind sk : rk.secondLevelList) {
                if (rk.checked != 1) {
                    // second level header
                    position += 1;
                }
                if (current == null) {
                    current = rk;
                }
                if (rk.checked == 1) {
                    continue;
                }
                if (sk.leafList == null || ("0".equals(sk.mustProvide) && sk.checked)) {
                    continue;
                }
                position += sk.leafList.size();
            }
        }

        // Scrolls to that following kind's row only if one of its counted second kinds has an
        // untaken leaf; with a single first kind, nothing scrolls.
        if (previous != null) {
            forEach:
            for (PhotoSecondKind sk : previous.secondLevelList) {
                if (sk.leafList == null || ("0".equals(sk.mustProvide) && sk.checked)) {
                    continue;
                }
                for (PhotoItem item : sk.leafList) {
                    if (!item.isPhotoTaken()) {
                        scrollToItem(position);
                        break forEach;
                    }
                }
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Part-time tasks return false so the back press keeps its default behaviour.
        if (viewModel.isPartTimeTask()) {
            return false;
        }
        viewModel.refreshUI();
        if (!viewModel.completed()) {
            PhotoItem photoItem = viewModel.findFirstUnTakeItem();
            if (photoItem != null) {
                PhotoSecondKind parent = viewModel.findParent(photoItem);
                PhotoFirstKind grandParent = null;
                if (parent != null) {
                    grandParent = viewModel.findParent(parent);
                }
                if (grandParent != null) {
                    String carText = grandParent.name;
                    // The car number is added only when it is non-empty and not the literal text
                    // "null".
                    if (!TextUtils.isEmpty(grandParent.carNo) && !"null".equals(grandParent.carNo)) {
                        carText = getString(R.string.car_no_format, grandParent.name, grandParent.carNo);
                    }
                    String message = String.format(Locale.CHINA, "%s\n%s", carText, parent.name);
                    // The dialog offers to leave anyway by popping this page. The back press stays
                    // consumed meanwhile.
                    new PhotoReturnDialog(activity, message, v -> activity.popTopFragment(null)).show();
                    Integer adapterPosition = viewModel.findAdapterPosition(parent);
                    if (adapterPosition != null) {
                        scrollToItem(adapterPosition);
                    }
                }
                // The untaken item's row is rebound after 300 ms even when its parents are not
                // found.
                Integer adapterPosition = viewModel.findAdapterPosition(photoItem);
                if (adapterPosition != null) {
                    recyclerView.postDelayed(() -> adapter.notifyItemChanged(adapterPosition, new Object()), 300);
                }
            }
        }
        // completed() is asked again here, so the press is consumed whenever required photos are
        // still missing.
        return !viewModel.completed();
    }

    private void scrollToItem(int position) {
        // -1 means no row was found and is ignored. scrollToPositionWithOffset with offset 0 puts
        // the row at the top of the list instead of anywhere in view.
        if (position != -1) {
            recyclerView.scrollToPosition(position);
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    // 检查是否上传成功了
    private synchronized boolean checkUploadsFinished() {
        // Only the first problem found shows a toast and scrolls, but the walk always finishes, so
        // every failed required upload is restarted in one pass.
        boolean hasError = false;
        int position = -1;
        for (PhotoFirstKind rk : viewModel.getMTemplate()) {
            position++;
            // For operation types 2 and 3, a first kind whose info is not complete counts as a
            // problem, with a toast chosen by the type.
            if ((viewModel.mTask.proOrderOperation == 2 || viewModel.mTask.proOrderOperation == 3) && (rk.infoCompleted != 1 && !hasError)) {
                if (viewModel.mTask.proOrderOperation == 2) {
                    ToastUtils.show(R.string.damage_uncomplete);
                } else {
                    ToastUtils.show(R.string.injure_uncomplete);
                }
                scrollToItem(position);
                hasError = true;
            }
            // A first kind without second kinds still takes its own row in the count.
            if (rk.secondLevelList == null) {
                continue;
            }
            for (PhotoSecondKind sk : rk.secondLevelList) {
                // The row count uses the same scheme as scrollToUnfinishedItem, so position is the
                // adapter row of the current leaf.
                position += 1;
                if (sk.leafList == null || ("0".equals(sk.mustProvide) && sk.checked)) {
                    continue;
                }
                for (PhotoItem photoItem : sk.leafList) {
                    position += 1;
                    // skips any item that is not a required, already created image
                    if (!"1".equals(photoItem.necessary) || photoItem.serverImageModel == null) {
                        continue;
                    }
                    // Status 2 is set back to 1 and the upload restarted. Both statuses 2 and 1
                    // block submission, so the user must tap again once uploads end.
                    if (photoItem.serverImageModel.uploadStatus == 2) {
                        photoItem.serverImageModel.uploadStatus = 1;
                        UploadImageService.start(activity, photoItem.serverImageModel);
                        if (!hasError) {
                            ToastUtils.show(R.string.pic_upload_fail, sk.name);
                            scrollToItem(position);
                        }
                        hasError = true;
                    } else if (photoItem.serverImageModel.uploadStatus == 1) {
                        if (!hasError) {
                            ToastUtils.show(R.string.pic_uploading, sk.name);
                            scrollToItem(position);
                        }
                        hasError = true;
                    }
                }
            }
        }
        // True only when no kind or required upload flagged a problem.
        return !hasError;
    }
}
