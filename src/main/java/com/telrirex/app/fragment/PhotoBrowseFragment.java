/*
 * Shows the photos passed in the fragment's argument bundle as a swipeable full-screen pager, with
 * an "n/total" indicator, left/right arrow hints and a title. The title comes from the bundle or,
 * when none is given, from the current photo's imageName. onActivityCreated reads and clamps the
 * bundle values and wires up the CiasKanner pager and the delete button, then refreshPage turns
 * the list into an array of paths and loads it. While paging, onPageChanged keeps position, the
 * indicator and the arrows in step. Tapping the pager slides the title and bottom bars out or
 * back. A delete goes through a confirm dialog, a server call and an EventBus post, then either
 * leaves the screen when no photos remain or rebuilds the pager.
 */
package com.telrirex.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.utils.TaskPhotoHelper;
import com.telrirex.app.views.CiasKanner;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.survey.R;

import java.util.ArrayList;
import java.util.Locale;

import library.PhotoDeletedEvent;
import library.ConfirmDialog;
import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PhotoBrowseFragment extends BaseFragment implements CiasKanner.OnKannerPageChangeListener,
        View.OnClickListener {
    private CiasKanner kanner;
    private TextView positionText;
    private ImageView leftImg, rightImg;
    private ArrayList<ServerImageModel> photos;
    /**
     * Zero-based index of the photo on screen. The clamps in onActivityCreated, onPageChanged and
     * refreshPage keep it in range, and the delete button uses it to pick the photo.
     */
    private int position = 0;
    /**
     * A value of null or 0 hides the delete button; any other value is sent with the delete
     * request.
     */
    private Long taskId;
    private TextView deleteButton;
    /**
     * Records whether the bars are on screen, which decides which way the next tap animates them.
     */
    private boolean barsVisible = true;
    private View bottomBar;
    /**
     * When non-empty, this fixes the title bar text; when empty, the title follows the current
     * photo's imageName.
     */
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.cias_cargo_big_photo;
    }

    @Override
    public void onPageChanged(int index) {
        if (photos.size() > 0) {
            // The pager can report one past either end, and those indexes wrap around: with 3
            // photos, index 3 becomes position 0 and index -1 becomes position 2.
            if (index == photos.size()) {
                position = 0;
            } else if (index == -1) {
                position = photos.size() - 1;
            } else {
                position = index;
            }
            // id is 1-based for display. With one photo the indicator and both arrows are hidden;
            // otherwise the left arrow hides on the first photo and the right arrow on the last.
            // For example, position 0 of 3 shows "1/3" with the left arrow hidden and the right
            // arrow visible.
            int id = position + 1;
            int total = photos.size();
            positionText.setVisibility(total <= 1 ? View.GONE : View.VISIBLE);
            leftImg.setVisibility(total > 1 && id > 1 ? View.VISIBLE : View.GONE);
            rightImg.setVisibility(total > 1 && id < total ? View.VISIBLE : View.GONE);
            positionText.setText(String.format(Locale.CHINA,
                    "%d/%d", id, total));
            if (TextUtils.isEmpty(title)) {
                // If reading the photo name fails, the title falls back to an empty string.
                try {
                    titleBar.setTitle(photos.get(position).imageName);
                } catch (Exception e) {
                    titleBar.setTitle("");
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (argument instanceof Bundle) {
                Bundle bundles = (Bundle) argument;
                photos = bundles.getParcelableArrayList("photos");
                position = bundles.getInt("position");
                // Bundle.getLong returns 0 when the key is absent, and the delete button treats 0
                // the same as null.
                taskId = bundles.getLong("taskId");
                title = bundles.getString("title");
                if (!TextUtils.isEmpty(title)) {
                    titleBar.setTitle(title);
                }
                if (position < 0) {
                    position = 0;
                }
            }
        } catch (Exception e) {
        }
        // Ensures a non-null list and an in-range start so that refreshPage and the delete click
        // can index into it; a start index past the end falls back to the first photo.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (position >= photos.size()) {
            position = 0;
        }
        findView(R.id.titleBar2).setVisibility(View.GONE);
        positionText = (TextView) findView(R.id.position);
        leftImg = (ImageView) findView(R.id.left_img);
        rightImg = (ImageView) findView(R.id.right_img);
        deleteButton = (TextView) findView(R.id.delete);
        bottomBar = findView(R.id.bottomBar);
        kanner = (CiasKanner) findView(R.id.kanner);
        deleteButton.setOnClickListener(this);
        kanner.setAutoPlayAble(false);
        kanner.setKannerPageChangeListener(this);
        // A tap on the pager image shows or hides the bars instead of changing the page.
        kanner.setOnKannerClickListener(() -> toggleBottomBars());
        deleteButton.setVisibility(taskId == null || taskId == 0 ? View.GONE : View.VISIBLE);
        refreshPage();
    }

    private void refreshPage() {
        // After the last photo is deleted, position equals the new size and is pulled back to the
        // new last photo. For example, viewing position 2 of 3 and deleting it leaves size 2, so
        // position becomes 1.
        if (position == photos.size() && photos.size() > 0) {
            position = photos.size() - 1;
        }
        String[] temps = new String[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            temps[i] = photos.get(i).getImagePath();
        }
        int id = position + 1;
        int total = photos.size();
        positionText.setVisibility(total <= 1 ? View.GONE : View.VISIBLE);
        leftImg.setVisibility(total > 1 && id > 1 ? View.VISIBLE : View.GONE);
        rightImg.setVisibility(total > 1 && id < total ? View.VISIBLE : View.GONE);
        positionText.setText(String.format(Locale.CHINA, "%d/%d", id, total));
        if (TextUtils.isEmpty(title)) {
            try {
                titleBar.setTitle(photos.get(position).imageName);
            } catch (Exception e) {
                titleBar.setTitle("");
            }
        }
        // Clears the current page views before loading the new path array, then jumps to position
        // so the pager starts on the same photo.
        kanner.removeAllViewsInLayout();
        kanner.setImagesUrl(temps);
        kanner.setCurrentItem(position);
    }

    private void toggleBottomBars() {
        if (barsVisible) {
            // Type 1 is Animation.RELATIVE_TO_SELF, so over 300 ms the title bar moves up by its
            // own height and the bottom bar down by its own height. setFillAfter keeps both off
            // screen once the animation ends.
            TranslateAnimation animation = new TranslateAnimation(1,
                    0, 1, 0, 1, 0,
                    1, -1);
            animation.setDuration(300);
            animation.setFillAfter(true);
            TranslateAnimation animation1 = new TranslateAnimation(1,
                    0, 1, 0, 1, 0,
                    1, 1);
            animation1.setDuration(300);
            animation1.setFillAfter(true);
            titleBar.startAnimation(animation);
            bottomBar.startAnimation(animation1);
            barsVisible = false;
        } else {
            // This branch reverses the hide, sliding each bar from its off-screen offset (-1 or 1)
            // back to 0.
            TranslateAnimation animation = new TranslateAnimation(1,
                    0, 1, 0, 1, -1,
                    1, 0);
            animation.setDuration(300);
            animation.setFillAfter(true);
            TranslateAnimation animation1 = new TranslateAnimation(1,
                    0, 1, 0, 1, 1,
                    1, 0);
            animation1.setDuration(300);
            animation1.setFillAfter(true);
            titleBar.startAnimation(animation);
            bottomBar.startAnimation(animation1);
            barsVisible = true;
        }
    }

    private void showDeleteConfirm(ServerImageModel model) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
        builder.setMessage("是否删除当前照片？");
        builder.setOnConfirmListener(() -> {
            deletePhoto(model);
        });
        builder.create().show();
    }

    /**
     * On success the photo is removed locally and a PhotoDeletedEvent is posted for other
     * subscribers. The screen then closes if the list is empty, or otherwise rebuilds its pages.
     * On error only a toast with the message is shown, and the list is left unchanged.
     */
    private void deletePhoto(ServerImageModel model) {
        TaskPhotoHelper.deleteImage(taskId, model.id).subscribe(new BaseProgressObserver<String>(activity) {
            @Override
            public void onNext(String str) {
                super.onNext(str);
                photos.remove(model);
                EventBus.getDefault().post(new PhotoDeletedEvent(model));
                if (photos.size() == 0) {
                    activity.onBackPressed();
                } else {
                    refreshPage();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            // Deletes the photo currently shown, after confirmation.
            showDeleteConfirm(photos.get(position));
        }
    }
}
