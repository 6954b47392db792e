/*
 * Backs a list of saved search keywords. Each string goes into a recycled row whose root must be a
 * TextView. addList appends and clearList empties, and each call refreshes the view.
 */
package com.zalneno.smw.ui.esteward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved search keywords, one TextView row each, in the order given.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<String> list = new ArrayList<>();

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without removing duplicates; to replace the contents, call clearList first.
     */
    public void addList(List<String> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a keyword when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no view to reuse; the cast below needs the
        // item_search_history root to be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
