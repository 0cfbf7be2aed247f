/*
 * Binds comment records to list rows through BaseQuickAdapter, which calls convert for each row
 * with its holder and an item that is cast to CommentList.Comment. Each row gets a circular
 * avatar, a reply label, the comment text, a delete button shown only for the user's own comments,
 * name, like count, time and a like icon. Taps on the text, the like count and the delete button
 * are forwarded to the MyItemClickListener given to the constructor. When that listener is null,
 * taps do nothing.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.shifang.R;

import java.util.List;

/**
 * Raw BaseQuickAdapter, so convert receives Object and must cast each item itself.
 */
public class CommentAdapter extends BaseQuickAdapter {

    private Context mContext;
    private MyItemClickListener mListener;

    public interface MyItemClickListener {
        void onItemClick(CommentList.Comment comment);/*进入评论的回复*/

        void onItemClick(BaseViewHolder holder, CommentList.Comment comment);/*对评论点赞*/

        void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment)/*删除自己的评论*/;
    }
    /**
     * The context is kept for Glide loads and resource lookups in convert. The listener may be
     * null.
     */
    public CommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentList.Comment> data,MyItemClickListener listener) {
        super(layoutResId, data);
        this.mContext=context;
        this.mListener=listener;
    }


    @Override
    public void convert(BaseViewHolder holder,final Object item) {
        CommentList.Comment comment = (CommentList.Comment)item;
        GlideApp.with(mContext).load(comment.getUserface())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//原图
                .placeholder(R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(mContext))
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.iv_avatar));

        // A positive count goes into the label, e.g. 3 gives "   3回复   ". Zero or a negative count
        // gives "   回复   ". Both are padded with three spaces on each side.
        holder.setText(R.id.tv_reply,comment.getReplys()>0?"   "+comment.getReplys()+"回复   ":"   回复   ");

        // A non-empty reply user name means the comment answers another one. The text is built as
        // HTML: own content in black followed by "//", then "@name" in blue, then ":" and the
        // replied content in black. Only the plain branch below sets the collapsible full text and
        // the tap that opens the replies.
        if(comment.getReplyusername()!=null&&comment.getReplyusername().length()>0){
            holder.setText(R.id.tv_content,Html.fromHtml("<font color='black'>"+comment.getContent()+"//</font>"
                    +"<font color='#4a6ba0'>@"+comment.getReplyusername()+"</font>"
                    +"<font color='black'>:"+comment.getReplycontent()+"</font>"));
        }else{
            ((CollapsibleTextView) holder.getView(R.id.tv_content)).setFullString(comment.getContent());
            ((CollapsibleTextView) holder.getView(R.id.tv_content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick( comment);
                    }
                }
            });
        }
        // Only an isself value of exactly 1 shows the delete button. Every other value hides it
        // with GONE, so it takes no space.
        if(comment.getIsself()==1){
            holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDeleteClick(holder,comment);
                    }
                }
            });
        }else{
            holder.getView(R.id.tv_delete).setVisibility(View.GONE);
        }

        // The time is in seconds and is multiplied by 1000L to get milliseconds. The long literal
        // keeps a value such as 1,700,000,000 from overflowing int.
        holder.setText(R.id.tv_name, comment.getUsername())
                .setText(R.id.tv_like_count, comment.getDiggs() + "")
                .setText(R.id.tv_time, DateUtil.getDate(comment.getTime()*1000L));
        Drawable likeDrawable;
        // An isdigg of 0 picks the zan icon with color_333333. Any other value picks zan_nor with
        // color_FF963A.
        if (comment.getIsdigg()==0) {
            likeDrawable= mContext.getResources().getDrawable(R.drawable.zan);
            holder.setTextColor(R.id.tv_like_count, mContext.getResources().getColor(R.color.color_333333));
        } else {
            likeDrawable = mContext.getResources().getDrawable(R.drawable.zan_nor);
            holder.setTextColor(R.id.tv_like_count, mContext.getResources().getColor(R.color.color_FF963A));
        }
        // setCompoundDrawables draws nothing without bounds, so they are set here at half the
        // intrinsic size, e.g. 48x48 becomes 24x24. The icon sits above the count text.
        likeDrawable.setBounds(0, 0, (int) (likeDrawable.getIntrinsicWidth() * 0.5), (int) (likeDrawable.getIntrinsicHeight() * 0.5));
        ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(null, likeDrawable, null, null);

        ((TextView)holder.getView(R.id.tv_like_count)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The holder is passed along so the listener can update this row's count and
                    // icon after liking.
                    mListener.onItemClick(holder, comment);
                }
            }
        });




    }
}
