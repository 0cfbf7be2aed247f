/*
 * Binds each UserLoveData of the given list as one row; the row count is the list size, or 0 when
 * the list is null. Each row shows the rank, offset past the top three, and loads the face through
 * Glide, circle-cropped, with a placeholder. The name falls back to empty text when null, and the
 * time is shown as whole hours. The list is kept as passed, so the caller changes it and then
 * notifies the adapter.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * Ranking rows of LovelistFragment below its top three: rank, face, name and the volunteer time.
 * The fragment keeps the first three entries out of this list, so row 0 is rank 4. number is in
 * seconds and shown as whole hours, as the fragment shows the top three.
 */
public class LoveListAdapter extends BaseRecyclerViewAdapter<UserLoveList.UserLoveData> {
    /**
     * Count of entries shown above this list. Row p gets rank p + TOP_COUNT + 1.
     */
    private static final int TOP_COUNT = 3;
    /**
     * Not copied, so edits to the caller's list appear here after a notify call.
     */
    private List<UserLoveList.UserLoveData> _list = null;

    public class LoveViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public TextView rank = (TextView) $(R.id.love_rank);
        public ImageView face = (ImageView) $(R.id.love_face);
        public TextView name = (TextView) $(R.id.love_name);
        public TextView time = (TextView) $(R.id.love_time);

        public LoveViewHolder(View itemView) {
            super(itemView);
        }
    }

    public LoveListAdapter(RecyclerView recyclerView, List<UserLoveList.UserLoveData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LoveViewHolder) {
            LoveViewHolder viewHolder = (LoveViewHolder) holder;
            UserLoveList.UserLoveData data = _list.get(position);
            // Example: position 0 shows "4" and position 6 shows "10".
            viewHolder.rank.setText(String.valueOf(position + TOP_COUNT + 1));
            GlideApp.with(getContext()).load(data.getVuserface())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(viewHolder.face);
            // A null name shows as empty text rather than the word null.
            viewHolder.name.setText(data.getVusername() == null ? "" : data.getVusername());
            // Integer division truncates. 7199 seconds shows "1时", and anything under 3600 shows
            // "0时".
            viewHolder.time.setText((int) (data.getNumber() / 3600L) + "时");
        }
        // Called for every holder, including those of other types, after this class's own binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before getContext is used on the next line and later in onBindViewHolder.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xwm_love_item, parent, false);
        return new LoveViewHolder(view);
    }
}
