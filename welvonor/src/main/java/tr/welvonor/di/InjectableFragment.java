/*
 * Injects the fragment's fields from its host activity's graph once the activity exists; a host
 * that is not an InjectableActivity makes the cast fail.
 */
package tr.welvonor.di;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class InjectableFragment extends Fragment {

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InjectableActivity activity = (InjectableActivity) getActivity();
        activity.inject(this);
    }
}
