/*
 * A list adapter with two modes chosen by isEmpty. In the normal mode, rows come from mList; each
 * row is inflated from resId and filled through a subclass holder cached in the view's tag. In the
 * empty mode, a single disabled text row is shown. Callers change mList or isEmpty and then call
 * notifyDataSetChanged themselves; nothing here does it for them.
 */
package com.zalneno.smw.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：每行由 resId 布局和子类的 ViewInjHolder 显示。
 * isEmpty 为 true 时只显示一行 setEmptyString 设置的提示文字。
 */
public abstract class AsyncListAdapter<T> extends BaseAdapter {
    protected Context context;
    private int resId;
    /**
     * Empty by default, so the empty row shows no text until setEmptyString is called.
     */
    private String emptyString = "";
    /** 列表数据，调用方可直接修改或替换 */
    public List<T> mList = new ArrayList<T>();
    /** 为 true 时显示空提示行 */
    public boolean isEmpty;

    public AsyncListAdapter(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    /**
     * 空提示行的文字
     */
    public void setEmptyString(int stringId) {
        emptyString = context.getString(stringId);
    }

    /**
     * 为 resId 布局建的一行视图生成 ViewInjHolder
     */
    public abstract ViewInjHolder<T> getViewHolder(View convertView);

    @Override
    public int getCount() {
        // While isEmpty is set, mList is ignored and exactly one row shows, even if the list has
        // items.
        return isEmpty ? 1 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return isEmpty ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the empty TextView and the resId rows in separate recycling pools,
        // so a recycled view never has the wrong shape.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // The empty row cannot be clicked or selected.
        return !isEmpty;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty) {
            // Reuses a recycled TextView, which the separate view type guarantees came from an
            // empty row.
            TextView empty = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            empty.setText(emptyString);
            return empty;
        }
        ViewInjHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
            holder = getViewHolder(convertView);
            // The holder is stored in the tag once, so recycled rows skip the lookups in
            // getViewHolder.
            convertView.setTag(holder);
        } else {
            holder = (ViewInjHolder<T>) convertView.getTag();
        }
        holder.setContent(getItem(position), position);
        return convertView;
    }

    /**
     * 一行视图的控件，setContent 把一条数据显示出来
     */
    public static abstract class ViewInjHolder<T> {
        public abstract void setContent(T item, int position);
    }
}
