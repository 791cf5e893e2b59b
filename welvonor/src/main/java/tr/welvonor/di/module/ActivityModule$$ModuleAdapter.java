/*
 * Dagger 1 adapter for ActivityModule that lists which classes the module may inject and registers
 * its single InjectableActivity binding. The binding reads the activity from a module instance
 * supplied by the caller; no newModule is defined here, unlike UtilityModule's adapter, and
 * InjectableActivity passes the module in when extending the graph.
 */
package tr.welvonor.di.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import tr.welvonor.di.InjectableActivity;

/**
 * A manager of modules and handle graph inclusion rules for String-containing @Module
 * annotations.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Each entry is a members-injection key, "members/" plus a class name, matching the classes in
   * ActivityModule's injects; the two lists have to stay in step.
   */
  private static final String[] INJECTS = { "members/tr.welvonor.activity.SplashActivity", "members/tr.welvonor.activity.MainActivity", "members/tr.welvonor.fragment.MainScreenFragment", "members/tr.welvonor.fragment.AnnouncementFragment", "members/tr.welvonor.fragment.TVGuideScreenFragment", "members/tr.welvonor.fragment.AboutScreenFragment", "members/tr.welvonor.fragment.SeriesScreenFragment", "members/tr.welvonor.fragment.MenuListScreenFragment","members/tr.welvonor.fragment.NewsFeedScreenFragment", "members/tr.welvonor.fragment.NewsFragment", "members/tr.welvonor.manager.AppBarManager", "members/tr.welvonor.fragment.InternalWebViewFragment", "members/tr.welvonor.activity.MediaPlayerActivity", "members/tr.welvonor.activity.ActorSliderDetail", "members/tr.welvonor.adapter.CategoryAdapter", "members/tr.welvonor.activity.WebViewActivity" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ActivityModule$$ModuleAdapter() {
    // The trailing flags mirror the annotation: overrides false, complete false, library true.
    super(tr.welvonor.di.module.ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup map, tr.welvonor.di.module.ActivityModule module) {
    // Binds the InjectableActivity key to the provider below, so an injected InjectableActivity
    // field receives the module's activity.
    map.contributeProvidesBinding("tr.welvonor.di.InjectableActivity", new ProvideActivityProvidesAdapter(module));
  }

  /**
   * Provides a key, Provides method pair for Dagger.
   */
  public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<tr.welvonor.di.InjectableActivity>
      implements Provider<tr.welvonor.di.InjectableActivity> {
    private final tr.welvonor.di.module.ActivityModule module;

    public ProvideActivityProvidesAdapter(tr.welvonor.di.module.ActivityModule module) {
      // true marks the binding singleton, matching @Singleton on provideActivity.
      super("tr.welvonor.di.InjectableActivity", true, "tr.welvonor.di.module.ActivityModule", "provideActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public tr.welvonor.di.InjectableActivity get() {
      // Returns the activity the module was built with.
      return module.provideActivity();
    }
  }
}
