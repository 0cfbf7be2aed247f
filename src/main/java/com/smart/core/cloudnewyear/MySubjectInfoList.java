/*
 * Menu fragment for one subject, whose four buttons each open a different activity carrying the
 * subject id. The video screen also receives the title. newInstance stores the id and title both
 * in fields and in the arguments bundle. finishCreateView reads them back from the arguments, so
 * they survive a recreation that runs the no-argument constructor, which resets them to 0 and an
 * empty string.
 */
package com.smart.core.cloudnewyear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.shifang.R;

public class MySubjectInfoList extends RxLazyFragment {

    private int Subjectid;
    private String title;

    public MySubjectInfoList() {
        Subjectid = 0;
        title = "";
    }

    public static MySubjectInfoList newInstance(int Subjectid, String title) {
        MySubjectInfoList fragment = new MySubjectInfoList();
        fragment.setMulti(true);
        fragment.setSubjectid(Subjectid);
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putInt("subject_id", Subjectid);
        args.putString("subject_title", title);
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            // The current field values serve as defaults, so a missing key keeps whatever the
            // setter stored.
            Subjectid = args.getInt("subject_id", Subjectid);
            title = args.getString("subject_title", title);
        }
    }

    @OnClick({R.id.my_happybeans, R.id.my_goods, R.id.my_video, R.id.my_happinessbeans})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.my_happybeans:
                intent = new Intent();
                intent.setClass(getContext(), MyRedEnvelopActivity.class);
                // MyRedEnvelopActivity reads this "send_int" value in initViews as the id for its
                // request.
                intent.putExtra("send_int", Subjectid);
                break;
            case R.id.my_goods:
                intent = new Intent();
                intent.setClass(getContext(), MyGoodsListActivity.class);
                intent.putExtra("send_int", Subjectid);
                break;
            case R.id.my_video:
                intent = new Intent();
                intent.setClass(getContext(), MyUploadVideoActivity.class);
                // The video screen takes the id as a string, so 12 becomes "12". It also receives
                // the title and true under "send_boolean".
                intent.putExtra("send_string", Subjectid+"");
                intent.putExtra("send_title", title);
                intent.putExtra("send_boolean", true);

                break;
            case R.id.my_happinessbeans:
                intent = new Intent();
                intent.setClass(getContext(), MyHappinessBeanActivity.class);
                intent.putExtra("send_int", Subjectid);
                break;
            // Any other view id returns without starting anything, so every path that reaches
            // startActivity has assigned intent.
            default:
                return;
        }
        startActivity(intent);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mysubject_layout;
    }

    @Override
    public void loadData() {

    }

    public int getSubjectid() {
        return Subjectid;
    }

    public void setSubjectid(int subjectid) {
        Subjectid = subjectid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
