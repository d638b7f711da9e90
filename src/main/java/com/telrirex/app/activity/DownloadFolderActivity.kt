/*
 * Lists the regular files in the public Downloads directory. Tapping a row opens the file; the
 * row's delete button asks for confirmation and then deletes it. The activity keeps one mutable
 * list that is handed to the adapter. loadDownloadFiles fills that list and notifies the adapter,
 * and both click handlers read it by adapter position. onCreate attaches the adapter to the
 * RecyclerView first and loads the files afterwards.
 */
package com.telrirex.app.activity

import android.os.Bundle
import android.os.Environment
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.core.BaseTitleActivity
import com.telrirex.survey.R
import java.io.File
import java.util.Locale
import library.ConfirmDialog

class DownloadFolderActivity : BaseTitleActivity() {

    private var fileList: MutableList<File> = ArrayList()
    /**
     * fileList is passed as the adapter's data, and the click handlers index it by adapter
     * position. Every change therefore goes into fileList followed by a matching notify call, so
     * the two stay in step.
     */
    private val adapter = FolderAdapter(fileList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_folder_activity)
        initRecyclerView()
        loadDownloadFiles()
    }

    class FolderAdapter(data: MutableList<File>) :
        BaseQuickAdapter<File, BaseViewHolder>(R.layout.flolder_item, data) {
        override fun convert(helper: BaseViewHolder, item: File) {
            helper.setText(R.id.text, item.name)
            // Registers the delete view as a child-click target, so taps on it reach the
            // item-child listener and not the row listener.
            addChildClickViewIds(R.id.delete)
            bindViewClickListener(helper, 0)
            val textView = helper.getView<TextView>(R.id.text)
            // The icon is picked from the lowercased extension, so "A.PDF" and "a.pdf" show the
            // same icon. A name with no dot gives an empty extension.
            textView.setCompoundDrawables(
                FileOpenUtils.getFileIconForExtension(item.extension.lowercase(Locale.ROOT)), null, null, null
            )
        }
    }

    private fun loadDownloadFiles() {
        val downloadFolderPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // listFiles returns null when the directory cannot be read, and that becomes an empty list
        // instead of an exception. Subdirectories are dropped, so only files appear.
        val files = downloadFolderPath.listFiles()
            ?.filter { !it.isDirectory }.orEmpty()
        fileList.addAll(files)
        adapter.notifyDataSetChanged()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            // Handle delete button click
            val file = fileList[position]
            val builder = ConfirmDialog.Builder(this)
            builder.setMessage("确定要删除文件${file.name}?")
            builder.setConfirmText("删除")
            builder.setOnConfirmListener {
                file.delete()
                // The position captured when the button was tapped is used to remove the row.
                // notifyItemRemoved then updates only that row instead of rebinding the whole
                // list.
                fileList.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
            builder.create().show()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val file = fileList[position]
            FileOpenUtils.openFile(this, file)
        }

    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        mTitleBar.setTitle("下载目录")
    }
}
