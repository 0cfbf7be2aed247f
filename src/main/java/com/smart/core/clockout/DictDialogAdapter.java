/*
 * Feeds a list of area entries into a ListView-style widget, inflating one dictionary row per
 * entry and marking at most one position as selected. selectedPos of -1 means no row is selected,
 * and both setData and setSelectedItem refresh the list. Entries that have child entries are shown
 * with a trailing " >" and use a different selected color scheme from leaf entries.
 */
package com.smart.core.clockout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.shifang.R;

import java.util.List;

public class DictDialogAdapter extends BaseAdapter {

    private List<Areainfolist.ChildColumns> mData;
    private Context mContext;

    /**
     * Compared against each row's position in getView. Positions outside the list simply match no
     * row.
     */
    private int selectedPos = -1;

    public DictDialogAdapter(Context context, List<Areainfolist.ChildColumns> list) {
        mContext = context;
        mData = list;
    }

    public void setData(List<Areainfolist.ChildColumns> data) {
        // The selection is reset because an old index would point at an unrelated entry in the new
        // list.
        selectedPos = -1;
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null only for a null list. For an index past the end, List.get throws.
        return mData == null ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused. Every style below is reset on each call, so no color or text
        // is left over from a previous position.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_dict_item, viewGroup, false);
        }

        LinearLayout layout = ViewHolder.get(view, R.id.dict_item_ly);
        TextView tv = ViewHolder.get(view, R.id.dict_item_textview);
        Areainfolist.ChildColumns data = mData.get(i);
        view.setSelected(selectedPos == i);
        tv.setSelected(selectedPos == i);
        // A non-empty child list marks a branch. Selected branches get primary-colored text on a
        // highlight background, while selected leaves get white text on a primary background.
        // Unselected rows of both kinds use dark text on white.
        if(data.getChildColumns()!=null&&data.getChildColumns().size()>0){
            tv.setText(data.getName() + " >");
            tv.setTextColor(selectedPos == i ? mContext.getResources().getColor(R.color.colorPrimary) :mContext.getResources().getColor(R.color.text_dark));
           layout.setBackgroundColor(selectedPos == i ?mContext.getResources().getColor(R.color.dictdialog_bg_select):mContext.getResources().getColor(com.smart.general.R.color.white));
        }else {
            tv.setText(data.getName());
            tv.setTextColor(selectedPos == i ? mContext.getResources().getColor(com.smart.general.R.color.white) :mContext.getResources().getColor(R.color.text_dark));
            layout.setBackgroundColor(selectedPos == i ?mContext.getResources().getColor(R.color.colorPrimary):mContext.getResources().getColor(com.smart.general.R.color.white));
        }

        return view;
    }

}
