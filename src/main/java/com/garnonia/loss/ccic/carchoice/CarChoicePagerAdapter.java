/*
 * Builds the three pages of a swipeable car-area picker: position 0 inflates the lighter layout, 1
 * the body layout and 2 the glass layout, and any other position falls back to the lighter page.
 * Each page is inflated fresh when the pager asks for it, every button on it is tinted through the
 * ThemeTinter singleton, and all buttons on all pages report to the one click listener given to
 * the constructor. The pager gets the inflated View back as its page key, so isViewFromObject and
 * destroyItem work by identity on that same View.
 */
package com.garnonia.loss.ccic.carchoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pa.loss.R;
import com.garnonia.loss.base.utils.ThemeTinter;

public class CarChoicePagerAdapter extends PagerAdapter {
    /**
     * One listener is shared by every button on every page, so it has to tell the buttons apart
     * from the clicked View it receives, for example by its id.
     */
    private View.OnClickListener clickListener;
    /**
     * Used only to get a LayoutInflater for each page, so it must stay valid for as long as pages
     * can be instantiated.
     */
    private Context context;

    public CarChoicePagerAdapter(Context context, View.OnClickListener clickListener){
        this.clickListener=clickListener;
        this.context=context;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the cases in instantiateItem; adding a page means raising this
        // and adding a case there.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page View itself as its key object.
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view=null;
        // Maps a position to a layout: 0 gives lighter, 1 gives body and 2 gives glass. The
        // default case keeps the method from returning null if a position beyond 2 ever arrives.
        switch(position){
            case 0:
                view=createLighterView();
                break;
            case 1:
                view=createBodyView();
                break;
            case 2:
                view=createGlassView();
                break;
            default:
                view=createLighterView();
        }
        // The page must be attached to the container here, because the pager only stores the
        // returned key and does not attach the View itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because the key created in instantiateItem is the View. Removing it lets
        // a later instantiateItem inflate a fresh copy.
        container.removeView((View)object);
    }


    private View createBodyView(){
        // Inflated with a null root, so any layout params on the layout's root element are not
        // applied. The pager's addView supplies its own params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.car_choice_body, null);

        // findViewById returns null if the layout lacks this id, and the calls below would then
        // throw, so every id used here must exist in car_choice_body.
        Button left_front_btn = view.findViewById(R.id.left_front_btn);
        ThemeTinter.getInstance().tintButton(left_front_btn);

        Button left_front_door_btn = view.findViewById(R.id.left_front_door_btn);
        ThemeTinter.getInstance().tintButton(left_front_door_btn);

        Button left_back_door_btn = view.findViewById(R.id.left_back_door_btn);
        ThemeTinter.getInstance().tintButton(left_back_door_btn);

        Button left_back_btn = view.findViewById(R.id.left_back_btn);
        ThemeTinter.getInstance().tintButton(left_back_btn);

        Button front_thick_btn = view.findViewById(R.id.front_thick_btn);
        ThemeTinter.getInstance().tintButton(front_thick_btn);

        Button car_lid_btn = view.findViewById(R.id.car_lid_btn);
        ThemeTinter.getInstance().tintButton(car_lid_btn);

        Button car_roof_btn = view.findViewById(R.id.car_roof_btn);
        ThemeTinter.getInstance().tintButton(car_roof_btn);

        Button back_chick_btn = view.findViewById(R.id.back_chick_btn);
        ThemeTinter.getInstance().tintButton(back_chick_btn);

        Button right_front_btn = view.findViewById(R.id.right_front_btn);
        ThemeTinter.getInstance().tintButton(right_front_btn);

        Button right_front_door_btn = view.findViewById(R.id.right_front_door_btn);
        ThemeTinter.getInstance().tintButton(right_front_door_btn);

        Button right_back_door_btn = view.findViewById(R.id.right_back_door_btn);
        ThemeTinter.getInstance().tintButton(right_back_door_btn);

        Button right_back_btn = view.findViewById(R.id.right_back_btn);
        ThemeTinter.getInstance().tintButton(right_back_btn);

        Button back_lid_btn = view.findViewById(R.id.back_lid_btn);
        ThemeTinter.getInstance().tintButton(back_lid_btn);

        // All thirteen body buttons share the same listener. None of them is kept by the adapter,
        // so button state is lost whenever the page is destroyed and inflated again.
        left_front_btn.setOnClickListener(clickListener);
        left_front_door_btn.setOnClickListener(clickListener);
        left_back_door_btn.setOnClickListener(clickListener);
        left_back_btn.setOnClickListener(clickListener);
        front_thick_btn.setOnClickListener(clickListener);
        car_lid_btn.setOnClickListener(clickListener);
        car_roof_btn.setOnClickListener(clickListener);
        back_chick_btn.setOnClickListener(clickListener);
        right_front_btn.setOnClickListener(clickListener);
        right_front_door_btn.setOnClickListener(clickListener);
        right_back_door_btn.setOnClickListener(clickListener);
        right_back_btn.setOnClickListener(clickListener);
        back_lid_btn.setOnClickListener(clickListener);
        return view;
    }

    private View createGlassView(){
        // The glass page has seven buttons. Each one is tinted and wired before the View is
        // returned, and the order of those two calls does not matter.
        View view = LayoutInflater.from(context).inflate(R.layout.car_choice_glass, null);

        Button left_front = view.findViewById(R.id.left_front_glass);
        ThemeTinter.getInstance().tintButton(left_front);
        left_front.setOnClickListener(clickListener);
        Button left_back = view.findViewById(R.id.left_back_glass);
        ThemeTinter.getInstance().tintButton(left_back);
        left_back.setOnClickListener(clickListener);
        Button right_front = view.findViewById(R.id.right_front_glass);
        ThemeTinter.getInstance().tintButton(right_front);
        right_front.setOnClickListener(clickListener);
        Button right_back = view.findViewById(R.id.right_back_glass);
        ThemeTinter.getInstance().tintButton(right_back);
        right_back.setOnClickListener(clickListener);
        Button back_lid = view.findViewById(R.id.back_lid_glass);
        back_lid.setOnClickListener(clickListener);
        ThemeTinter.getInstance().tintButton(back_lid);
        Button car_roof = view.findViewById(R.id.car_roof_glass);
        car_roof.setOnClickListener(clickListener);
        ThemeTinter.getInstance().tintButton(car_roof);
        Button car_lid = view.findViewById(R.id.car_lid_glass);
        car_lid.setOnClickListener(clickListener);
        ThemeTinter.getInstance().tintButton(car_lid);
        return view;
    }

    private View createLighterView(){
        // The lighter page is the smallest, with four corner buttons, and it also serves as the
        // fallback for unexpected positions.
        View view = LayoutInflater.from(context).inflate(R.layout.car_choice_lighter, null);

        Button left_front = view.findViewById(R.id.left_front_lighter);
        left_front.setOnClickListener(clickListener);
        ThemeTinter.getInstance().tintButton(left_front);
        Button left_back = view.findViewById(R.id.left_back_lighter);
        left_back.setOnClickListener(clickListener);
        ThemeTinter.getInstance().tintButton(left_back);
        Button right_front = view.findViewById(R.id.right_front_lighter);
        right_front.setOnClickListener(clickListener);
        ThemeTinter.getInstance().tintButton(right_front);
        Button right_back = view.findViewById(R.id.right_back_lighter);
        right_back.setOnClickListener(clickListener);
        ThemeTinter.getInstance().tintButton(right_back);
        return view;
    }
}
