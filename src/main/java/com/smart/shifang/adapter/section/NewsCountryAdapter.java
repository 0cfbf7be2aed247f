package com.smart.shifang.adapter.section;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

/**
 * News rows of a country/town column (FragmentCountryNews). They use the same card layouts,
 * picked by each item's style, as the other news lists, so this is NewsLinerAdapter under the
 * name the fragment uses.
 */
public class NewsCountryAdapter extends NewsLinerAdapter {

    public NewsCountryAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView, list);
    }
}
