package tr.welvonor.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Paylaşım butonuna tıklama olayını dinler
 */
public interface OnShareClickedListener {
    /**
     * Receives the ViewHolder of the row whose share button was tapped.
     */
    void onShareClicked(RecyclerView.ViewHolder holder);
}
