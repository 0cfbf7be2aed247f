/*
 * Binds a list of news items to RecyclerView rows that show a cover image, a title, a source line
 * and a study count. onCreateViewHolder records the parent's context and inflates the row layout.
 * The holder then sizes its image to half the screen width, minus margins, at a 1.75 aspect ratio.
 * onBindViewHolder fills one row from the list entry at that position and then hands off to the
 * base adapter.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.creditshop.CornerTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.UIUtils;
import com.smart.shifang.R;

import java.util.List;

/**
 * Exposes a single row type, so every position is created and bound with the same holder.
 */
public class XWMClassRoomAdapter extends BaseRecyclerViewAdapter
{

    private static final int ITEM_TYPE_ONE = 1;
    /**
     * Keeps the caller's list reference rather than a copy, so the owner can change it and call
     * notifyDataSetChanged; a null list simply shows no rows.
     */
    private List<NewsInfoList.NewsInfo> _list = null;


    public class XWMClassRoomViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder
    {
        /**
         * These field initializers run right after super(itemView) returns and before the sizing
         * code in the constructor body, so the views are found before backPic is resized.
         */
        public  ImageView backPic=(ImageView)$(R.id.backpic);
        public  TextView  titleText = (TextView)$(R.id.title);
        public  TextView  authorText = (TextView)$(R.id.author);
        public  TextView  hitsText = (TextView)$(R.id.hits);

        public XWMClassRoomViewHolder(View itemView)
        {
            super(itemView);

            // Subtracts 36dp of horizontal margin and halves the rest, so two images fit side by
            // side; e.g. a 1080px screen with 36dp = 108px gives width (1080-108)/2 = 486 and
            // height (int)(486/1.75) = 277.
            int leftright  = DisplayUtil.dp2px(getContext(),18+18);
            int picwidth = 0;
            int picheight = 0;
            picwidth=(DisplayUtil.getScreenWidth(getContext())-leftright)/2;
            picheight=(int)(picwidth/1.75);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(picwidth,picheight);
            backPic.setLayoutParams(params);

        }
    }

    public XWMClassRoomAdapter(RecyclerView recyclerView,List<NewsInfoList.NewsInfo> list)
    {
        super(recyclerView);
        _list=list;
    }

    @Override
    public int getItemCount()
    {
        if(_list==null)
            return 0;
        return _list.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return ITEM_TYPE_ONE;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position)
    {
        // Only this adapter's own holder type is filled in, but the base class is still called
        // below for every holder.
        if(holder instanceof XWMClassRoomViewHolder)
        {
            XWMClassRoomViewHolder viewHolder = (XWMClassRoomViewHolder)holder;
            NewsInfoList.NewsInfo _info=_list.get(position);
            if(_info!=null)
            {
                // Only the first image URL is loaded; a null or empty image list falls back to a
                // local default drawable instead of leaving the previous row's image.
                if(_info.getImgs()!=null&&_info.getImgs().size()>0)
                {
                    CornerTransform transformation = new CornerTransform(getContext(),  UIUtils.dip2Px_(10));
                    //只是绘制左上角和右上角圆角
                    transformation.setExceptCorner(false,false, true, true);

                    GlideApp.with(getContext())
                            .load(_info.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .transform(transformation)
                            .dontAnimate()
                            .into(viewHolder.backPic);
                }
                else
                    viewHolder.backPic.setImageResource(R.drawable.xwmdefaut400_300);

                // Appending "" turns a null title into the text "null" instead of throwing.
                viewHolder.titleText.setText(_info.getTitle()+"");
                // A missing source, the literal string "null" or an empty string all show the
                // fixed placeholder after the prefix instead of a blank or "null".
                if(_info.getCopyfrom()==null||("null").equals(_info.getCopyfrom())||("").equals(_info.getCopyfrom()))
                    viewHolder.authorText.setText( "来自："+"暂无");
                else
                    viewHolder.authorText.setText( "来自："+_info.getCopyfrom());

                // Hits are shown as returned by getHits, with no formatting.
                viewHolder.hitsText.setText("学习人数："+_info.getHits()+"");
            }

        }
        // Runs after this row is filled, so any handling the base adapter does on bind sees the
        // finished row.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // Must come before the inflate call, because the inflater and the holder's size
        // calculation both read getContext.
        bindContext(parent.getContext());
        View view= LayoutInflater.from(getContext()).inflate(R.layout.classroomlayout_item,parent,false);

        return new XWMClassRoomViewHolder(view);
    }





}
