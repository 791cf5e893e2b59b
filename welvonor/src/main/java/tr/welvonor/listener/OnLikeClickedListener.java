package tr.welvonor.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Beğeni butonuna tıklama olayını dinler
 */
public interface OnLikeClickedListener {
    /**
     * Receives the ViewHolder of the row whose like button was tapped.
     */
    void onLikeClicked(RecyclerView.ViewHolder holder);
}
