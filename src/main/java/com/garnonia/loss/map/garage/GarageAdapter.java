/*
 * Binds garage search results into a RecyclerView list. Each row shows a tinted radio button
 * matching the garage's checked flag, its toString text, a GPS icon only when both GPS coordinates
 * are present, and a navigate arrow. Row and arrow clicks go through GarageItemClickListener and
 * GarageNavigateClickListener, which look up the adapter's listener at click time, so
 * setItemActionListener can be called before or after binding. updateGarages replaces the whole
 * list and redraws every row.
 */
package com.garnonia.loss.map.garage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.pa.loss.R;
import com.garnonia.loss.adapter.AdapterViewHolder;
import com.garnonia.loss.adapter.BaseRecyclerAdapter;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.utils.ThemeTinter;

import java.util.List;

public class GarageAdapter extends BaseRecyclerAdapter<ResponseGarage> {

    /**
     * Package-private so the click listeners can read it; while it is null, clicks are ignored.
     */
    ItemActionListener listener;

    public GarageAdapter(Context context, List<ResponseGarage> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(AdapterViewHolder holder, ResponseGarage garage, int position) {
        LinearLayout llContent = (LinearLayout) holder.findView(R.id.ll_content);
        RadioButton radioButton = (RadioButton) holder.findView(R.id.loss_search_radio);
        TextView textView = (TextView) holder.findView(R.id.loss_search_title);
        ImageView gpsImage = (ImageView) holder.findView(R.id.img_gps);
        ImageView imageView = (ImageView) holder.findView(R.id.loss_search_next);
        // tint radio button;
        ThemeTinter.getInstance().tintRadioButton(radioButton);
        radioButton.setChecked(garage.isChecked());
        textView.setText(garage.toString());
        // Visibility is set on every bind, not only when coordinates exist, because a recycled row
        // may still show the icon from an earlier garage.
        int gpsVisibility = View.GONE;
        if (!TextUtils.isEmpty(garage.getGpsX()) && !TextUtils.isEmpty(garage.getGpsY())) {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_gps, context.getTheme());
            drawable.setTint(ThemeTinter.getInstance().getThemeColor());
            gpsImage.setImageDrawable(drawable);
            gpsVisibility = View.VISIBLE;
        }
        gpsImage.setVisibility(gpsVisibility);
        // New listeners are made on each bind and capture this row's garage and its position at
        // bind time.
        llContent.setOnClickListener(new GarageItemClickListener(this, garage, position));
        imageView.setOnClickListener(new GarageNavigateClickListener(this, garage, position));
    }


    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }



    public void updateGarages(List<ResponseGarage> responseGarages) {
        // The caller's list is assigned as is, so later changes to it show on the next bind.
        items = responseGarages;
        notifyDataSetChanged();
    }

    /**
     * Both callbacks receive the bound garage and the position captured when its row was bound.
     */
    public interface ItemActionListener {
        void onItemSelected(ResponseGarage garage, int localpostion);

        void onNavigate(ResponseGarage garage, int localposition);
    }
}
