package general.smart.uicompotent.bannergird;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import general.smart.uicompotent.banner.BannerView;

/**
 * A banner of grid pages: each entity given to build() is one page (a list of grid items) made by
 * ItemViewCreate. It does not turn by itself; the user swipes between pages.
 */
public class BannerGirdView extends BannerView {

    public interface ItemViewCreate {
        View oneItemCreate(Object entity);
    }

    public BannerGirdView(Context context) {
        super(context);
    }

    public BannerGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerGirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerGirdView setItemViewCreate(final ItemViewCreate itemViewCreate) {
        super.setItemViewCreate(itemViewCreate == null ? null : new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                return itemViewCreate.oneItemCreate(entity);
            }
        });
        return this;
    }
}
