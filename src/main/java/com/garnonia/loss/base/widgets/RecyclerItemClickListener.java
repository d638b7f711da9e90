/*
 * Turns taps and long presses on RecyclerView rows into onItemClick calls. onInterceptTouchEvent
 * remembers the RecyclerView and feeds every event to a lazily created gesture detector that uses
 * this object as its listener. Single-tap-up and long-press then find the child under the touch
 * point and report it with its adapter, holder and adapter position. Touches are only observed,
 * never intercepted.
 */
package com.garnonia.loss.base.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * put {@code recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(){ //Override methods here })}
 */
public abstract class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener
        implements GestureDetector.OnGestureListener {
    private GestureDetectorCompat gl;
    private RecyclerView r;

    private void dispatchItemEvent(MotionEvent e, boolean isLong) {
        if (r == null) {
            return;
        }
        // A touch over padding or empty space finds no child and is ignored.
        View v = r.findChildViewUnder(e.getX(), e.getY());
        if (v == null) {
            return;
        }
        // Can be RecyclerView.NO_POSITION, for example while a row's data changes before the next
        // layout.
        int position = r.getChildAdapterPosition(v);
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = r.getAdapter();
        RecyclerView.ViewHolder holder = r.getChildViewHolder(v);
        onItemClick(isLong, r, adapter, holder, position);
    }


    /**
     * Called when the item under the touch is tapped or long-pressed.
     */
    public abstract void onItemClick(boolean isLong, RecyclerView rcv, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                     RecyclerView.ViewHolder itemView, int pos);

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        dispatchItemEvent(e, false);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        dispatchItemEvent(e, true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        this.r = rv;
        if (gl == null) {
            gl = new GestureDetectorCompat(rv.getContext(), this);
        }
        gl.onTouchEvent(e);
        // Returning false leaves scrolling and the rows' own touch handling untouched.
        return false;
    }
}
