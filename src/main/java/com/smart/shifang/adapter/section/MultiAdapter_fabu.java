package com.smart.shifang.adapter.section;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.UploadBean;

import java.util.List;

/**
 * Cover-image grid of the publish screen: the upload grid of MultiAdapter (same cells, add cell,
 * delete button and FileClickListener), capped at 3 cells instead of 9.
 */
public class MultiAdapter_fabu extends MultiAdapter {

    private static final int MAX_COUNT = 3;
    private List<UploadBean> mList;

    public MultiAdapter_fabu(RecyclerView view, List<UploadBean> datas, FileClickListener listener) {
        super(view, datas, listener);
        this.mList = datas;
    }

    @Override
    public void setDatas(List<UploadBean> data) {
        super.setDatas(data);
        this.mList = data;
    }

    @Override
    public int getItemCount() {
        // Fewer than 3 files show the files plus the add cell; at 3 only the files show.
        return mList.size() >= MAX_COUNT ? MAX_COUNT : mList.size() + 1;
    }
}
