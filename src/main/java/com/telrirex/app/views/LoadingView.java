/*
 * A full-screen state overlay that switches between five mutually exclusive panels: loading,
 * network failure, empty, exam, and simulation. Each panel sits in a ViewStub that inflates the
 * first time it is made visible. Each show method makes the overlay visible, makes one stub
 * visible and hides the other four, then looks up that panel's widgets and wires its buttons. hide
 * removes the whole overlay, and onTouchEvent keeps touches from reaching the content underneath
 * while it shows.
 */
package com.telrirex.app.views;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.ExamApi;
import com.telrirex.core.config.ConfigKeys;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.survey.R;

import library.ConfirmDialog;

public class LoadingView extends ConstraintLayout {

    private ViewStub loadingStub, failStub, emptyStub, examStub, simulationStub;
    private Context context;

    /**
     * Read when a show method runs, so setOnRefreshListener must be called before showEmpty or
     * showNoNetwork for its buttons to use it.
     */
    private OnClickListener refreshListener;

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.color.page_bg);
        // Adds the layout holding the five stubs to this view. The panels themselves are not built
        // until a stub is made visible.
        ViewGroup.inflate(context, R.layout.loading_view, this);
        loadingStub = findViewById(R.id.loadingLayout);
        failStub = findViewById(R.id.fialLayout);
        emptyStub = findViewById(R.id.emptyLayout);
        examStub = findViewById(R.id.examLayout);
        simulationStub = findViewById(R.id.simulationLayout);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Passing 0 makes showEmpty fall back to its default string resource.
     */
    public void showEmptyDefault() {
        showEmpty(0);
    }

    public void showEmpty(int emptyText) {
        setVisibility(VISIBLE);
        loadingStub.setVisibility(GONE);
        failStub.setVisibility(GONE);
        examStub.setVisibility(GONE);
        simulationStub.setVisibility(GONE);
        // The stub must be made visible before the lookups below; before the stub inflates,
        // empty_text and empty_content do not exist.
        emptyStub.setVisibility(VISIBLE);
        TextView textView = findViewById(R.id.empty_text);
        // 0 is the marker for no custom text and is replaced by the default empty-data string.
        if (emptyText == 0) {
            emptyText = R.string.data_empty;
        }
        textView.setText(emptyText);
        // The whole empty panel acts as a retry button, using whatever refresh listener is set at
        // this moment.
        findViewById(R.id.empty_content).setOnClickListener(refreshListener);
    }

    public void showExam() {
        setVisibility(VISIBLE);
        examStub.setVisibility(VISIBLE);
        failStub.setVisibility(GONE);
        emptyStub.setVisibility(GONE);
        loadingStub.setVisibility(GONE);
        simulationStub.setVisibility(GONE);
        findViewById(R.id.btn_exam).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page URL is the configured API host with a fixed path appended, so the host
                // value must end with a slash.
                PageWebViewActivity.startActivityForDisplay(context, ConfigAccess.get(ConfigKeys.API_HOST) + "h5/exam/learning.html");
            }
        });
    }

    /**
     * 无网络界面
     *
     * @param message 提示文字，为空时使用布局中的默认文字
     */
    public void showNoNetwork(String message) {
        setVisibility(VISIBLE);
        failStub.setVisibility(VISIBLE);
        loadingStub.setVisibility(GONE);
        emptyStub.setVisibility(GONE);
        examStub.setVisibility(GONE);
        simulationStub.setVisibility(GONE);
        // An empty or null message keeps the text already in the layout.
        if (!TextUtils.isEmpty(message)) {
            TextView messageTV = findViewById(R.id.nodataText);
            messageTV.setText(message);
        }
        findViewById(R.id.setNetwork).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Opens the device's main Settings screen rather than a network-specific page.
                intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }
        });
        findViewById(R.id.refresh).setOnClickListener(refreshListener);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingStub.setVisibility(VISIBLE);
        failStub.setVisibility(GONE);
        emptyStub.setVisibility(GONE);
        examStub.setVisibility(GONE);
        simulationStub.setVisibility(GONE);
    }

    public void showSimulation() {
        setVisibility(VISIBLE);
        simulationStub.setVisibility(VISIBLE);
        examStub.setVisibility(GONE);
        failStub.setVisibility(GONE);
        emptyStub.setVisibility(GONE);
        loadingStub.setVisibility(GONE);
        // Starting practice needs confirmation first, and ExamApi.startPractice runs only if the
        // user confirms.
        findViewById(R.id.btn_simulation).setOnClickListener(v -> new ConfirmDialog.Builder(getContext())
                .setMessage("将在工作台生成一个查勘模拟任务，\n是否继续？").setConfirmText("继续").setOnConfirmListener(() -> {
                    ExamApi.startPractice(getContext());
                }).create().show());
    }

    public void setOnRefreshListener(OnClickListener listener) {
        refreshListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches that reach the overlay itself, so while visible it blocks taps on the
        // page content behind it.
        return true;
    }
}
