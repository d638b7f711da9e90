/*
 * Shows a read-only grid of a task's survey photos fetched from the server. The task comes from
 * the argument, and loadSurveyPhotos posts its orderNo and taskId. The returned images are sorted,
 * and a PhotoFirstKind header is inserted whenever the first-level name or relation changes. The
 * mixed list is handed to the adapter on the main thread, while the loading view shows progress,
 * empty, error and content states and reruns the load on refresh.
 */
package com.telrirex.app.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.adapter.ViewSurveyPhotosAdapter;
import com.telrirex.app.model.AccessSurveyModel;
import com.telrirex.app.model.H5TaskModel;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.model.SurveyImagesModel;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.BackgroundScheduler;
import library.MainThreadScheduler;

public class ViewSurveyPhotosFragment extends BaseFragment {
    /**
     * Headers and images in display order; replaced wholesale on each successful load.
     */
    private final List<Object> photoItems = new ArrayList<>();
    private H5TaskModel taskModel;
    private ViewSurveyPhotosAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.cias_ablum_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        taskModel = (H5TaskModel) argument;
        titleBar.setTitle(R.string.view_survey_photos_title);
        RecyclerView photoRecyclerView = (RecyclerView) findView(R.id.recyclerView);

        // Three columns: headers span all three, and each photo takes one.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        photoRecyclerView.setLayoutManager(layoutManager);
        photoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every side gets the same dp_2 margin, so neighbouring photos end up two margins
                // apart.
                int margin = (int) getResources().getDimension(R.dimen.dp_2);
                rect.bottom = margin;
                rect.top = margin;
                rect.left = margin;
                rect.right = margin;
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // View type 0 is treated as a header and fills the row; every other type takes one
                // column.
                return adapter.getItemViewType(i) == 0 ? 3 : 1;
            }
        });
        adapter = new ViewSurveyPhotosAdapter(activity, photoItems);
        photoRecyclerView.setAdapter(adapter);
        // A refresh request reruns the whole request and replaces the list on success.
        loadingView.setOnRefreshListener(v -> loadSurveyPhotos());

        loadSurveyPhotos();
    }

    private void loadSurveyPhotos() {
        // The request and the grouping run on the background scheduler. Results arrive on the main
        // thread, where photoItems and the adapter are touched.
        RxRestClient.create()
                .url("/web-ss/app/loss/image/accessSurveyImage")
                .params("orderNo", taskModel.orderNo)
                .params("taskId", taskModel.taskId)
                .build()
                .postCias(SurveyImagesModel.class)
                .map(surveyImagesModel -> {
                    // Sorted in place with the models' own ordering, since grouping only compares
                    // each image with the header just created.
                    List<AccessSurveyModel> mData = surveyImagesModel.surveyImages;
                    Collections.sort(mData);
                    List<Object> resultData = new ArrayList<>();
                    PhotoFirstKind firstKind = null;

                    // a new header starts whenever the first-level name or the relation changes
                    for (AccessSurveyModel item : mData) {
                        // Example: images A/r1, A/r1, B/r1, A/r2 give header A with two images,
                        // header B with one, then a new header A with one. A name seen again after
                        // another name gets a fresh header.
                        if (firstKind == null
                                || !item.firstLevelName.equals(firstKind.name)
                                || item.relationId != firstKind.relationId
                        ) {
                            firstKind = new PhotoFirstKind();
                            firstKind.name = item.firstLevelName;
                            // The relation name is carried in the header's carNo field.
                            firstKind.carNo = item.relationName;
                            firstKind.relationType = item.relationType;
                            firstKind.relationId = item.relationId;
                            resultData.add(firstKind);
                        }

                        resultData.add(item);
                    }

                    return resultData;
                })
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer<List<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading state is shown as soon as the request is subscribed, before
                        // any result arrives.
                        loadingView.showLoading();
                    }

                    @Override
                    public void onNext(List<Object> list) {
                        photoItems.clear();
                        photoItems.addAll(list);
                        adapter.notifyDataSetChanged();

                        // An empty result shows the default empty state instead of a blank grid.
                        if (photoItems.isEmpty()) {
                            loadingView.showEmptyDefault();
                        } else {
                            loadingView.hide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the request or the grouping shows the no-network state
                        // with its message, and the refresh listener allows a retry.
                        loadingView.showNoNetwork(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
