/*
 * Runs the reshoot screen for a task. It loads the items the server flagged for retaking and
 * merges them with images that are already on the server, still uploading, or cached locally, then
 * shows each group and its photos in a grid. A picked photo is compressed, put into the group the
 * adapter has selected, cached and handed to UploadImageService. Upload callbacks from the
 * activity's binder and PhotoDeletedEvent posts then edit the same items list in place. The next
 * button checks that every slot is uploaded and either points at the first gap or submits and
 * opens the task's next page. The host must be a FixPhotoActivity whose mBinder is set when the
 * view is built.
 */
package com.telrirex.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.activity.FixPhotoActivity;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.adapter.FixAdapter;
import com.telrirex.app.dao.SurvayPhotoCacheDao;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.app.image.ImageCompressor;
import com.telrirex.app.model.AddImageModel;
import com.telrirex.app.model.ClassifyResultModel;
import com.telrirex.app.model.FixBaseModel;
import com.telrirex.app.model.FixContentModel;
import com.telrirex.app.model.FixImageModel;
import com.telrirex.app.model.H5TaskModel;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.model.TemplateValueModel;
import com.telrirex.app.utils.TaskHelperKt;
import com.telrirex.app.utils.TaskPhotoHelper;
import com.telrirex.app.utils.Tools;
import com.telrirex.app.views.laytout_manager.PhotoGridLayoutManager;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.survey.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import library.PhotoDeletedEvent;
import library.ServerImageFactory;
import library.ToastUtils;
import library.MainThreadScheduler;
import library.BackgroundScheduler;
import library.LogUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import picture_library.PictureSelector;
import picture_library.entity.LocalMedia;

public class FixPhotoFragment extends BaseFragment
        implements View.OnClickListener, UploadImageService.UploadListener {

    private FixAdapter adapter;
    private RecyclerView recyclerView;
    private Button nextButton;

    private H5TaskModel taskModel;
    /**
     * Groups shown by the adapter, each with its PhotoItems; null until the first load succeeds,
     * and the next button and upload callbacks do nothing while it is null.
     */
    private List<FixBaseModel> items;



    @Override
    public int getLayoutId() {
        return R.layout.fix_photo_activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitle("补拍照片");
        taskModel = (H5TaskModel) argument;
        if (null == taskModel) {
            activity.finish();
            return;
        }

        // The right action appears only when both text and URL are given; a click opens the URL
        // and also dials the contact number if one is set.
        if (!TextUtils.isEmpty(taskModel.rightItemText) && !TextUtils.isEmpty(taskModel.rightItemUrl)) {
            titleBar.setRightText(taskModel.rightItemText);
            titleBar.setRightClickListener(v -> {
                PageWebViewActivity.startActivity(activity, taskModel.rightItemUrl);
                if (!TextUtils.isEmpty(taskModel.contactNumber)) {
                    Tools.callPhone(activity, taskModel.contactNumber);
                }
            });
        }

        recyclerView = findView(R.id.recyclerView);
        nextButton = findView(R.id.nextBtn);
        nextButton.setOnClickListener(this);

        // 100 spans per row lets cells take uneven widths; headers and other view types take the
        // full 100.
        final GridLayoutManager layoutManager = new PhotoGridLayoutManager(activity, 100);
        recyclerView.setLayoutManager(layoutManager);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 2) {
                    // Photo cells take 43 spans, the group's last one 57. Two 43s fit in 100 but a
                    // third does not, and 43 + 57 is exactly 100, so two photos fill one row while
                    // three lay out as 43, 43, then 57 on the next row.
                    return adapter.isLastChildInGroup(position) ? 57 : 43;
                } else {
                    return 100;
                }
            }
        });

        // Retry from the error view repeats the whole load.
        loadingView.setOnRefreshListener(view -> loadFixItems());

        // 注册上传监听，接收照片上传状态的变化
        ((FixPhotoActivity)activity).mBinder.addListener(this);

        loadFixItems();
    }

    private void loadFixItems() {
        loadingView.showLoading();
        Observable<TemplateValueModel> complateTask = TaskPhotoHelper.queryCompleteImages(taskModel.taskId, new int[]{
                1,
                3
        }, false);
        Observable<List<FixBaseModel>> troubleTask = queryTroubleItems();
        // zip emits only when both requests succeed; a failure in either goes to onError.
        Observable.zip(troubleTask, complateTask, new BiFunction<List<FixBaseModel>, TemplateValueModel, List<FixBaseModel>>() {
            @Override
            public List<FixBaseModel> apply(List<FixBaseModel> fixBaseModels, TemplateValueModel templateValueModel) throws Exception {
                // 上传服务中已完成的照片
                List<ServerImageModel> list = ((FixPhotoActivity)activity).mBinder.getUploadingImages();
                for (ServerImageModel b : list) {
                    b.uploadStatus = 1;
                }

                // The service's images and the cached ones are appended into the server's own
                // completed list, which becomes the pool of images to hand out.
                List<ServerImageModel> leftList = templateValueModel.listCompleteImage;
                leftList.addAll(list);

                // 本地缓存中该任务的照片
                List<ServerImageModel> selectedList = SurvayPhotoCacheDao.getDataByTaskId(taskModel.taskId, "1");
                // Neither status 1 nor 2 is the 3 that the next button accepts, so these slots
                // block submission until an upload callback changes them.
                for (ServerImageModel m : selectedList) {
                    m.uploadStatus = 2;
                }
                leftList.addAll(selectedList);

                List<ServerImageModel> sameList = new ArrayList<>();
                for(FixBaseModel model : fixBaseModels) {
                    sameList.clear();
                    for (ServerImageModel serverImageModel : leftList) {
                        // Trouble images match on preImageId; every other group is treated as an
                        // AddImageModel and matches on customImageId.
                        if (model instanceof FixImageModel) {
                            if (((FixImageModel)model).id.equals(serverImageModel.preImageId)) {
                                sameList.add(serverImageModel);
                            }
                        } else if (((AddImageModel)model).id.equals(serverImageModel.customImageId)) {
                            sameList.add(serverImageModel);
                        }
                    }
                    // 空白照片，作为复制模板，无对应照片时直接占位
                    PhotoItem emptyPhotoItem = new PhotoItem();
                    emptyPhotoItem.code = model.imageCode;
                    int size = sameList.size();
                    // Matched images leave the pool afterwards, so an image claimed by one group
                    // cannot show up in a later group.
                    if (size > 0) {
                        for (ServerImageModel serverImageModel : sameList) {
                            PhotoItem item = emptyPhotoItem.copy();
                            item.serverImageModel = serverImageModel;
                            model.itemList.add(item);
                        }
                        //删除已经处理了的项
                        leftList.removeAll(sameList);
                    } else {
                        // A group with no image still gets one empty slot, which the next button
                        // then reports as unfinished.
                        model.itemList.add(emptyPhotoItem);
                    }
                }
                return fixBaseModels;
            }
        }).observeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer<List<FixBaseModel>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull  List<FixBaseModel> serverImageModels) {
                        items = serverImageModels;
                        //更新列表
                        if (serverImageModels.isEmpty()) {
                            // An empty result only hides the loading view; no new adapter is set.
                            loadingView.hide();
                        } else {
                            adapter = new FixAdapter(activity, FixPhotoFragment.this, serverImageModels);
                            recyclerView.setAdapter(adapter);
                            loadingView.hide();
                        }
                    }

                    @Override
                    public void onError(@NonNull  Throwable e) {
                        // Shows the error view whose refresh listener was set in
                        // onActivityCreated.
                        loadingView.showNoNetwork(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Observable<List<FixBaseModel>> queryTroubleItems() {
        return RxRestClient.create().url("web-ss/app/task/image/queryTrouble")
                .params("taskId", taskModel.taskId)
                .build()
                .postCias(FixContentModel.class)
                .map(new Function<FixContentModel, List<FixBaseModel>>() {
                    @Override
                    public List<FixBaseModel> apply(FixContentModel fixContentModel) throws Exception {
                        // Trouble images come first, then added images; this order fixes the list
                        // positions that onClick counts. A null list is skipped.
                        List<FixBaseModel> list = new ArrayList<>();
                        List<FixImageModel> lstTroubleImages = fixContentModel.lstTroubleImages;
                        if (null != lstTroubleImages) {
                            list.addAll(lstTroubleImages);
                        }
                        List<AddImageModel> lstAddImages = fixContentModel.lstAddImages;
                        if (null != lstAddImages) {
                            list.addAll(lstAddImages);
                        }
                        return list;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Results for 909 are read with PictureSelector; only the first picked file is
            // uploaded.
            if (requestCode == 909) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (null != selectList && !selectList.isEmpty()) {
                    LogUtils2.d("pic", "selectList.get(0)=" + selectList.get(0).getPath());
                    uploadSelectedMedia(selectList.get(0));
                }
            }
        }
    }


    private void uploadSelectedMedia(LocalMedia localMedia) {
        ImageCompressor.compressAsync(localMedia, 0)
                .map(new Function<LocalMedia, ServerImageModel>() {
                    @Override
                    public ServerImageModel apply(LocalMedia localMedia) throws Exception {
                        // The target group is whichever one the adapter has selected when the
                        // compressed file arrives; obtainFreeItem picks the slot in it that takes
                        // the image.
                        final FixBaseModel baseModel = adapter.getSelectedGroup();
                        PhotoItem freeItem = TaskPhotoHelper.obtainFreeItem(baseModel.itemList);
                        freeItem.serverImageModel = ServerImageFactory.buildFromModel(taskModel.taskId, localMedia, baseModel, freeItem);
                        // The current milliseconds as text with three zeros appended, e.g. 1234
                        // becomes "1234000".
                        freeItem.serverImageModel.passBackSort = System.currentTimeMillis() + "000";
                        // The photo is stored in the local cache before the upload begins.
                        SurvayPhotoCacheDao.insert(freeItem.serverImageModel);
                        return freeItem.serverImageModel;
                    }
                })
                .observeOn(MainThreadScheduler.get())
                .subscribe(new SimpleObserver<ServerImageModel>() {
                    @Override
                    public void onNext(@NonNull ServerImageModel value) {
                        // The list is redrawn first so the new photo shows; upload progress then
                        // comes back through onUploadStatusChanged.
                        adapter.notifyDataSetChanged();
                        UploadImageService.start(activity, value);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void scrollToItem(int index) {
        if (index != -1) {
            // scrollToPosition alone can leave the target at the edge it scrolled in from; the
            // offset call then puts the group header at the top.
            recyclerView.scrollToPosition(index);
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (null != layoutManager) {
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }

    /**
     * 检查缺图情况，有缺图提示拍摄，全部完成提交服务端
     */
    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            if (null == items) {
                return;
            }
            boolean emptyFlag = false;
            int flatIndex = -1;
            int groupIndex = -1;
            FixBaseModel target = null;
            // flatIndex 为列表中的位置：每组标题及其每张照片各占一位
            for (FixBaseModel baseModel : items) {
                // Example: group A with two finished photos and group B with one empty slot puts A
                // at 0, its photos at 1 and 2, B at 3 and B's slot at 4. The loop stops there with
                // groupIndex 3 and flatIndex 4.
                ++flatIndex;
                groupIndex = flatIndex;
                for (PhotoItem item : baseModel.itemList) {
                    ++flatIndex;
                    // Only uploadStatus 3 counts as finished; an empty slot or any other status
                    // stops the search in this group.
                    if (null == item.serverImageModel || 3 != item.serverImageModel.uploadStatus) {
                        emptyFlag = true;
                        target = baseModel;
                        break;
                    }
                }
                if (emptyFlag) {
                    break;
                }
            }

            if (emptyFlag) {
                // The name shown depends on the group's kind: imageName for trouble images,
                // typeDesc otherwise.
                String text = target instanceof FixImageModel ? ((FixImageModel)target).imageName : ((AddImageModel)target).typeDesc;
                ToastUtils.show(text + "未完成");
                scrollToItem(groupIndex);
                final int fComponentIndex = flatIndex;
                // The cell update is posted 300 ms later, after the scroll; the payload marks it
                // as a partial change for that one cell.
                recyclerView.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(fComponentIndex, new Object());
                            }
                        },
                        300);
            } else {
                submitReshot();
            }
        }
    }

    private void submitReshot() {
        activity.showLoading("");
        // Loss-type tasks submit to the loss endpoint, all others to the survey reshoot endpoint.
        String svcUrl = TaskHelperKt.isLossWorkType(taskModel) ? "/web-ss/app/loss/parttimeReshotSubmit" : "/web-ss/app/task/image/parttimeSurveyReshotSubmit";
        RxRestClient.create().url(svcUrl)
                .params("taskId", taskModel.taskId).build()
                .postCias(Object.class).subscribe(new BaseProgressObserver<Object>(activity) {
                    @Override
                    public void onComplete() {
                        // Loading is hidden on both paths; on success the task's next page opens
                        // and this activity closes.
                        activity.hideLoading();
                        PageWebViewActivity.startActivity(activity, taskModel.nextUrl);
                        activity.finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.show(e.getMessage());
                        activity.hideLoading();
                    }
                });
    }

    @Override
    public void onUploadStatusChanged(long picId, ServerImageModel model) {
        // Nothing to update before the first load, and kind 1 images are skipped.
        if (null == items || model.kind == 1) {
            return;
        }
        for (FixBaseModel baseModel : items) {
            for (PhotoItem item : baseModel.itemList) {
                // Matched on the id the photo had so far and then given picId, so a later callback
                // for it must carry the new id; only the first match is updated.
                if (null != item.serverImageModel && model.id.equals(item.serverImageModel.id)) {
                    item.serverImageModel.id = picId;
                    item.serverImageModel.uploadStatus = model.uploadStatus;
                    item.serverImageModel.uri = model.uri;
                    item.serverImageModel.localPath = model.localPath;
                    item.serverImageModel.imageId = model.imageId;
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onClassifyStatusChanged(ClassifyResultModel resultModel, ServerImageModel model) {

    }

    @Override
    public void onUploadStatusChangedContinuous(Long imageCode, ServerImageModel model) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so deletions posted while stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops the binder listener added in onActivityCreated before the views go, so upload
     * callbacks stop reaching them.
     */
    @Override
    public void onDestroyView() {
        ((FixPhotoActivity)activity).mBinder.removeListener(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    synchronized public void onItemDeleted(PhotoDeletedEvent event) {
        // Expects items to be loaded; matches on the deleted image's id.
        for (FixBaseModel baseModel : items) {
            for (PhotoItem item : baseModel.itemList) {
                if (null != item.serverImageModel && item.serverImageModel.id.equals(event.imageModel.id)) {
                    // A group's only photo is cleared rather than removed, keeping the single slot
                    // that loadFixItems gives every group. Returning right after the change ends
                    // the for-each, so the removal does not disturb the running iteration.
                    if (baseModel.itemList.size() == 1) {
                        item.serverImageModel = null;
                    } else{
                        baseModel.itemList.remove(item);
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


}
