/*
 * Builds the screen in onCreate in a fixed order: the toolbar, then the back stack listener, then,
 * on a fresh start only, one fragment transaction that carries the intent's URL into the
 * fragment's arguments.
 */
package tr.welvonor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import tr.welvonor.R;
import tr.welvonor.fragment.InternalWebViewFragment;
import tr.welvonor.util.Utils;

/**
 * Shows the page of the "URL" extra in an {@link InternalWebViewFragment}; the "IS_TOOLBAR_VISIBLE"
 * extra shows the toolbar. When the fragment leaves the back stack (back, or the ZTK tag URL) the
 * activity closes.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = findViewById(R.id.web_view_toolbar);
        // A missing extra counts as false, so the toolbar stays hidden unless the caller asks for
        // it.
        if (getIntent().getBooleanExtra("IS_TOOLBAR_VISIBLE", false)) {
            Utils.prepareToolbar(this, toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The listener is registered before the fragment is added and again on each create,
        // including recreation.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
        // On recreation the fragment manager restores the fragment and its back stack entry, so
        // adding here again would stack a duplicate.
        if (savedInstanceState == null) {
            InternalWebViewFragment fragment = InternalWebViewFragment.newInstance();
            Bundle arguments = new Bundle();
            // A missing URL extra stores null under "URL".
            arguments.putString("URL", getIntent().getStringExtra("URL"));
            fragment.setArguments(arguments);
            // Putting this transaction on the back stack makes popping it drop the count to 0,
            // which runs finish() above.
            fragmentManager.beginTransaction()
                    .add(R.id.web_view_container, fragment, InternalWebViewFragment.getFragmentTagString())
                    .addToBackStack(null)
                    .commit();
        }
    }
}
