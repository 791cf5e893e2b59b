package tr.welvonor.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Listedeki bir item'a tıklama olayını dinler
 */
public interface OnListItemClickedListener {
    /**
     * Receives the tapped row's ViewHolder together with its adapter position.
     */
    void onListItemClicked(RecyclerView.ViewHolder holder, int position);
}
