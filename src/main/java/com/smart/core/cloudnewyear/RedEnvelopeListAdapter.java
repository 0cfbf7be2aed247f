/*
 * Binds a list of red-envelope entries to rows that each show one image. Each holder sizes its
 * image from the screen width when it is created, and each bind picks a drawable from the entry's
 * status and hasget values.
 */
package com.smart.core.cloudnewyear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

public class RedEnvelopeListAdapter extends BaseRecyclerViewAdapter {
    private List<RedEnvelopeList.RedEnvelopeData> _list = null;

    public RedEnvelopeListAdapter(RecyclerView recyclerView, List<RedEnvelopeList.RedEnvelopeData> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read from it.
        return _list == null ? 0 : _list.size();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound first because getContext, used for inflating here and for
        // sizing in the holder constructor, reads it.
        bindContext(parent.getContext());
        return new RedEnvelopeListAdapter.RedEnvelopeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.redenvelope_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof RedEnvelopeListAdapter.RedEnvelopeViewHolder) {
            RedEnvelopeListAdapter.RedEnvelopeViewHolder _viewHolder = (RedEnvelopeListAdapter.RedEnvelopeViewHolder) holder;
            RedEnvelopeList.RedEnvelopeData _data = _list.get(position);
            // Status 2 shows hasget1 only for hasget 1, otherwise hasget0. Status 1 maps hasget 0,
            // 1 and 2 to the matching drawable. Any other status or hasget shows no image.
            _viewHolder.redEnvelopeImage.setBackgroundResource(0);
            if (_data.getStatus() == 2) {
                if (_data.getHasget() == 1) {
                    _viewHolder.redEnvelopeImage.setBackgroundResource(R.drawable.hasget1);
                } else {
                    _viewHolder.redEnvelopeImage.setBackgroundResource(R.drawable.hasget0);
                }
            } else if (_data.getStatus() == 1) {
                if (_data.getHasget() == 0) {
                    _viewHolder.redEnvelopeImage.setBackgroundResource(R.drawable.hasget0);
                } else if (_data.getHasget() == 1) {
                    _viewHolder.redEnvelopeImage.setBackgroundResource(R.drawable.hasget1);
                } else if (_data.getHasget() == 2) {
                    _viewHolder.redEnvelopeImage.setBackgroundResource(R.drawable.hasget2);
                }

            }
        }
        // The base class's binding runs after the image has been chosen.
        super.onBindViewHolder(holder, position);
    }

    public class RedEnvelopeViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ImageView redEnvelopeImage;

        public RedEnvelopeViewHolder(View $) {
            super($);
            // Width is the screen width less 80dp; on a 1080 px screen where 80dp converts to 240
            // px, that is 840.
            int width = DisplayUtil.getScreenWidth(RedEnvelopeListAdapter.this.getContext()) - DisplayUtil.dp2px(RedEnvelopeListAdapter.this.getContext(), 80);
            // Height keeps a fixed 3.655:1 ratio and is truncated, so 840 / 3.655 gives 229.
            int height = (int) (width / 3.655);
            redEnvelopeImage = (ImageView) $(R.id.redenvelope_img);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            redEnvelopeImage.setLayoutParams(layoutParams);
        }

    }
}
