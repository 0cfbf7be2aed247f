/*
 * Binds the current user's comments into mycomment_item rows. Each row shows the logged-in user's
 * avatar and name, the comment time and text, its review label, its like count with an icon, and
 * the title of the commented article. Rows flagged as selected get a grey background and a visible
 * check mark. The base adapter's onBindViewHolder runs first, and the row, title and like-count
 * taps set afterwards report to MyZanClickListener if one is set. The list is held by reference,
 * and the remove methods change it in place.
 */
package com.smart.shifang.adapter.section;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import java.util.List;

/**
 * The current user's comments (MyCommnetFragment): the user's avatar and name, the time, the
 * comment text, its review state and like count, and below it the article it was written on.
 * A tap on the row reports onItemClick, on the article onItemImgClick, on the like count
 * onItemZanClick. Selected rows (edit mode) are highlighted and their check mark shown.
 */
public class MyCommnentAdapter extends BaseRecyclerViewAdapter {

    private List<CollectList.Collect> mList;
    private MyZanClickListener mListener;

    public interface MyZanClickListener {
        void onItemClick(BaseViewHolder holder, int pos);

        void onItemImgClick(BaseViewHolder holder, CollectList.Collect news);

        void onItemZanClick(BaseViewHolder holder, CollectList.Collect news);
    }

    public MyCommnentAdapter(RecyclerView recyclerView, List<CollectList.Collect> list, MyZanClickListener listener) {
        super(recyclerView);
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Removes one comment from the list; the caller refreshes the view.
     */
    public void remove(CollectList.Collect collect) {
        // List.remove matches by equals and removes only the first match. Without a notify call,
        // the view stays stale until the caller refreshes it.
        mList.remove(collect);
    }

    /**
     * Removes every given comment from the list and refreshes the view.
     */
    public void remove(List<CollectList.Collect> collects) {
        // removeAll matches by equals and removes every match, so duplicates of a selected entry
        // also go.
        mList.removeAll(collects);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.mycomment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder baseViewHolder, final int position) {
        // The base binding runs first, so the row listener set below is the one that stays.
        super.onBindViewHolder(baseViewHolder, position);
        if (baseViewHolder instanceof NewsItemViewHolder) {
            final NewsItemViewHolder holder = (NewsItemViewHolder) baseViewHolder;
            final CollectList.Collect collect = mList.get(position);
            // With no current user, the avatar and name are not set in this bind.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                GlideApp.with(getContext()).load(MyApplication.getInstance().getCurrentUser().getUserface())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .into(holder.icon);
                String nick = MyApplication.getInstance().getCurrentUser().getNick();
                // An empty or null nick falls back to the account name.
                holder.name.setText(nick != null && nick.length() > 0 ? nick : MyApplication.getInstance().getCurrentUser().getName());
            }
            holder.time.setText(DateUtil.getDate(collect.getTime() * 1000L));
            holder.content.setText(collect.getContent());
            holder.title.setText(collect.getTitle());
            // verify 1 hides the label; any other value shows "审核中".
            holder.verify.setText(collect.getVerify() == 1 ? "" : "审核中");
            holder.verify.setVisibility(collect.getVerify() == 1 ? View.GONE : View.VISIBLE);
            holder.zan.setText(collect.getDiggs() + "");
            // isdigg 1 picks zan_nor, and any other value picks zan.
            Drawable zan = getContext().getResources().getDrawable(collect.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
            // The bounds are 60% of the intrinsic size, so 50×50 becomes 30×30. The icon sits left
            // of the count.
            zan.setBounds(0, 0, (int) (zan.getIntrinsicWidth() * 0.6), (int) (zan.getIntrinsicHeight() * 0.6));
            holder.zan.setCompoundDrawables(zan, null, null, null);
            // Selection is read from each item, so the check mark and background follow the data
            // on every bind, even in recycled rows.
            holder.check.setVisibility(collect.isSelected() ? View.VISIBLE : View.GONE);
            holder.itemView.setBackgroundColor(collect.isSelected() ? 0xfff5f5f5 : 0xffffffff);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position captured at bind time is reported, not the item itself.
                        mListener.onItemClick(holder, position);
                    }
                }
            });
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemImgClick(holder, collect);
                    }
                }
            });
            holder.zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemZanClick(holder, collect);
                    }
                }
            });
        }
    }

    public class NewsItemViewHolder extends BaseViewHolder {
        public ImageView icon;
        public ImageView check;
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView title;
        public TextView verify;
        public TextView zan;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) $(R.id.mycomment_icon);
            check = (ImageView) $(R.id.mycomment_check);
            name = (TextView) $(R.id.mycomment_name);
            time = (TextView) $(R.id.mycomment_time);
            content = (TextView) $(R.id.mycomment_content);
            title = (TextView) $(R.id.mycomment_title);
            verify = (TextView) $(R.id.mycomment_verify);
            zan = (TextView) $(R.id.mycomment_zan);
        }
    }
}
