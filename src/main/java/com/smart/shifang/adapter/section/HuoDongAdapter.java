/*
 * Lists activity entries as cards showing a banner image, title, date and, for some content types,
 * a flag icon and a status label. Binding resizes the banner, resets it to a placeholder and loads
 * the first image if there is one. ctype then picks the flag drawable. For ctype 6 and 10, it also
 * picks whether getStatus_vote or getStatus_live turns actstatus into a label. An empty label
 * hides the status text.
 */
package com.smart.shifang.adapter.section;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class HuoDongAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public HuoDongAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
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
        return new HuoDongViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.huodong_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HuoDongViewHolder) {
            HuoDongAdapter.HuoDongViewHolder huoDongViewHolder = (HuoDongAdapter.HuoDongViewHolder) holder;
            NewsInfoList.NewsInfo item = _list.get(position);

            // With a null or empty image list, the image view keeps the same size and shows the
            // placeholder.
            // The width fills the parent; the height is 6/16 of the screen width less
            // 40px. Example: a 1080px screen gives 1040 / 16 * 6 = 390px.
            int imgwidth = DisplayUtil.getScreenWidth(getContext()) - 40;
            //设置16：6比例
            RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgwidth / 16 * 6);
            huoDongViewHolder.imgView.setLayoutParams(imgparams);
            // Cancels any load from the recycled holder's earlier item before the placeholder is
            // set, so an older image cannot replace this one.
            GlideApp.with(getContext()).clear(huoDongViewHolder.imgView);
            huoDongViewHolder.imgView.setImageResource(R.mipmap.defaut640_240);
            // Only the first image in the list is used; any others are ignored.
            if (item.getImgs() != null) {
                if (item.getImgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load(item.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_240)
                            .into(huoDongViewHolder.imgView);
                }
            }
            //设置字体颜色
            huoDongViewHolder.hd_title.setTextColor(Color.BLACK);

            huoDongViewHolder.hd_title.setText(item.getTitle());
            // getTime is multiplied by 1000L, so a seconds value becomes milliseconds in long
            // arithmetic. An int product would overflow for any value above 2,147,483.
            huoDongViewHolder.postTimeView.setText(DateUtils.getDateThree(item.getTime() * 1000L));

            // Stays empty for ctype 12 and for all other types, which hides the status text below.
            String status = "";
            if (item.getCtype() == 6) {//投票
                huoDongViewHolder.flagImageView.setBackgroundResource(R.drawable.flag_toupiao);
                huoDongViewHolder.flagImageView.setVisibility(View.VISIBLE);
                status = getStatus_vote(item.getActstatus());
            } else if (item.getCtype() == 10) {//直播
                huoDongViewHolder.flagImageView.setBackgroundResource(R.drawable.flag_tuwen);
                huoDongViewHolder.flagImageView.setVisibility(View.VISIBLE);
                status = getStatus_live(item.getActstatus());
            } else if (item.getCtype() == 12) {//活动
                huoDongViewHolder.flagImageView.setBackgroundResource(R.drawable.flag_huodong);
                huoDongViewHolder.flagImageView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the flag takes up no space in the layout.
                huoDongViewHolder.flagImageView.setVisibility(View.GONE);
            }
            // Reached with an empty string when the type has no status table or the status code
            // matches no case.
            if ("".equals(status)) {
                huoDongViewHolder.flagTextView.setVisibility(View.GONE);
            } else {
                huoDongViewHolder.flagTextView.setText(status);
                huoDongViewHolder.flagTextView.setVisibility(View.VISIBLE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Static, unlike the other holders in these adapters, so it holds no reference to the adapter.
     */
    public static class HuoDongViewHolder extends BaseViewHolder {
        public ImageView imgView;
        public TextView hd_title;
        public TextView postTimeView;
        public ImageView flagImageView;
        public TextView flagTextView;

        public HuoDongViewHolder(View view) {
            super(view);
            imgView = (ImageView) $(R.id.hd_img);
            hd_title = (TextView) $(R.id.hd_title);
            postTimeView = (TextView) $(R.id.hd_posttime);
            flagImageView = (ImageView) $(R.id.hd_img_flag);
            flagTextView = (TextView) $(R.id.hd_text_flag);
        }
    }

    //直播
    private String getStatus_live(int status) {
        // Codes 0 to 3 each map to a label, for example 2 gives "暂停". Any other code returns the
        // initial empty string.
        String flag = "";
        switch (status) {
            case 0:
                flag = "预告";
                break;
            case 1:
                flag = "进行中";
                break;
            case 2:
                flag = "暂停";
                break;
            case 3:
                flag = "结束";
                break;
        }
        return flag;
    }

    //投票
    private String getStatus_vote(int status) {
        // Only codes 0 to 2 are mapped here. Code 3, which the live table labels, falls to default
        // and gives an empty label.
        String flag;
        switch (status) {
            case 0:
                flag = "预告";
                break;
            case 1:
                flag = "进行中";
                break;
            case 2:
                flag = "结束";
                break;
            default:
                flag = "";
                break;
        }
        return flag;
    }
}
