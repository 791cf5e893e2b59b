/*
 * Groups listener interfaces for the UI. Only OnRefreshingListener and OnToolbarItemClickListener
 * declare methods; the rest are empty types.
 */
package brivotor.general.apps.ui.interfaces;

public interface ICommon {

    interface OnRefreshingListener {
        void onRefreshing(boolean isRefreshing);
    }

    /**
     * One callback per toolbar action: back, share, font and bookmark.
     */
    interface OnToolbarItemClickListener {
        void onBackClick();

        void shareClick();

        void fontClick();

        void bookmarkClick();
    }

    interface OnLoadMoreListener {
    }

    interface OnShareListener {
    }

    interface OnLikeListener {
    }

    interface OnPageOverlayListener {
    }

    interface OnSelectedNewsListener {
    }

    interface OnStatusListener {
    }
}
