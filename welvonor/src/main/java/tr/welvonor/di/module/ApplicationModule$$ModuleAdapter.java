package tr.welvonor.di.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import tr.welvonor.ATVApp;

/**
 * A manager of modules and handle graph inclusion rules for String-containing @Module
 * annotations.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = { "members/tr.welvonor.ATVApp" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ApplicationModule$$ModuleAdapter() {
    // Unlike the activity and utility modules, this one is not a library, so every binding it
    // provides must be used.
    super(tr.welvonor.di.module.ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, tr.welvonor.di.module.ApplicationModule module) {
    // Binds the key "tr.welvonor.ATVApp" to the application instance held by the module.
    map.contributeProvidesBinding("tr.welvonor.ATVApp", new ProvideApplicationProvidesAdapter(module));
  }

  /**
   * Provides a key, Provides method pair for Dagger.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<tr.welvonor.ATVApp>
      implements Provider<tr.welvonor.ATVApp> {
    private final tr.welvonor.di.module.ApplicationModule module;

    public ProvideApplicationProvidesAdapter(tr.welvonor.di.module.ApplicationModule module) {
      super("tr.welvonor.ATVApp", true, "tr.welvonor.di.module.ApplicationModule", "provideApplication");
      this.module = module;
      // Matches library=false on the module, so an unused binding is reported.
      setLibrary(false);
    }

    @Override
    public tr.welvonor.ATVApp get() {
      return module.provideApplication();
    }
  }
}
