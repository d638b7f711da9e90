/*
 * Draws each OrderRecordModel of a fixed list as a timeline entry in a ListView. getView reuses
 * the convertView and its OrderRecordHolder tag, fills the time, operator and log text, then
 * styles the row by position. The first row is selected, bold, gets the blue dot and no top line,
 * and the last row has no bottom line. formatTime turns epoch-millisecond strings into a two-line
 * date.
 */
package com.telrirex.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.telrirex.app.model.OrderRecordModel
import com.telrirex.survey.R
import library.DateUtils

class OrderRecordAdapter(mContext: Context, list: List<OrderRecordModel>) : BaseAdapter() {

    private val context:Context = mContext
    /**
     * Kept as passed in; getCount and getItem read it directly.
     */
    private val items = list
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun getItem(position: Int): OrderRecordModel = items[position]

    override fun getItemId(p0: Int): Long = p0.toLong()

    override fun getCount(): Int = items.size

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // Inflates and tags a holder only when no view is recycled, since a recycled view already
        // carries its holder.
        if (view == null) {
            view = inflater.inflate(R.layout.order_record_item, parent, false)
            view?.tag = OrderRecordHolder(view)
        }
        val holder = view?.tag as OrderRecordHolder
        val item = getItem(position)

        holder.timeText.text = formatTime(item.operateTime) ?: ""
        holder.nameText.text = item.operatorName ?: ""
        // Appends the phone after a full-width comma: name "A" with tel "138" gives "A，138", and a
        // null name gives "，138".
        if (!item.operatorTel.isNullOrEmpty()) {
            holder.nameText.text = holder.nameText.text.toString() + "，" + item.operatorTel
        }
        holder.contentText.text = item.logText?:""

        // Each style is set for both outcomes because a recycled view still holds the previous
        // row's state.
        holder.timeText.isSelected = position == 0
        holder.nameText.isSelected = position == 0
        holder.contentText.isSelected = position == 0
        holder.timeText.paint.isFakeBoldText = position == 0
        holder.nameText.paint.isFakeBoldText = position == 0
        holder.contentText.paint.isFakeBoldText = position == 0
        holder.iconView.setImageResource(if(position == 0) R.drawable.log_ic_point_blue else R.drawable.log_ic_point_grey)
        holder.topLine.visibility = if (position == 0) View.GONE else View.VISIBLE
        // With one record, position 0 is also count-1, so both lines are hidden.
        holder.bottomLine.visibility = if (position == count-1) View.GONE else View.VISIBLE
        return view
    }

    /**
     * Null stays null. Otherwise the string is parsed as epoch millis and shown with the date and
     * time on separate lines. A string that fails to parse, such as "abc", is returned unchanged.
     */
    private fun formatTime(time : String?) : String? {
        return if(time == null)
            time
        else {
            return try {
                DateUtils.formatMillis(time.toLong(), "yyyy-MM-dd\nHH:mm:ss")
            } catch (e: java.lang.Exception) {
                time
            }
        }
    }

    class OrderRecordHolder(view: View) {
        private val view: View = view
        val timeText: TextView = view.findViewById(R.id.timeText)
        val nameText: TextView = view.findViewById(R.id.name)
        val contentText: TextView = view.findViewById(R.id.content)
        val iconView: ImageView = view.findViewById(R.id.icon)
        val topLine: View = view.findViewById(R.id.line1)
        val bottomLine: View = view.findViewById(R.id.line2)
    }
}
