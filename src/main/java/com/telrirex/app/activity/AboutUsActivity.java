/*
 * Shows the about-us screen, with a version line built from the version_name format string and the
 * string extra stored under VERSION_KEY.
 */
package com.telrirex.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telrirex.core.BaseTitleActivity;
import com.telrirex.survey.R;

public class AboutUsActivity extends BaseTitleActivity {

    TextView versionView;
    /**
     * Callers must put the version under this key before starting the activity; it is a public,
     * non-final static.
     */
    public static String VERSION_KEY = "version";
    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        mTitleBar.setTitle(getString(R.string.about_us));
        versionView = findViewById(R.id.tv_version);
        String version = String.format(getString(R.string.version_name),getIntent().getStringExtra(VERSION_KEY));
        versionView.setText(version);
    }
}
