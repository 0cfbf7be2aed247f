/*
 * Shows top-news entries as text rows with title, source and hit count. Each bind sets all three
 * texts and a fixed title colour, so a recycled row keeps none of an earlier row's values.
 */
package com.smart.shifang.adapter.section;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class HomeTopNewsAdapter extends BaseRecyclerViewAdapter {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<IndexInfo.Scroll> _list = null;

    public HomeTopNewsAdapter(RecyclerView recyclerView, List<IndexInfo.Scroll> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new HomeTopNewsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.topnews_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HomeTopNewsViewHolder) {
            HomeTopNewsAdapter.HomeTopNewsViewHolder homeTopNewsViewHolder = (HomeTopNewsAdapter.HomeTopNewsViewHolder) holder;
            IndexInfo.Scroll item = _list.get(position);
            homeTopNewsViewHolder.news_title.setText(item.getTitle());
            homeTopNewsViewHolder.copyfromView.setText(item.getCopyfrom());
            // A hit count of zero shows an empty string; otherwise the count is followed by a
            // fixed suffix, so 35 becomes "35浏览". The view's name refers to a post time, but it
            // holds this count.
            homeTopNewsViewHolder.postTimeView.setText(item.getHits()==0?"":item.getHits()+"浏览");
            // Color.parseColor reads "#121212" as an opaque RGB colour; it is applied on every
            // bind.
            homeTopNewsViewHolder.news_title.setTextColor(Color.parseColor("#121212"));
        }
        super.onBindViewHolder(holder, position);
    }

    public class HomeTopNewsViewHolder extends BaseViewHolder {
        public TextView news_title;
        public TextView copyfromView;
        public TextView postTimeView;

        public HomeTopNewsViewHolder(View view) {
            super(view);
            news_title = (TextView) $(R.id.news_title);
            copyfromView = (TextView) $(R.id.item_copyfrom);
            postTimeView = (TextView) $(R.id.item_posttime);
        }
    }
}
