/*
 * Shows a chat with an assistant robot: a RecyclerView of RobotRecordModel records fed by
 * RobotViewModel, plus an input box and a send button. The first history batch loads on open and
 * scrolls to the bottom. Older batches are inserted at the top through the adapter's up-fetch
 * module when the list reaches its top. Sent messages and records from the view model's
 * transaction check are appended at the bottom. Touching the list hides the keyboard, opening the
 * keyboard scrolls to the bottom, and back asks for confirmation before closing.
 */
package com.telrirex.app.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.app.adapter.RobotChatAdapter
import com.telrirex.app.model.RobotConfigModel
import com.telrirex.app.model.RobotRecordModel
import com.telrirex.app.viewmodel.RobotViewModel
import com.telrirex.core.views.CiasTitleBar
import com.telrirex.survey.R
import com.gyf.immersionbar.ImmersionBar
import library.ConfirmDialog

class RobotActivity : AppCompatActivity() {
    private lateinit var viewModel: RobotViewModel
    private lateinit var titleBar: CiasTitleBar
    private lateinit var immersionBar: ImmersionBar
    private lateinit var adapter: RobotChatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.robot_activity)
        viewModel = ViewModelProvider(this).get(RobotViewModel::class.java)
        titleBar = findViewById(R.id.titleBar)
        titleBar.setTitle("示例助手机器人")
        titleBar.hideDivider()
        // init() comes last so the title bar, dark status font and keyboard settings set above all
        // take effect.
        immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(titleBar)
        immersionBar.statusBarDarkFont(true)
        immersionBar.keyboardEnable(true, 18).init()
        findViewById<Button>(R.id.sendBtn).setOnClickListener { v -> onSendClicked(v) }
        setupRecyclerView()
        // true marks the first load, which uses firstLoadHistory and scrolls to the bottom once
        // loaded.
        loadHistory(true)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, and each record the returned LiveData emits is appended at
        // the end of the chat.
        viewModel.checkNeedStartTransaction()
            .observe(this) { model -> appendRecord(model) }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener { v, event -> onRecyclerTouch(v, event) }
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView).setOverScrollMode(View.OVER_SCROLL_NEVER)
        findViewById<RecyclerView>(R.id.recyclerView).requestDisallowInterceptTouchEvent(true)
        val config: RobotConfigModel? =
            intent.getParcelableExtra("config")
        adapter = RobotChatAdapter(
            viewModel,
            config!!,
        )
        val loadMoreModule = adapter!!.upFetchModule
        // Up-fetch fires when the list is scrolled to its top and loads an older page of history.
        loadMoreModule.setOnUpFetchListener { onLoadMoreRequested(adapter) }
        loadMoreModule.isUpFetchEnable = true
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        // The listener is registered after the adapter is assigned, because its callback scrolls
        // the adapter.
        immersionBar.setOnKeyboardListener { isPopup, keyboardHeight -> onKeyboardVisibilityChanged(isPopup, keyboardHeight) }
    }

    private fun onRecyclerTouch(view: View?, event: MotionEvent?): Boolean {
        forceHideKeyboard()
        // Returning false leaves the touch unconsumed, so the list still scrolls.
        return false
    }

    private fun onLoadMoreRequested(adapter: RobotChatAdapter) {
        // Marking the module as fetching stops it from firing again until onHistoryLoaded clears
        // the flag.
        adapter.upFetchModule.isUpFetching = true
        loadHistory(false)
    }

    private fun onKeyboardVisibilityChanged(isPopup: Boolean, keyboardHeight: Int) {
        if (isPopup) adapter!!.scrollToBottom(false)
    }

    private fun finishOnBack() {
        // Calls the superclass directly, skipping this class's confirming onBackPressed.
        super.onBackPressed()
    }

    private fun onSendClicked(btn: View?) {
        sendMessage()
    }

    private fun appendRecord(model: RobotRecordModel) {
        adapter!!.addData(model)
    }

    private fun loadHistory(firstLoad: Boolean) {
        val history: LiveData<List<RobotRecordModel>> =
            if (firstLoad) viewModel.firstLoadHistory() else viewModel.getHistory()
        history.observe(
            this
        ) { list ->
            onHistoryLoaded(
                firstLoad,
                list
            )
        }
    }

    private fun onHistoryLoaded(scrollAfterLoad: Boolean, list: List<RobotRecordModel>) {
        // Clears the in-progress flag that onLoadMoreRequested set.
        adapter!!.upFetchModule.isUpFetching = false
        adapter!!.upFetchModule.isUpFetchEnable = list.size >= 1000000
        // Inserted at position 0 so the loaded history appears above the records already shown.
        adapter!!.addData(0, list)
        if (scrollAfterLoad) adapter!!.scrollToBottom(false)
    }

    private fun sendMessage() {
        val content: String = findViewById<EditText>(R.id.inputView).text.toString()
        // Empty input sends nothing, but input made only of whitespace is still sent.
        if (content.length > 0) {
            // If sendMsg returns null, nothing is observed and the input keeps its text.
            val sendResult: LiveData<RobotRecordModel>? = viewModel.sendMsg(content)
            sendResult?.observe(
                this
            ) { model -> onMessageSent(model) }
        }
    }

    private fun onMessageSent(model: RobotRecordModel) {
        adapter!!.addData(model)
        adapter!!.scrollToBottom()
        // The input is cleared only when the sent record is emitted, so the text stays until then.
        findViewById<EditText>(R.id.inputView).setText("")
    }

    private fun forceHideKeyboard() {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's window token, so the keyboard hides whichever view has focus.
        imm.hideSoftInputFromWindow(
            window.decorView.windowToken,
            0
        )
    }

    override fun onBackPressed() {
        // Back never closes the screen directly; only confirming the dialog calls finishOnBack.
        val builder = ConfirmDialog.Builder(this)
        builder.setMessage("确定要退出当前页面吗？")
        builder.setCancelText("取消")
        builder.setConfirmText("确认")
        builder.setOnConfirmListener { finishOnBack() }
        builder.create().show()
    }
}
