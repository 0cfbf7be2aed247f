package com.smart.core.xwmcenter;

/**
 * The wishes the user has claimed (领心愿), a page of DesireDetailActivity: XWMDesireFragment's list
 * of getwishlist type 2.
 */
public class GetVolWishFragment extends XWMDesireFragment {

    public static GetVolWishFragment newInstance() {
        GetVolWishFragment fragment = new GetVolWishFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(false);
        fragment.setType(TYPE_CLAIMED);
        return fragment;
    }
}
