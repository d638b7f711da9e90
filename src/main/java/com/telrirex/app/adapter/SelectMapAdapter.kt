/*
 * Binds AMap PoiItem results into item_select_map rows with title and snippet, and logs each
 * item's coordinates.
 */
package com.telrirex.app.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.survey.R

class SelectMapAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_select_map, null) {
    override fun convert(helper: BaseViewHolder, item: PoiItem) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_detail, item.snippet)
        Log.d("test", "经度=${item.latLonPoint.latitude}纬度=${item.latLonPoint.longitude}")
        val ivSelected: ImageView = helper.getView(R.id.iv_selected)
        // The check icon follows isIndoorMap. Both branches set it so recycled rows don't keep an
        // old state.
        if (item.isIndoorMap) {
            ivSelected.visibility = View.VISIBLE
        } else {
            ivSelected.visibility = View.GONE
        }
    }
}
