/*
 * Reads the extras into fields, wires back to finish, and picks the fragment by its type name.
 * Only VoteRankFragment is handled; it receives acid and time, and a default title is used when
 * none was given. The title view is set last so it shows any default chosen in the switch. An
 * unknown type leaves the container empty and shows the given title.
 */
package com.smart.core.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

/**
 * Hosts one vote fragment in R.id.seach_fl, chosen by the "send_fragmenttype" extra. "send_int"
 * carries the vote activity id (acid), "send_float" its end time in seconds (a long) and
 * "send_title" the title; an empty title shows the fragment's own name.
 */
public class VoteTypeFragmentActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    /**
     * This title id comes from butterknife's R class, not the app's.
     */
    @BindView(butterknife.R.id.title)
    public TextView titleview;

    private int acid = 0;
    private long time = 0;
    private String title = "";
    private String fragmenttype = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote_type_fragment;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: acid 0, time 0, and an empty title and
        // type.
        if (bundle != null) {
            acid = bundle.getInt("send_int", 0);
            time = bundle.getLong("send_float", 0);
            title = bundle.getString("send_title", "");
            fragmenttype = bundle.getString("send_fragmenttype", "");
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An unmatched type adds no fragment.
        switch (fragmenttype) {
            case "VoteRankFragment":
                // For example, with no title passed, the bar shows the ranking's default label.
                if (title == null || title.length() == 0) {
                    title = "排行榜";
                }
                // replace swaps out whatever is in seach_fl, so a recreated activity does not
                // stack a second fragment.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.seach_fl, VoteRankFragment.newInstance(acid, time))
                        .commit();
                break;
        }
        titleview.setText(title);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
