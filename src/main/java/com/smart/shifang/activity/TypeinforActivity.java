/*
 * Hosts one of many fragments in a single screen: initViews reads a title, a numeric id, a
 * fragment-type string and a banner flag from the launching Intent's extras. It switches on the
 * type string to build the matching fragment and swap it into the R.id.seach_fl container. A few
 * types also reveal and wire a toolbar control (the my_turn text or the live_share image). The
 * back view closes the activity, and the title text shows the passed title. The @BindView fields
 * are filled by TypeinforActivity_ViewBinding and must be bound before initViews touches them. The
 * ShareTools created in initViews is reachable from outside through the static getShareTools.
 */
package com.smart.shifang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.newlife.HomeLifeFragment;
import com.smart.core.questions.QuestionsAnswersFragment;
import com.smart.core.recommend.MyRecommendActivity;
import com.smart.core.recommend.RecommendFragment;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tuwenlive.TuWenListFragment;
import com.smart.core.tuwenlive.TuWenRelatelistFragment;
import com.smart.core.twoandone.AddProductActivity;
import com.smart.core.twoandone.MyTargetInfoFragment;
import com.smart.core.twoandone.PeopleEntranceFragment;
import com.smart.core.twoandone.SupportListFragment;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.AboutFragment;
import com.smart.shifang.fragment.AppInfoFragment;
import com.smart.shifang.fragment.BianMingFragment;
import com.smart.shifang.fragment.BigShopFragment;
import com.smart.shifang.fragment.CountryTabFragment;
import com.smart.shifang.fragment.DateNewsFragment;
import com.smart.shifang.fragment.FansFragment;
import com.smart.shifang.fragment.FansInfoFragment;
import com.smart.shifang.fragment.FragmentColNews;
import com.smart.shifang.fragment.FragmentCountryNews;
import com.smart.shifang.fragment.FragmentLife;
import com.smart.shifang.fragment.HomeFragment;
import com.smart.shifang.fragment.HomePageFragment;
import com.smart.shifang.fragment.HuoDongFragment;
import com.smart.shifang.fragment.ListvodFragment;
import com.smart.shifang.fragment.LunYingFragment;
import com.smart.shifang.fragment.ModulerFragment;
import com.smart.shifang.fragment.MyDongtaiFragment;
import com.smart.shifang.fragment.MyFragment;
import com.smart.shifang.fragment.PublishinfoFragment;
import com.smart.shifang.fragment.RMTListFragment;
import com.smart.shifang.fragment.RMTSearchFragment;
import com.smart.shifang.fragment.ReportFragment;
import com.smart.shifang.fragment.SingleFragment;
import com.smart.shifang.fragment.SlidingTabFragment;
import com.smart.shifang.fragment.SpecialInfoFragment;
import com.smart.shifang.fragment.SubjectFragment;
import com.smart.shifang.fragment.SubjectListFragment;
import com.smart.shifang.fragment.SystemListFragment;
import com.smart.shifang.fragment.TianFuFragment;
import com.smart.shifang.fragment.TypeSubjectInfoFragment;
import com.smart.shifang.fragment.TypeSubjectListFragment;
import com.smart.shifang.fragment.UGCBaoLiaoFragment;
import com.smart.shifang.fragment.UnReadMsgFragment;
import com.smart.shifang.fragment.UserCareListFragment;
import com.smart.shifang.fragment.XiangZhengFragment;
import com.smart.shifang.fragment.XiangZhengTwoFragment;
import com.smart.shifang.fragment.ZhengWuFragment;

public class TypeinforActivity extends RxBaseActivity {
    /**
     * Back control; its click listener in initViews finishes this activity whatever fragment is
     * shown.
     */
    @BindView(R.id.back)
    public View back;
    /**
     * Text button that stays as the layout defines it unless the type is RecommendFragment, which
     * makes it visible, labels it and sends the user to MyRecommendActivity.
     */
    @BindView(R.id.my_turn)
    public TextView my_turn;
    /**
     * Toolbar title; receives the send_title extra at the end of initViews.
     */
    @BindView(R.id.title)
    public TextView titleview;
    /**
     * Image button reused by two types: MyTargetInfoFragment turns it into an add-product button,
     * and AppInfoFragment turns it into a share button.
     */
    @BindView(R.id.live_share)
    public ImageView live_share;

    /**
     * Screen title from the send_title extra; "" when the extra is absent, so the title view is
     * then blank.
     */
    private String title;
    /**
     * Name of the fragment to host, from send_fragmenttype. Bundle.getString with a default yields
     * "" rather than null when the key is missing, so the switch never sees null. An unmatched
     * value leaves the container empty.
     */
    private String type;
    /**
     * Content id from send_int, default 0. It is forwarded to the fragment factories that take an
     * id and ignored by the rest.
     */
    private int id = 0;
    /**
     * Banner flag from send_int_string, default 1. It is passed on only to the factories that take
     * a third int argument.
     */
    private int hasbanner = 1;
    /**
     * Share helper bound to this activity; built in initViews and used by the AppInfoFragment
     * share click and by getShareTools.
     */
    private ShareTools myshare;

    /**
     * No-op: the toolbar views are bound fields configured in initViews, so this hook has nothing
     * to do here.
     */
    @Override
    public void initToolBar() {

    }

    /**
     * Reads the extras, then mounts exactly one fragment chosen by the type string, then wires
     * back and title. Each case performs a replace on seach_fl, so at most one fragment sits in
     * the container. The defaults are type "" (no fragment), id 0 and hasbanner 1. For example,
     * extras {send_fragmenttype:"HomeFragment", send_int:12} with no send_int_string result in
     * HomeFragment.newInstance(12, false, 1).
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner = getIntent().getExtras().getInt("send_int_string", 1);
        // Created before the switch so the AppInfoFragment click handler, and any caller of
        // getShareTools after this point, find it set.
        myshare = new ShareTools(this);
        switch (type) {
            case "MyFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, new MyFragment()).commit();
                break;
            case "ReportFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, new ReportFragment()).commit();
                break;
            case "AboutFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, new AboutFragment()).commit();
                break;
            case "HomePageFragment":
                // HomePageFragment takes only the boolean, so id and hasbanner are not forwarded.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, HomePageFragment.newInstance(false)).commit();
                break;
            case "HomeFragment":
                // Representative of the three-argument cases: the id, a false flag and the banner
                // flag are passed through unchanged.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, HomeFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "CountryTabFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, CountryTabFragment.newInstance(id, false)).commit();
                break;
            case "HuoDongFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, HuoDongFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "LunYingFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, LunYingFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "TianFuFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, TianFuFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "XWMFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XWMFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "ZhengWuFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, ZhengWuFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "SlidingTabFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, SlidingTabFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "ListvodFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, ListvodFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "FansFragment":
                // FansFragment takes no boolean; only id and hasbanner are passed.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, FansFragment.newInstance(id, hasbanner)).commit();
                break;
            case "SingleFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, SingleFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "TypeSubjectInfoFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, TypeSubjectInfoFragment.newInstance(id, false)).commit();
                break;
            case "TypeSubjectListFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, TypeSubjectListFragment.newInstance(id, false)).commit();
                break;
            case "FragmentColNews":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, FragmentColNews.newInstance(id, false, hasbanner)).commit();
                break;
            case "XiangZhengFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XiangZhengFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "XiangZhengTwoFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XiangZhengTwoFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "XWMCountryFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XWMCountryFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "QuestionsAnswersFragment":
                // The id is the only argument; hasbanner is dropped for this type and for
                // SystemListFragment below.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, QuestionsAnswersFragment.newInstance(id)).commit();
                break;
            case "SystemListFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, SystemListFragment.newInstance(id)).commit();
                break;
            case "UnReadMsgFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, UnReadMsgFragment.newInstance(false)).commit();
                break;
            case "RecommendFragment":
                // Besides the fragment, this case is the only one that shows and wires my_turn.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, RecommendFragment.newInstance(false)).commit();
                my_turn.setVisibility(View.VISIBLE);
                my_turn.setText("我的建议");
                my_turn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A login gate: with a current user it opens MyRecommendActivity,
                        // otherwise it only shows a short toast and stays on this screen.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            Intent intent = new Intent();
                            intent.setClass(TypeinforActivity.this, MyRecommendActivity.class);
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("请登录后查看");
                        }
                    }
                });
                break;
            case "PublishinfoFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, PublishinfoFragment.newInstance(id, false)).commit();
                break;
            case "SpecialInfoFragment":
                // Unlike the other factories, this one gets a fixed true and a fixed 1 instead of
                // false and hasbanner, so the send_int_string extra has no effect here.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, SpecialInfoFragment.newInstance(id, true, 1)).commit();
                break;
            case "ModulerFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, ModulerFragment.newInstance(id)).commit();
                break;
            case "BianMingFragment":
                // Built with no arguments, so the id and banner extras are unused for this type,
                // as for RMTListFragment and TuWenListFragment.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, BianMingFragment.newInstance()).commit();
                break;
            case "PeopleEntranceFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, PeopleEntranceFragment.newInstance(false)).commit();
                break;
            case "SubjectListFragment":
                // Receives a fixed 0 as its int argument, not the id extra.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, SubjectListFragment.newInstance(false, 0)).commit();
                break;
            case "SupportListFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, SupportListFragment.newInstance(false)).commit();
                break;
            case "RMTListFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, RMTListFragment.newInstance()).commit();
                break;
            case "RMTSearchFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, RMTSearchFragment.newInstance(false)).commit();
                break;
            case "TuWenListFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, TuWenListFragment.newInstance()).commit();
                break;
            case "TuWenRelatelistFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, TuWenRelatelistFragment.newInstance(id, false)).commit();
                break;
            case "UGCBaoLiaoFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, UGCBaoLiaoFragment.newInstance(false)).commit();
                break;
            case "FragmentCountryNews":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, FragmentCountryNews.newInstance(id, false, hasbanner)).commit();
                break;
            case "MyHelpFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, MyHelpFragment.newInstance(false)).commit();
                break;
            case "FragmentLife":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, FragmentLife.newInstance(id, false, hasbanner)).commit();
                break;
            case "FragmentCircle":
                // Created with its no-arg constructor rather than a factory, as are MyFragment,
                // ReportFragment, AboutFragment, HomeLifeFragment and AppInfoFragment.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, new FragmentCircle()).commit();
                break;
            case "LivingVideoFragment":
                // Passes true as the flag, like CircleFragment below, where most id-taking
                // factories get false.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, LivingVideoFragment.newInstance(id,true)).commit();
                break;
            case "MyTargetInfoFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, MyTargetInfoFragment.newInstance(false)).commit();
                // Reveals live_share and swaps its background to the add_product drawable. Its
                // click opens AddProductActivity with no login check, unlike the RecommendFragment
                // button.
                live_share.setVisibility(View.VISIBLE);
                live_share.setBackgroundResource(R.drawable.add_product);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(TypeinforActivity.this, AddProductActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case "CircleFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, CircleFragment.newInstance(id, true)).commit();
                break;
            case "UserCareListFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, UserCareListFragment.newInstance(false)).commit();
                break;
            case "BigShopFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, BigShopFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "FansInfoFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, FansInfoFragment.newInstance(id, false)).commit();
                break;
            case "SubjectFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, SubjectFragment.newInstance(id, false)).commit();
                break;
            case "HomeLifeFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, new HomeLifeFragment()).commit();
                break;
            case "AppInfoFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, new AppInfoFragment()).commit();
                // Reveals live_share with its layout image and makes it open the share dialog.
                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared link is the base URL returned by StringUtil.checkUrl, given a
                        // fixed host and the stored share preference, with /Show/downloadapp
                        // appended. The app name serves as both the title and the text, and the
                        // remaining arguments are "", null, -1 and -1.
                        myshare.showShareDialog(getString(R.string.app_name), StringUtil.checkUrl("http://www.newsapp.example", PreferencesHelper.getInstance().getShare()) + "/Show/downloadapp", "", getString(R.string.app_name), null, -1, -1);
                    }
                }); break;
            case "DateNewsFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, DateNewsFragment.newInstance(false)).commit();
                break;
            case "MyDongtaiFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, MyDongtaiFragment.newInstance(id,false)).commit();
                break;
        }
        // Wired after the switch, so back works for every type, including an unmatched one with an
        // empty container.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set last and for every type; with no send_title extra this writes "".
        titleview.setText(title);
    }


    /**
     * Static accessor that hands the given activity's ShareTools to other code. It returns null if
     * called before that activity's initViews has run.
     */
    public static ShareTools getShareTools(TypeinforActivity typeinforActivity) {
        return typeinforActivity.myshare;
    }

    /**
     * No-op: this activity loads no data itself, and any loading belongs to the hosted fragment.
     */
    @Override
    public void loadData() {

    }


    /**
     * Empty completion hook; nothing here tracks load state.
     */
    @Override
    public void finishLoadData() {

    }

    /**
     * Empty, for the same reason as finishLoadData.
     */
    @Override
    public void finishLoadMoreData() {

    }

    /**
     * The returned layout must contain back, title, live_share and my_turn, because the binding
     * class requires them. It must also contain seach_fl, which every case replaces into.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_typeinfor;
    }


}
