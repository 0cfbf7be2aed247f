/*
 * Inflates target_item rows and fills each one by position from a list of targets held by
 * reference; a null list counts as zero rows. Binding loads the photo through Glide as a circle
 * and falls back to the default icon. It prefixes the phone with a label and sets the status text
 * from statusText and its colour from the state value. After its own binding it always calls the
 * base adapter's onBindViewHolder.
 */
package com.smart.core.twoandone;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * Rows of a helper's targets (HelperDetailActivity, Target_HelperDetailActivity): head image, name,
 * phone and the state of the pairing. The state is the one the screens branch on: 0 waits for the
 * helper's confirmation, 1 is confirmed, 2 was turned down (both 0 and 2 open HelperConfirmActivity).
 */
public class TargetsAdapter extends BaseRecyclerViewAdapter {
    /**
     * Not copied, so callers that change the list must notify the adapter; it may be null.
     */
    private List<Mysupportinfo.Targets> mList;

    public TargetsAdapter(RecyclerView recyclerView, List<Mysupportinfo.Targets> list) {
        super(recyclerView);
        this.mList = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getContext() during binding returns the context stored by this call.
        bindContext(parent.getContext());
        return new TargetViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.target_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /** The label shown for a pairing state. */
    public static String statusText(int status) {
        // Any value other than 0, 1 or 2 gives an empty label; for example, status 3 shows blank
        // text.
        switch (status) {
            case 0:
                return "待确认";
            case 1:
                return "已确认";
            case 2:
                return "未通过";
            default:
                return "";
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TargetViewHolder) {
            TargetViewHolder vh = (TargetViewHolder) holder;
            Mysupportinfo.Targets item = mList.get(position);
            // A null or empty photo skips Glide and sets the default icon directly, which also
            // resets a recycled holder that showed another target's photo.
            if (item.getPhoto() != null && item.getPhoto().length() > 0) {
                GlideApp.with(getContext()).load(item.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate().into(vh.icon);
            } else {
                vh.icon.setImageResource(R.mipmap.default_myicon);
            }
            vh.name.setText(item.getName());
            // A null phone shows the label with nothing after it, not the text null.
            vh.phone.setText(new StringBuilder("联系电话：").append(item.getPhone() == null ? "" : item.getPhone()).toString());
            vh.status.setText(statusText(item.getStatus()));
            // States 1 and 2 each get their own colour; every other value, including 0 and unknown
            // values, gets the third.
            vh.status.setTextColor(item.getStatus() == 1 ? Color.parseColor("#2E7D32")
                    : item.getStatus() == 2 ? Color.parseColor("#C62828") : Color.parseColor("#EF6C00"));
        }
        // Runs for every holder, after this class's own binding.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Caches the four row views so that binding does no lookups by id.
     */
    public class TargetViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView phone;
        public TextView status;

        public TargetViewHolder(View itemView) {
            super(itemView);
            icon = $(R.id.target_icon);
            name = $(R.id.target_name);
            phone = $(R.id.target_phone);
            status = $(R.id.target_status);
        }
    }
}
