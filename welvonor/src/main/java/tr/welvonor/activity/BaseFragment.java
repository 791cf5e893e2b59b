package tr.welvonor.activity;

import android.content.Context;

import com.squareup.otto.Bus;

import javax.inject.Inject;

import tr.welvonor.di.InjectableFragment;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.event.FragmentShownEvent;
import tr.welvonor.event.MainLoadingPanelEvent;
import tr.welvonor.exchange.ApiAdapter;

/**
 * Base for app fragments. It is on the host activity's event bus while started, and tells the
 * app bar which buttons this fragment wants.
 */
public class BaseFragment extends InjectableFragment {
    @Inject protected Bus bus;
    @Inject protected ApiAdapter apiAdapter;
    protected Context mContext;
    protected AppBarStateEvent.AppBarState appBarState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Injection runs in onActivityCreated, before onStart.
        bus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.post(new FragmentShownEvent(getTag()));
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    /** Posts this fragment's app bar state, so the app bar shows its buttons. */
    public void notifyAppBar() {
        if (appBarState != null && bus != null) {
            bus.post(new AppBarStateEvent(appBarState));
        }
    }

    protected void setMainLoadingPanelVisibility(boolean isVisible) {
        bus.post(new MainLoadingPanelEvent(isVisible));
    }
}
