/*
 * Hosts ViewSurveyPhotosFragment in a plain container, passing it the H5TaskModel that arrived in
 * the launching intent.
 */
package com.telrirex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrirex.app.fragment.ViewSurveyPhotosFragment;
import com.telrirex.app.model.H5TaskModel;
import com.telrirex.core.BaseActivity;
import com.telrirex.survey.R;

/**
 * 查看照片
 */
public class ViewSurveyPhotosActivity extends BaseActivity {
    /**
     * Fragments pushed by the base class go into this view, which the fragment_container layout
     * must provide.
     */
    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        Intent intent = getIntent();
        // The key must match startActivity. The value is null if the extra is missing, and it is
        // handed to the fragment as it stands.
        H5TaskModel taskModel = intent.getParcelableExtra("taskModel");
        pushFragmentToBackStack(ViewSurveyPhotosFragment.class, taskModel);
    }

    public static void startActivity(Context context, H5TaskModel taskModel) {
        Intent intent = new Intent(context, ViewSurveyPhotosActivity.class);
        intent.putExtra("taskModel", taskModel);
        context.startActivity(intent);
    }
}
