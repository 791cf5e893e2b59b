/*
 * Dagger 1 adapter for UtilityModule that registers providers for the Otto Bus, Retrofit and
 * ApiAdapter. At link time each provider asks the linker for the bindings it depends on: Retrofit
 * needs Bus, and ApiAdapter needs Bus and Retrofit. On request, get() resolves those dependencies
 * and passes them to the matching module method, so attach has to run before get can produce
 * anything.
 */
package tr.welvonor.di.module;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tr.welvonor.exchange.ApiAdapter;

/**
 * A manager of modules and handle graph inclusion rules for String-containing @Module
 * annotations.
 */
public final class UtilityModule$$ModuleAdapter extends ModuleAdapter<UtilityModule> {
  /**
   * Empty: this module only provides values and names no classes as injection targets.
   */
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public UtilityModule$$ModuleAdapter() {
    // Flags mirror the annotation: complete false, library true.
    super(tr.welvonor.di.module.UtilityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public UtilityModule newModule() {
    // UtilityModule has a no-argument constructor, so Dagger can create it without the caller
    // passing an instance.
    return new tr.welvonor.di.module.UtilityModule();
  }

  @Override
  public void getBindings(BindingsGroup map, tr.welvonor.di.module.UtilityModule module) {
    // Keys are fully qualified type names; a field of one of these types in an injected class
    // resolves to the matching provider.
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit2.Retrofit", new ProvideRetrofitProvidesAdapter(module));
    map.contributeProvidesBinding("tr.welvonor.exchange.ApiAdapter", new ProvideApiAdapterProvidesAdapter(module));
  }

  /**
   * Provides a key, Provides method pair for Dagger.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<com.squareup.otto.Bus>
      implements Provider<com.squareup.otto.Bus> {
    private final tr.welvonor.di.module.UtilityModule module;

    public ProvideBusProvidesAdapter(tr.welvonor.di.module.UtilityModule module) {
      // true marks the binding singleton, so provideBus runs once per graph and every dependent
      // gets the same Bus.
      super("com.squareup.otto.Bus", true, "tr.welvonor.di.module.UtilityModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.squareup.otto.Bus get() {
      return module.provideBus();
    }
  }

  /**
   * Provides a key, Provides method pair for Dagger.
   */
  public static final class ProvideRetrofitProvidesAdapter extends ProvidesBinding<retrofit2.Retrofit>
      implements Provider<retrofit2.Retrofit> {
    private final tr.welvonor.di.module.UtilityModule module;
    /**
     * Filled in by attach; null until the linker has run.
     */
    private Binding<com.squareup.otto.Bus> bus;

    public ProvideRetrofitProvidesAdapter(tr.welvonor.di.module.UtilityModule module) {
      super("retrofit2.Retrofit", true, "tr.welvonor.di.module.UtilityModule", "provideRetrofit");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requests the Bus binding by key, naming this module as requester and its class loader for
      // lookup.
      bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", tr.welvonor.di.module.UtilityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting bus lets Dagger link it and check the graph for missing or cyclic dependencies.
      getBindings.add(bus);
    }

    @Override
    public retrofit2.Retrofit get() {
      // bus.get() returns the graph's single Bus, so Retrofit is built around the same bus
      // ApiAdapter receives.
      return module.provideRetrofit(bus.get());
    }
  }

  /**
   * Provides a key, Provides method pair for Dagger.
   */
  public static final class ProvideApiAdapterProvidesAdapter extends ProvidesBinding<tr.welvonor.exchange.ApiAdapter>
      implements Provider<tr.welvonor.exchange.ApiAdapter> {
    private final tr.welvonor.di.module.UtilityModule module;
    private Binding<com.squareup.otto.Bus> bus;
    private Binding<retrofit2.Retrofit> retrofit;

    public ProvideApiAdapterProvidesAdapter(tr.welvonor.di.module.UtilityModule module) {
      super("tr.welvonor.exchange.ApiAdapter", true, "tr.welvonor.di.module.UtilityModule", "provideApiAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", tr.welvonor.di.module.UtilityModule.class, getClass().getClassLoader());
      // Retrofit's binding itself depends on Bus; both paths reach the one singleton Bus.
      retrofit = (Binding<retrofit2.Retrofit>) linker.requestBinding("retrofit2.Retrofit", tr.welvonor.di.module.UtilityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      // Both dependencies are reported so the linker resolves them before get is called.
      getBindings.add(retrofit);
    }

    @Override
    public tr.welvonor.exchange.ApiAdapter get() {
      // Both arguments come from singleton bindings, so ApiAdapter gets the same Bus that was
      // passed to Retrofit.
      return module.provideApiAdapter(bus.get(), retrofit.get());
    }
  }
}
