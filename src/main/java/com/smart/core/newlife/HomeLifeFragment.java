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

import com.smart.core.base.RxLazyFragment;
import com.smart.shifang.R;

/**
 * 新生活 home as a page of another host (TypeinforActivity "HomeLifeFragment"): a search field over
 * the shop list of every class (ShopListFragment, subclass id 0). A search shows the results
 * (NewLifeSearchFragment) in place of the list; an empty search returns to it. Both child
 * fragments stay added and are only shown or hidden.
 */
public class HomeLifeFragment extends RxLazyFragment {

    @BindView(R.id.life_search)
    public EditText life_search;
    @BindView(R.id.life_search_btn)
    public TextView life_search_btn;

    private ShopListFragment mShopListFragment;
    private NewLifeSearchFragment mSearchFragment;
    private boolean isSearching = false;

    public HomeLifeFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_life;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mShopListFragment = (ShopListFragment) getChildFragmentManager().findFragmentByTag("shop");
        mSearchFragment = (NewLifeSearchFragment) getChildFragmentManager().findFragmentByTag("search");
        // A recreated view finds its children still added; only a first view adds them.
        if (mShopListFragment == null || mSearchFragment == null) {
            mShopListFragment = ShopListFragment.newInstance(0, false);
            mSearchFragment = NewLifeSearchFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.life_fl, mShopListFragment, "shop")
                    .add(R.id.life_fl, mSearchFragment, "search")
                    .hide(mSearchFragment)
                    .commit();
            isSearching = false;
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
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(life_search.getWindowToken(), 0);
        }
        if (key.length() == 0) {
            if (isSearching) {
                getChildFragmentManager().beginTransaction()
                        .hide(mSearchFragment)
                        .show(mShopListFragment)
                        .commit();
                isSearching = false;
            }
            return;
        }
        if (!isSearching) {
            getChildFragmentManager().beginTransaction()
                    .hide(mShopListFragment)
                    .show(mSearchFragment)
                    .commit();
            isSearching = true;
        }
        mSearchFragment.seach(key);
    }

    @Override
    public void loadData() {
        // The child fragments load their own lists.
    }
}
