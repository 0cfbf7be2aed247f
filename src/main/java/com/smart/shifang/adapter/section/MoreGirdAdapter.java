/*
 * Shows one name per class in a grid, through a plain BaseAdapter. Each cell view is inflated once
 * and then reused through convertView. Its TextView is cached in the view's tag, so a reused view
 * skips the findViewById lookup.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.shifang.R;

import java.util.List;

/**
 * Grid of the circle classes in the "more" popup of AllCareFragment: one name per cell, in the
 * same order as the pager pages.
 */
public class MoreGirdAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CareClasslist.CareClass> item;

    public MoreGirdAdapter(Context context, List<CareClasslist.CareClass> item) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so getItem and getView are never asked to index it.
        return item == null ? 0 : item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A reused convertView already carries a ViewHolder in its tag, so only newly inflated
            // views set one.
            convertView = inflater.inflate(R.layout.more_gird_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.more_gird_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(item.get(position).getName());
        return convertView;
    }

    public class ViewHolder {
        public TextView name;
    }
}
