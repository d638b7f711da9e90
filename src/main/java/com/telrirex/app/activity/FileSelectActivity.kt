/*
 * Shows the files attached to one order, lets the user pick a single document to upload, and lets
 * them delete, download or retry uploading listed files. The list comes from
 * FileUploadViewModel.queryFile. New uploads are added both to the adapter and to the view model.
 * Upload progress comes back as ServerFileModel events on the EventBus, which are matched to rows
 * by id. The row state codes are 1 for uploading and 2 for failed. A new file is refused while any
 * entry in the view model's uploading list is still in state 1.
 */
package com.telrirex.app.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.app.adapter.FileAdapter
import com.telrirex.app.model.ServerFileModel
import com.telrirex.app.viewmodel.FileUploadViewModel
import com.telrirex.core.BaseTitleActivity
import com.telrirex.survey.R
import com.telrirex.vas.lib.widget.button.CommonShapeButton
import com.valvoria.fileselectorlib.FileSelector
import com.valvoria.fileselectorlib.bean.EssFile
import com.garnonia.loss.base.utils.ClickUtils
import library.ConfirmDialog
import library.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.Locale
import java.util.UUID

class FileSelectActivity : BaseTitleActivity() {
    private val DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS
    private var taskId: Long? = null
    private lateinit var fileAdapter: FileAdapter
    private lateinit var viewModel: FileUploadViewModel
    private var orderNo: String? = null
    private val allowedExtensions =
        arrayOf("pdf", "docx", "doc", "xls", "xlsx", "txt")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_file_activity)
        // Registered here and unregistered in onDestroy, so upload events are only delivered to
        // uploadRefreshUi while the activity exists.
        EventBus.getDefault().register(this)
        mRootView.setBackgroundResource(R.color.white)
        mTitleBar.setTitle("导入文件")
        viewModel = ViewModelProvider(this)[FileUploadViewModel::class.java]

        // A missing extra gives 0, not null, so taskId is never null after this line.
        taskId = intent.getLongExtra("taskId", 0)
        orderNo = intent.getStringExtra("orderNo")

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        fileAdapter = FileAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = fileAdapter

        mTitleBar.setLeftClickListener { confirmExit() }
        findViewById<CommonShapeButton>(R.id.submit).setOnClickListener {
            openFileSelector()
        }
        fileAdapter.addChildClickViewIds(R.id.iv_delete)
        fileAdapter.addChildClickViewIds(R.id.iv_download)
        fileAdapter.addChildClickViewIds(R.id.iv_reupload)
        fileAdapter.addChildClickViewIds(R.id.tv_uploading)
        // Each row's clickable children share this listener, and view.id selects the action.
        fileAdapter.setOnItemChildClickListener { _, view, position ->
            val item = fileAdapter.data[position] as ServerFileModel
            if (view.id == R.id.iv_delete) {
                confirmDelete(item)
            }
            if (view.id == R.id.iv_download) {
                // 1 = uploading
                if (item.state == 1) {
                    ToastUtils.show("上传中")
                    return@setOnItemChildClickListener
                }
                if (TextUtils.isEmpty(item.fileUrl)) {
                    ToastUtils.show("下载地址为空")
                    return@setOnItemChildClickListener
                }
                if (ClickUtils.isFastClick(view)){
                    return@setOnItemChildClickListener
                }
                openUrl(this, item.fileUrl)
            }
            if (view.id == R.id.iv_reupload || view.id == R.id.tv_uploading) {
                // 2 = upload failed
                if (item.state == 2) {
                    // The row is switched to uploading and redrawn before the retry starts, so it
                    // stops offering a retry while the new attempt runs.
                    item.state = 1
                    fileAdapter.notifyItemChanged(position)
                    viewModel.reUploadFile(item)
                }
            }
        }
        loadFileList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadRefreshUi(uploadModel: ServerFileModel) {
        // Finds the row with the event's id, which is the random id set in enqueueFile, and copies
        // over its state, server file id and URL.
        fileAdapter.data.forEach {
            val serverFileModel = it as ServerFileModel
            if (serverFileModel.id == uploadModel.id) {
                serverFileModel.state = uploadModel.state
                serverFileModel.fileId = uploadModel.fileId
                serverFileModel.fileUrl = uploadModel.fileUrl
                return@forEach
            }
        }
        fileAdapter.notifyDataSetChanged()
    }

    /**
     * 用浏览器打开文件地址
     */
    private fun openUrl(context: Context, url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        // Checking for a handler first avoids the exception that startActivity would throw when no
        // app can open the URL.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            ToastUtils.show("请下载浏览器")
        }
    }

    private fun loadFileList() {
        showLoading("查询列表中...")
        // Requires the orderNo extra, which start always supplies; without it the !! throws. The
        // loading indicator is hidden each time the list is delivered.
        viewModel.queryFile(orderNo!!).observe(this) { serverFileModels ->
            fileAdapter.setList(serverFileModels)
            fileAdapter.notifyDataSetChanged()
            hideLoading()
        }
    }

    private fun confirmDelete(item: ServerFileModel) {
        val builder = ConfirmDialog.Builder(this)
        builder.setTitle("确定删除文件?")
        builder.setCancelText("取消")
        builder.setConfirmText("确定")
        builder.setOnConfirmListener { deleteFile(item) }
        builder.create().show()
    }

    private fun deleteFile(item: ServerFileModel) {
        showLoading("正在删除")
        // The row is removed only when the view model reports success; on failure the list stays
        // unchanged and the indicator is still hidden.
        viewModel.deleteFile(item).observe(this) { flag: Boolean ->
            if (flag) {
                ToastUtils.show("删除成功")
                fileAdapter.remove(item)
            }
            hideLoading()
        }
    }

    /**
     * 打开文件选择器
     */
    private fun openFileSelector() {
        val selector = FileSelector.from(this)
        selector.single()
        selector.sortType(R.color.main_color)
        // 选择指定后缀文件
        selector.suffixes(*allowedExtensions)
        // Request code 1 is not checked in onActivityResult, which treats any result that carries
        // data as a selection.
        selector.requestCode(1)
        selector.start()
    }

    /**
     * 文件选择器回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selector usually returns no data, so nothing happens.
        if (data == null) {
            return
        }
        val essList: ArrayList<EssFile> = data.getParcelableArrayListExtra("extra_result_selection")!!
        if (essList.size > 0) {
            val ess = essList[0]
            val file = File(ess.absolutePath)
            if (!file.exists()) {
                ToastUtils.show("文件错误或者不存在")
                return
            }
            // This check is case-sensitive, so a name ending in PDF is rejected even though
            // fileTypeNormalize would lowercase it.
            if (allowedExtensions.indexOf(file.extension) < 0) {
                ToastUtils.show("只支持上传pdf、doc、docx、txt、xls、xlsx格式文件")
                return
            }
            // The limit is 10 × 1024 × 1024 = 10,485,760 bytes, so a file of exactly that size is
            // still accepted.
            if (file.length() > 10 * 1024 * 1024) {
                ToastUtils.show("最多支持10M")
                return
            }
            enqueueFile(file)
        }
    }

    private fun enqueueFile(file: File) {
        // Only entries still in state 1 block a new upload; entries in other states in the list do
        // not.
        if (viewModel.uploadingList.size > 0) {
            for (fileUploadModel in viewModel.uploadingList) {
                if (fileUploadModel.state == 1) {
                    ToastUtils.show("请等待上一个文件上传完毕后再上传")
                    return
                }
            }
        }
        val fileModel = ServerFileModel()
        // Clearing the sign bit gives a non-negative local id, which uploadRefreshUi uses to match
        // events to this row.
        fileModel.id = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE
        fileModel.orderNo = orderNo
        fileModel.taskId = taskId
        fileModel.fileName = file.name
        fileModel.fileType = fileTypeNormalize(file.extension)
        // The new sequence is one more than the last row's, for example 5 after a last seq of 4,
        // or 0 when the list is empty.
        fileModel.seq =
            if (fileAdapter.data
                    .size > 0
            ) (fileAdapter.data[fileAdapter.data.size - 1] as ServerFileModel).seq + 1
            else 0
        fileModel.localPath = file.absolutePath
        fileModel.state = 1
        // The row is shown before the view model starts the upload, so later events have a row to
        // update.
        fileAdapter.addData(fileModel)
        viewModel.addFile(fileModel)
    }

    /**
     * Lowercases an allowed extension and maps anything else to "other". For example, "DOCX"
     * becomes "docx", while "zip" or null becomes "other".
     */
    private fun fileTypeNormalize(extension: String?): String {
        val fileType: String
        fileType =
            if (extension != null && allowedExtensions.indexOf(
                    extension.lowercase(Locale.ROOT)
                ) >= 0
            ) {
                extension.lowercase(Locale.ROOT)
            } else {
                "other"
            }
        return fileType
    }

    /**
     * 退出时判断是否应该退出
     */
    private fun confirmExit() {
        // Any entry in the uploading list triggers the warning, whatever its state.
        if (viewModel.uploadingList.size > 0) {
            val builder = ConfirmDialog.Builder(this)
            builder.setMessage("当前还有任务在上传,退出会上传失败,你确定退出吗?")
            builder.setCancelText("取消")
            builder.setConfirmText("确定退出")
            builder.setOnConfirmListener { finish() }
            builder.create().show()
        } else {
            finish()
        }
    }

    companion object {
        /**
         * The only launcher here that sets both extras that onCreate reads.
         */
        fun start(context: Context, taskId: Long, orderNo: String) {
            val intent = Intent(context, FileSelectActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("orderNo", orderNo)
            context.startActivity(intent)
        }
    }
}
