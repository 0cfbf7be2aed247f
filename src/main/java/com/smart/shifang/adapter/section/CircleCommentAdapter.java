/*
 * Binds a list of comments to RecyclerView rows. onCreateViewHolder records the parent's context
 * with bindContext and inflates one comment row per holder. onBindViewHolder then gives the holder
 * the comment at that position, and the holder's setView fills in the user name, the date, a
 * rounded avatar and the text. The holders read that recorded context through getContext, so it
 * must be bound before any row is filled.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import java.util.ArrayList;
import java.util.List;

public class CircleCommentAdapter extends BaseRecyclerViewAdapter {
    private static final String TAG = "CircleCommentAdapter";
    /**
     * The constructor overwrites this empty list with the caller's list, which may be null;
     * getItemCount treats null as zero rows.
     */
    private List<CommentList.Comment> _list = new ArrayList<>();
    private Context mContext;

    public CircleCommentAdapter(RecyclerView recyclerView, List<CommentList.Comment> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder basevoid, int position) {
        super.onBindViewHolder(basevoid, position);
        if (basevoid instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) basevoid;
            // The comment must be assigned before setView, which reads every field from it.
            itemViewHolder.comment = _list.get(position);
            itemViewHolder.setView();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stores the context that both inflation and the Glide calls in setView obtain through
        // getContext.
        bindContext(viewGroup.getContext());

        ItemViewHolder itemViewHolder = new ItemViewHolder(
                LayoutInflater.from(
                        getContext()).inflate(R.layout.item_comment_circle, viewGroup, false));
        return itemViewHolder;
    }

    public class ItemViewHolder extends BaseViewHolder {
        public ImageView avatar;
        public TextView userName;
        public TextView date;
        public CommentList.Comment comment;
        public TextView content;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            // Looks up the child views once per holder, so recycled rows reuse them on each bind.
            avatar = $(R.id.iv_avatar_comment_circle);
            userName = $(R.id.tv_user_name_comment_circle);
            date = $(R.id.tv_date_comment_circle);
            content=$(R.id.tv_content_comment_circle);
        }

        public void setView() {
            userName.setText(comment.getUsername());
            // The stored time is in seconds and is scaled to milliseconds; the long literal makes
            // the product a long, so a value like 1600000000 yields 1600000000000 instead of
            // overflowing int.
            date.setText(DateUtil.getDate(comment.getTime() * 1000L));
            // Glide caches the avatar on disk and shows the default icon until it loads, with
            // corners rounded by a radius of 6.
            GlideApp.with(getContext()).load(comment.getUserface())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon).transform(new GlideRoundTransform(getContext(),6)).dontAnimate().into(avatar);

            // A nonzero reply user id marks a reply. The text is built as HTML: the reply word in
            // black, the replied-to user's name in blue, then a colon and the content in black.
            if (comment.getReplyuserid()!=0){
                content.setText(Html.fromHtml(new StringBuilder("<font color='black'>").
                        append("回复").append("</font>").
                        append("<font color='#4a6ba0'>").append(comment.getReplyusername()).append("</font>").
                        append("<font color='black'>").append(":").append(comment.getContent()).append("</font>").toString()));
            }else {
                // Plain comments are set as raw text with no HTML parsing.
                content.setText(comment.getContent());
            }
        }
    }

}
