/*
 * Shows the current user's profile as label and value rows. Labels come from the given string list
 * by position, and values come from the user returned by MyApplication.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import java.util.List;

public class PersionalListAdapter extends BaseAdapter {
    /**
     * These are the row labels. Their count sets the row count, and each row id is simply its
     * position.
     */
    private List<String> mDatas;
    private Context mContext;
    private int mItemLayoutId;
    public PersionalListAdapter(Context context, List<String> datas,int itemlayoutId) {
        mDatas = datas;
        mContext = context;
        mItemLayoutId =itemlayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SmartViewHolder viewHolder = SmartViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        // When there is no current user, the row is returned without its label or value being set.
        User.UserInfo userInfo=MyApplication.getInstance().getCurrentUser();
        if(userInfo==null)
        {
            return viewHolder.getConvertView();
        }
        String value="";
        // The position picks the field: 0 name, 1 nickname or "无" when it is empty, 2 sex, 3 a
        // fixed mask, 4 mail, 5 mobile. Any later position keeps an empty value.
        switch (position)
        {
            case 0:
                value=userInfo.getName();
                break;
            case 1:
                value= StringUtil.isEmpty(userInfo.getNick())?"无":userInfo.getNick();
                break;
            case 2:
                // A null sex shows "保密", exactly "男" shows "男", and any other string shows "女".
                if(userInfo.getSex()==null)
                {
                    value="保密";
                }
                else if(userInfo.getSex().equals("男"))
                {
                    value="男";
                }
                else
                {
                    value="女";
                }
                break;
            case 3:
                // This row never reads user data and always shows four asterisks.
                value="****";
                break;
            case 4:
                value=userInfo.getMail();
                break;
            case 5:
                value=userInfo.getMobile();
                break;
        }
        viewHolder.setText(R.id.persional_list_name,mDatas.get(position));
        viewHolder.setText(R.id.persional_list_value,value);
        return viewHolder.getConvertView();
    }
}
