/*
 * Consent dialog that shows privacy and service agreement text with two links, and calls the
 * registered AgreeCallback when the user agrees. Refusing does not close the dialog. It switches
 * the same dialog into a second state with an exit button and a short notice. Exiting ends the
 * process.
 */
package com.telrirex.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.telrirex.app.AppConstants
import com.telrirex.app.utils.BrowserUtils
import com.telrirex.core.BaseActivity
import com.telrirex.survey.R
import library.ScreenUtils
import kotlin.system.exitProcess

class ProtocolDialog(private val mContext: BaseActivity) : Dialog(mContext, R.style.dialog) {
	/**
	 * Lookups are lazy and resolve on first access, so they are only valid after setContentView
	 * has run in onCreate.
	 */
	private val refuseButton by lazy {
		findViewById<View>(R.id.refuse)
	}

	private val agreeButton by lazy {
		findViewById<TextView>(R.id.agree)
	}

	private val exitButton by lazy {
		findViewById<View>(R.id.exit)
	}

	private val contentView by lazy {
		findViewById<LinearLayout>(R.id.contentView)
	}

	private val contentText by lazy {
		findViewById<TextView>(R.id.tv_content)
	}

	private val titleView by lazy {
		findViewById<TextView>(R.id.titleView)
	}

	private val protoView by lazy {
		findViewById<TextView>(R.id.tv_proto)
	}

	private val privacyView by lazy {
		findViewById<TextView>(R.id.tv_privacy)
	}

	/**
	 * Read-only from outside and set through setAgreeCallback; if it stays null, agreeing only
	 * dismisses the dialog.
	 */
	var callback: AgreeCallback? = null
		private set


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.protocol_dialog)

		refuseButton.setOnClickListener {
			showConsentRequired()
		}

		agreeButton.setOnClickListener {
			// dismiss is requested before the callback runs.
			this.dismiss()
			callback?.onAgree()
		}

		exitButton.setOnClickListener {
			// Refusing the policy terminates the app
			android.os.Process.killProcess(android.os.Process.myPid())
			exitProcess(0)
		}

		contentText.text =
			"亲爱的用户，感谢使用本APP！\n" +
			"\n" +
			"在使用提供的产品和服务前，请您务必充分、仔细地阅读的《隐私政策》各条款。隐私政策帮助您了解我们为什么、以及如何收集、存储、使用和保护您的个人信息，您可以点击相应文件标题阅读完成内容。\n" +
			"您同意《隐私政策》。仅代表您已经了解本应用提供的功能，以及核心业务功能运行所必要的个人信息。法律法规要求取得单独同意方可进行处理的个人信息，我们会在您使用服务的过程中单独征求您的同意，并且如果您拒绝我们收集该部分个人信息，并不会影响您使用基本业务功能。例如，未经您的单独同意，我们不会主动向任何第三方共享您的个人信息。当您使用一些功能服务时，我们可能会在获得您的明示同意后，从授权第三方处获取、共享或向其提供信息。\n" +
			"请在使用前查阅上述清单和隐私政策。点击同意表示您已经理解并接受该隐私政策和相关清单，但相关企人信息权限不会默认开启，我们将在您使用相关功能前，另行征得您的同意后开启。权限开启后，您还可以随时通过设备设置关闭权限。您不同意开启权限，不影响其他与该权限无关的业务功能的正常使用。\n" +
			"\n" +
			"对于《服务协议》，点击同意即代表您已阅读并同意《服务协议》相关内容。"

		// Both links open through the browser helper without closing the dialog, so the user comes
		// back to the same consent choice.
		protoView.setOnClickListener {
			BrowserUtils.open(context, AppConstants.agreementUrl)
		}

		privacyView.setOnClickListener {
			BrowserUtils.open(context, AppConstants.privacyUrl)
		}
	}

	/**
	 * One-way switch: refuse is hidden and exit shown, the agree label is reset, the content area
	 * is fixed at 200 dp and the text is replaced with a short notice. Nothing here restores the
	 * first state.
	 */
	private fun showConsentRequired() {
		titleView.text = "需同意隐私政策才能继续使用"
		refuseButton.visibility = View.GONE
		exitButton.visibility = View.VISIBLE
		contentText.visibility = View.VISIBLE
		agreeButton.text = "同意"

		contentView.layoutParams.height = ScreenUtils.dp2px(200f)

		contentText.text = SpannableStringBuilder("如果不同意该政策，你将无法继续使用示例APP")
		contentText.movementMethod = LinkMovementMethod.getInstance()
	}

	fun setAgreeCallback(l: AgreeCallback) {
		callback = l
	}

	interface AgreeCallback {
		fun onAgree()
	}
}
