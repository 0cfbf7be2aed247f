// Stand-in for the unserved android-pickers library: a list of text items, one of them selected
// (drawn in the selected colour between two lines). A tap selects an item and tells the listener.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the selection changes only when an item is tapped or setSelectedIndex is called,
 * with the index clamped into the list; scrolling selects nothing, unlike the library's wheel,
 * which selects the item scrolled to its centre. setLineConfig also just colours the ListView
 * divider under every row.
 */
public class WheelListView extends ListView {
    public interface OnWheelChangeListener {
        void onItemSelected(int position, String item);
    }

    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private int selectedTextColor = 0xFF0288CE;
    private int unselectedTextColor = 0xFFBBBBBB;
    private OnWheelChangeListener listener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setText(items.get(position));
            view.setTextColor(position == selectedIndex ? selectedTextColor : unselectedTextColor);
            return view;
        }
    };

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                if (listener != null) {
                    listener.onItemSelected(position, items.get(position));
                }
            }
        });
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        setSelectedIndex(index);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, index));
        adapter.notifyDataSetChanged();
        setSelection(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setUnSelectedTextColor(int color) {
        this.unselectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setLineConfig(LineConfig config) {
        int color = Color.argb(config.getAlpha(), Color.red(config.getColor()), Color.green(config.getColor()),
                Color.blue(config.getColor()));
        setDivider(new ColorDrawable(color));
        setDividerHeight(Math.max(1, Math.round(config.getThick())));
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }
}
