/*
 * A bottom dialog that lists album upload entries for the given SmartKind items, plus an optional
 * camera entry. Tapping an entry passes its kind to the callback (null for the camera) and
 * dismisses the dialog. The cancel button only dismisses it.
 */
package com.telrirex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.telrirex.app.model.SmartKind
import com.telrirex.survey.R

class SmartKindDialog(context: Context, private val items: List<SmartKind>, private val showCamera: Boolean, private val callback: KindSelectCallback) : Dialog(context), View.OnClickListener {
    private val inflater = LayoutInflater.from(context)

    /**
     * Must run after setContentView. Each view is inflated against dialog_parent for layout params
     * but added at index 0, so the last view added ends up on top.
     */
    private fun addItemView(kind: SmartKind?, text: String?) {
        val view = inflater.inflate(R.layout.smart_ablum_select_item, findViewById<LinearLayout>(R.id.dialog_parent), false)
        val textView = view.findViewById<TextView>(R.id.text)
        textView.text = text
        textView.setOnClickListener {
            callback.onKindSelected(kind)
            dismiss()
        }
        findViewById<LinearLayout>(R.id.dialog_parent).addView(view, 0)
    }

    /**
     * Only the cancel view is routed here. Other views fall through with no action.
     */
    override fun onClick(view: View) {
        if (view == findViewById<TextView>(R.id.bt_vas_cancel)) {
            dismiss()
        }
    }

    interface KindSelectCallback {
        fun onKindSelected(smartKind: SmartKind?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.smart_album_dialog)
        // With no window, the method stops early, so no entries or cancel listener are set up.
        val window = window ?: return
        val attrs = window.attributes
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, giving a full-width sheet pinned
        // to the bottom.
        attrs.width = -1
        attrs.height = -2
        window.setGravity(Gravity.BOTTOM)
        window.attributes = attrs
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        window.setBackgroundDrawableResource(R.color.transparent)
        findViewById<TextView>(R.id.bt_vas_cancel).setOnClickListener(this)
        if (items.size > 1) {
            // 每项都插入到顶部，所以逆序添加
            for (kind in items.reversed()) {
                // With several items, each label takes one of two tags from isTarget and ends with
                // carNo. For items [A, B], the reversed loop adds B then A, so A ends up above B.
                addItemView(kind, "相册上传(" + (if (kind.isTarget) "标的" else "三者") + kind.carNo + ")")
            }
        } else if (items.size == 1) {
            // A single item gets the plain label with no tag. An empty list adds no album entry.
            addItemView(items[0], "相册上传")
        }
        if (showCamera) {
            // Added last, so it sits above every album entry.
            addItemView(null, "拍照")
        }
    }
}
