/*
 * Binds a list of UserCareList.UserCareInfo entries into rows that show a circular avatar, the
 * user name, a "发布 " count line and a tv_guanzhu button. onCreateViewHolder binds the adapter's
 * context and inflates usercare_item_layout, and onBindViewHolder then fills the row from the
 * entry at that position. The type given at construction picks the rule that sets the button's
 * text and style. A tap on the button goes to the MyCareClickListener together with the row's
 * holder and its entry.
 */
package com.smart.shifang.adapter.section;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.UserCareList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class UserCareListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference, not copied; a null list makes the adapter report zero rows.
     */
    private List<UserCareList.UserCareInfo> _list = null;
    private MyCareClickListener mlistener;
    /**
     * Picks the button rule in onBindViewHolder: 3 keys on isfollow but always uses the
     * border_btn_guanzhued style, 2 keys on isfollow, and 1 keys on isfans.
     */
    private int type = 0;

    public UserCareListAdapter(RecyclerView view, List<UserCareList.UserCareInfo> list,MyCareClickListener listener,int types) {
        super(view);
        this._list = list;
        this.mlistener = listener;
        this.type = types;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof UserCareListViewHolder) {
            final UserCareListViewHolder viewHolder = (UserCareListViewHolder) holder;
            final UserCareList.UserCareInfo info = _list.get(position);
            // Only a non-null, non-empty URL is fetched; otherwise the default icon resource is
            // loaded through the same circle transform, so both paths give a round avatar.
            if(info.getUserface()!=null && info.getUserface().length() > 0){
                GlideApp.with(getContext()).load(info.getUserface()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(viewHolder.icon);
            }else{
                GlideApp.with(getContext()).load(R.mipmap.default_myicon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(viewHolder.icon);
            }
            viewHolder.name.setText(info.getUsername());
            // The dynamic value is appended as it is after "发布 ", so a value of 12 shows "发布 12".
            viewHolder.publish.setText(new StringBuilder("发布 ").append(info.getDynamic()).toString());
            // The three type checks are separate ifs, so a type outside 1–3 matches none and a
            // recycled holder keeps whatever text and style an earlier binding left on tv_guanzhu.
            if(type == 3){
                if(info.getIsfollow() == 1){
                    viewHolder.tv_guanzhu.setText("互相关注");
                }else{
                    viewHolder.tv_guanzhu.setText("已关注");
                }
                viewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhued);
                viewHolder.tv_guanzhu.setTextColor(Color.parseColor("#000000"));
            }
            if(type == 2){
                if(info.getIsfollow() == 1){
                    viewHolder.tv_guanzhu.setText("互相关注");
                    viewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhued);
                    viewHolder.tv_guanzhu.setTextColor(Color.parseColor("#000000"));
                }else{
                    viewHolder.tv_guanzhu.setText("+关注");
                    viewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhu);
                    viewHolder.tv_guanzhu.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                }
            }
            if(type == 1){
                if(info.getIsfans() == 1){
                    viewHolder.tv_guanzhu.setText("互相关注");
                    viewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhued);
                    viewHolder.tv_guanzhu.setTextColor(Color.parseColor("#000000"));
                }else{
                    viewHolder.tv_guanzhu.setText("+关注");
                    viewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhu);
                    viewHolder.tv_guanzhu.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                }
            }


            // A new listener is set on every bind, so a recycled row reports the entry it now
            // shows; it captures the final holder and entry locals for that reason.
            viewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mlistener != null){
                        mlistener.onItemClick(viewHolder,info);
                    }
                }
            });
        }
        // The base binding runs for every holder, including any that are not
        // UserCareListViewHolder and were skipped above.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Context is bound first because the inflate below and every getContext() call made later
        // in onBindViewHolder read it.
        this.bindContext(viewGroup.getContext());
        return new UserCareListViewHolder(
                LayoutInflater.from(getContext()).inflate(
                        R.layout.usercare_item_layout, viewGroup, false));
    }

    public class UserCareListViewHolder extends BaseViewHolder {
        public ImageView icon = $(R.id.tv_icon);
        public TextView name = $(R.id.tv_name);
        public TextView publish = $(R.id.tv_fabu);
        public TextView tv_guanzhu = $(R.id.tv_guanzhu);
        public UserCareListViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Called from the tv_guanzhu click with the row's holder and its bound entry; with a null
     * listener, taps do nothing.
     */
    public interface  MyCareClickListener{
        void onItemClick(UserCareListViewHolder viewHolder, UserCareList.UserCareInfo  item);
    }

}
