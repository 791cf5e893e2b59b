package brivotor.general.apps.ui.widget.SuccessOrErrorBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import brivotor.general.apps.R;

/**
 * Shown when a page could not be loaded: a message and a "try again" button.
 */
public class LoadStatus extends LinearLayout {
    private OnLoadTryAgain onLoadTryAgain;

    public LoadStatus(Context context) {
        this(context, null);
    }

    public LoadStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.load_status_main, this, true);
        findViewById(R.id.btnTryAgain).setOnClickListener(view -> {
            if (onLoadTryAgain != null) {
                onLoadTryAgain.onTryAgain();
            }
        });
    }

    public void setOnLoadTryAgain(OnLoadTryAgain onLoadTryAgain) {
        this.onLoadTryAgain = onLoadTryAgain;
    }

    public interface OnLoadTryAgain {
        void onTryAgain();
    }
}
