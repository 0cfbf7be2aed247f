package com.smart.core.newlife;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

/**
 * 新生活: the local shop directory (ModulerUtil module 27). It shows the shop list (ShopListFragment
 * over every class, subclass id 0) and, once something is searched in life_search, the search
 * results (NewLifeSearchFragment). Both fragments live in R.id.life_fl and are only shown or
 * hidden, so each keeps its list; an empty search or back returns to the shop list.
 */
public class NewLifeActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    /**
     * NewLifeSearchFragment clears its focus before opening its "find in results" dialog.
     */
    @BindView(R.id.life_search)
    public EditText life_search;
    @BindView(R.id.life_search_btn)
    public TextView life_search_btn;

    private ShopListFragment mShopListFragment;
    private NewLifeSearchFragment mSearchFragment;
    private boolean isSearching = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_life;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("新生活");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mShopListFragment = (ShopListFragment) getSupportFragmentManager().findFragmentByTag("life_shop_list");
        mSearchFragment = (NewLifeSearchFragment) getSupportFragmentManager().findFragmentByTag("life_search");
        if (mShopListFragment != null && mSearchFragment != null) {
            isSearching = !mSearchFragment.isHidden();
        } else {
            mShopListFragment = ShopListFragment.newInstance(0, false);
            mSearchFragment = NewLifeSearchFragment.newInstance();
            // Both are added at once, the search page hidden, so a later search only has to call seach.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.life_fl, mShopListFragment, "life_shop_list")
                    .add(R.id.life_fl, mSearchFragment, "life_search")
                    .hide(mSearchFragment)
                    .commit();
        }
        life_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        life_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
    }

    private void startSearch() {
        String key = life_search.getText().toString().trim();
        life_search.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(life_search.getWindowToken(), 0);
        }
        if (key.length() == 0) {
            showShopList();
            return;
        }
        if (!isSearching) {
            getSupportFragmentManager().beginTransaction()
                    .hide(mShopListFragment)
                    .show(mSearchFragment)
                    .commit();
            isSearching = true;
        }
        mSearchFragment.seach(key);
    }

    private void showShopList() {
        if (isSearching) {
            getSupportFragmentManager().beginTransaction()
                    .hide(mSearchFragment)
                    .show(mShopListFragment)
                    .commit();
            isSearching = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the search results, then closes the screen.
        if (isSearching) {
            life_search.setText("");
            showShopList();
            return;
        }
        finish();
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
