package com.smart.shifang.fragment;

import android.view.View;

import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

/**
 * 用户主页：uid 这个用户的头像、名字、关注数和粉丝数，可关注/取消关注、发私信，下面按圈子分类分页列出 TA 发的圈子动态。
 * The same screen as MyDongtaiFragment, for another user: the follow button is shown with the
 * follow state the user info reports.
 */
public class FansInfoFragment extends MyDongtaiFragment {
    private PublishUser.PublishUserinfo mPublisher;

    public static FansInfoFragment newInstance(int uid, boolean islazyload) {
        FansInfoFragment fragment = new FansInfoFragment();
        fragment.setMulti(true);
        fragment.setUid(uid);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    protected void showFollow(PublishUser.PublishUserinfo publisher) {
        mPublisher = publisher;
        // One's own page has nothing to follow.
        if (MyApplication.getInstance().getCurrentUser() != null
                && MyApplication.getInstance().getCurrentUser().getUid() == getUid()) {
            publish_care.setVisibility(View.GONE);
        } else {
            publish_care.setVisibility(View.VISIBLE);
            if (publisher.getFollow() == 1) {
                publish_care.setBackgroundResource(R.drawable.border_cancer_care);
                publish_care.setText("已关注");
            } else {
                publish_care.setBackgroundResource(R.drawable.toast_bg);
                publish_care.setText("关注");
            }
        }
    }

    @Override
    public void onViewClicked(View view) {
        // Following and messaging need the user info, which is missing until it has loaded.
        if (mPublisher == null && (view.getId() == R.id.publish_care || view.getId() == R.id.publish_msg)) {
            ToastHelper.showToastShort("获取信息失败，请稍后重试");
            return;
        }
        super.onViewClicked(view);
    }
}
