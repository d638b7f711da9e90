/*
 * Lets the user change the two base addresses the app uses. The first field is prefilled from
 * ConfigAccess's API_HOST and the second from AppConstants.baseUrl. The confirm button, once both
 * fields are non-empty, or any of the four preset buttons passes a pair to saveBaseUrls. That
 * method persists both values through MyPreference, updates AppConstants.baseUrl in memory and
 * closes the screen.
 */
package com.telrirex.app.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import com.telrirex.app.AppConstants
import com.telrirex.app.utils.MyPreference
import com.telrirex.core.BaseTitleActivity
import com.telrirex.core.config.ConfigAccess
import com.telrirex.core.config.ConfigKeys
import com.telrirex.survey.R
import library.ToastUtils

class ConfigBaseUrlActivity : BaseTitleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_base_url)
        mTitleBar.setTitle("修改环境路径")
        val etBaseUrl1 = findViewById<EditText>(R.id.etConfigBaseUrl).apply {
            setText("${ConfigAccess.get<Any>(ConfigKeys.API_HOST).toString()}")
        }
        val etBaseUrl2 = findViewById<EditText>(R.id.etConfigBaseUrl2).apply {
            setText(AppConstants.baseUrl)
        }
        findViewById<Button>(R.id.btnAffirm).setOnClickListener {
            // Only an empty field is rejected. A field holding just spaces or a malformed address
            // still goes to saveBaseUrls.
            if (TextUtils.isEmpty(etBaseUrl1.getText().toString()) || TextUtils.isEmpty(etBaseUrl2.getText().toString())) {
                ToastUtils.show("请将信息填写完整")
            } else {
                saveBaseUrls(etBaseUrl1.getText().toString(), etBaseUrl2.getText().toString())
            }

        }

        findViewById<Button>(R.id.btnDevelop).setOnClickListener {
            saveBaseUrls("https://dev-app.example/", "https://dev-gateway.example")
        }
        findViewById<Button>(R.id.btnQa).setOnClickListener {
            saveBaseUrls("http://sit-app.example/", "http://sit-app.example/media")
        }
        findViewById<Button>(R.id.btnBeta).setOnClickListener {
            saveBaseUrls("https://uat-app.example/", "https://uat-gateway.example")
        }
        findViewById<Button>(R.id.btnProduce).setOnClickListener {
            saveBaseUrls("https://app.example/", "https://gateway.example")
        }
    }

    /**
     * Only the second address also goes into AppConstants.baseUrl. The first is only written to
     * MyPreference, so this method does not change the value ConfigAccess returns for API_HOST.
     * The second address goes to memory before it is persisted, and finish runs last.
     */
    private fun saveBaseUrls(baseUrl1: String, baseUrl2: String) {
        MyPreference.setBaseIp(baseUrl1)
        AppConstants.baseUrl = baseUrl2
        MyPreference.setBaseIpSecond(baseUrl2)
        finish()
    }
}
