package com.telrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.activity.ConfigBaseUrlActivity;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.config.ConfigKeys;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The developers' host switcher: it shows the hosts in use, refuses an empty one, and the hosts
 * it saves are the ones the next start uses; here the API server stand-in, where login then works.
 */
@RunWith(AndroidJUnit4.class)
public class ConfigBaseUrlTest {

    @Test
    public void savedHostsAreWhatTheNextStartUses() throws Exception {
        ApiServer server = ApiServer.start(0);
        MyPreference.putStringRaw("showProtocolPrompt", "false");
        MyPreference.putStringRaw("versionName", "2.24.7");
        ConfigBaseUrlActivity config = Robolectric.setupActivity(ConfigBaseUrlActivity.class);
        EditText api = config.findViewById(R.id.etConfigBaseUrl);
        EditText h5 = config.findViewById(R.id.etConfigBaseUrl2);
        assertEquals("https://api.example/", api.getText().toString());
        assertEquals("https://h5.example", h5.getText().toString());

        api.setText("");
        config.findViewById(R.id.btnAffirm).performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(config.isFinishing());

        String host = "http://127.0.0.1:" + server.port() + "/";
        api.setText(host);
        h5.setText("http://127.0.0.1:" + server.port() + "/h5");
        config.findViewById(R.id.btnAffirm).performClick();
        assertTrue(config.isFinishing());

        // The next start (BaseApplication.onCreate's steps) reads them.
        AppConstants.baseUrl = null;
        SurveyApplication app = ApplicationProvider.getApplicationContext();
        if (!app.installCrashHandler()) {
            app.initDelayed();
        }
        assertEquals(host, String.valueOf((Object) ConfigAccess.get(ConfigKeys.API_HOST)));
        assertEquals("http://127.0.0.1:" + server.port() + "/h5", AppConstants.baseUrl);
        Screens.login("13800000001", "Passw0rd!");
        Screens.stop(server);
    }
}
