/*
 * Supplies the current InjectableActivity to Dagger 1 and lists the screens, adapter and manager
 * whose fields this activity-level graph may inject. InjectableActivity builds one per activity
 * with itself as the argument and adds it to the application graph, so there the binding refers to
 * the activity that owns the graph.
 */
package tr.welvonor.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import tr.welvonor.activity.ActorSliderDetail;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.activity.MediaPlayerActivity;
import tr.welvonor.activity.SplashActivity;
import tr.welvonor.activity.WebViewActivity;
import tr.welvonor.adapter.CategoryAdapter;
import tr.welvonor.di.InjectableActivity;
import tr.welvonor.fragment.AboutScreenFragment;
import tr.welvonor.fragment.AnnouncementFragment;
import tr.welvonor.fragment.InternalWebViewFragment;
import tr.welvonor.fragment.MainScreenFragment;
import tr.welvonor.fragment.MenuListScreenFragment;
import tr.welvonor.fragment.NewsFeedScreenFragment;
import tr.welvonor.fragment.NewsFragment;
import tr.welvonor.fragment.SeriesScreenFragment;
import tr.welvonor.fragment.TVGuideScreenFragment;
import tr.welvonor.manager.AppBarManager;

/**
 * complete = false lets the listed classes depend on bindings from other graphs, such as the
 * application graph this one extends; library = true keeps unused bindings from being reported.
 */
@Module(injects = {
    SplashActivity.class,
    MainActivity.class,
    MainScreenFragment.class,
    AnnouncementFragment.class,
    TVGuideScreenFragment.class,
    AboutScreenFragment.class,
    SeriesScreenFragment.class,
    MenuListScreenFragment.class,
    NewsFeedScreenFragment.class,
    NewsFragment.class,
    AppBarManager.class,
    InternalWebViewFragment.class,
    MediaPlayerActivity.class,
    ActorSliderDetail.class,
    CategoryAdapter.class,
    WebViewActivity.class
}, complete = false, library = true)
public class ActivityModule {
    // Held for as long as the activity graph holds the module.
    private final InjectableActivity activity;

    public ActivityModule(InjectableActivity activity) {
        this.activity = activity;
    }

    /** Allow the activity to be injected. */
    @Provides @Singleton public InjectableActivity provideActivity() {
        // Singleton here only means the one stored instance is returned on every request.
        return activity;
    }
}
