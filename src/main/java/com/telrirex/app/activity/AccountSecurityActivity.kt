/*
 * Shows the account-security screen and sends each of its rows to another screen. The password row
 * forwards the caller's "phone" extra, the phone row opens with no extras, and three text rows
 * open web pages through PageWebViewActivity. The logout row only shows a dialog. All wiring
 * happens once in onCreate, and the only value the screen keeps is the captured phone extra.
 */
package com.telrirex.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.telrirex.core.BaseTitleActivity
import com.telrirex.core.config.ConfigAccess
import com.telrirex.core.config.ConfigKeys
import com.telrirex.survey.R
import library.ConfirmDialog

class AccountSecurityActivity : BaseTitleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.accounts_security_activity)
        mTitleBar.setTitle(getString(R.string.accounts_security))
        // This is null when the launching intent has no "phone" extra, and it is passed to
        // ModifyPwdActivity unchanged either way.
        val phone = intent.getStringExtra("phone")
        findViewById<View>(R.id.reset_pwd).setOnClickListener { v: View? ->
            val intent = Intent(this@AccountSecurityActivity, ModifyPwdActivity::class.java)
            intent.putExtra("phone", phone)
            startActivity(intent)
        }

        findViewById<View>(R.id.reset_phone).setOnClickListener { v: View? ->
            val intent = Intent(this@AccountSecurityActivity, PersonChangePhoneActivity::class.java)
            startActivity(intent)
        }

        findViewById<View>(R.id.tv_logout).setOnClickListener { v: View? -> showLogoutDialog() }

        findViewById<TextView>(R.id.tv_personinfo_list).setOnClickListener {
            // The URL is whatever ConfigAccess holds under API_HOST with a relative page path
            // appended directly, so that host value must end with a slash for the path to join
            // correctly.
            PageWebViewActivity.startActivityForDisplay(
                this,
                "${ConfigAccess.get<Any>(ConfigKeys.API_HOST)}h5/appProtocol/personInfoList.html"
            )
        }

        findViewById<TextView>(R.id.tv_thrid_list).setOnClickListener {
            PageWebViewActivity.startActivityForDisplay(
                this,
                "https://portal.example/h5/#/sharedListZbcf"
            )
        }


        findViewById<TextView>(R.id.tv_thrid_sdk).setOnClickListener {
            PageWebViewActivity.startActivityForDisplay(
                this,
                "https://test-portal.example/h5/#/thirdSdk"
            )
        }
    }

    /**
     * No confirm listener is set and the dialog cannot be cancelled, so it works as a notice that
     * points the user to support and starts no logout call here.
     */
    private fun showLogoutDialog() {
        val builder = ConfirmDialog.Builder(this)
        builder.setTitle(getString(R.string.logout_account))
        builder.setMessage("请联系示例客服进行注销,联系电话:400000000")
        builder.setConfirmText("知道了")
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun getMenuResId(): Int {
        return 0
    }

    override fun getPageName(): String {
        return ""
    }
}
