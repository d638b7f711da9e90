/*
 * Generic RecyclerView adapter that inflates one layout for every row and builds holders by
 * reflection from a given holder class. Each new holder gets this adapter as its element click
 * listener. Binding passes the adapter and the item at that position to the holder's bind.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.loss.base.widgets.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder<T>> implements RecyclerViewHolder.OnViewHolderElementClickListener {

    protected final int layoutId;
    protected final LayoutInflater inflater;
    protected List<T> items;
    private final Class<? extends RecyclerViewHolder> holderClass;


    public BaseRecyclerAdapter(Context context, Class<? extends RecyclerViewHolder> holderClass, @LayoutRes int layoutId, List<T> items) {
        this.holderClass = holderClass;
        this.layoutId = layoutId;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder<T> holder, int position) {
        holder.bind(this, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    /**
     * 创建{@link RecyclerViewHolder}.
     */
    @Override
    public RecyclerViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder<T> holder;

        // Inflating with no parent drops the layout root's own layout params, so full-width,
        // content-height params are set explicitly.
        View v = inflater.inflate(layoutId, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);

        try {
            // getConstructor finds only a public constructor taking exactly one View; without one,
            // the NoSuchMethodException branch is taken.
            Constructor<? extends RecyclerViewHolder> declaredConstructor = holderClass.getConstructor(View.class);
            declaredConstructor.setAccessible(true);
            holder = declaredConstructor.newInstance(v);
            holder.setOnElementClickListener(this);
            return holder;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only when a reflection step threw; this fallback holder gets no element click
        // listener.
        return new RecyclerViewHolder<T>(v);
    }

    /**
     * Receives element clicks from holders made above but does nothing, so subclasses override it
     * to react.
     */
    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, int position, String tag) {

    }

}
