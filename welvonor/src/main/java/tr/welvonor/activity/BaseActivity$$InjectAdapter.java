/*
 * Dependency-injection binding for BaseActivity. attach looks up bindings for the Otto Bus, the
 * ApiAdapter and the InjectableActivity members injector. injectMembers fills the two fields, then
 * lets the superclass binding inject its own. get builds a fresh BaseActivity and injects it.
 */
package tr.welvonor.activity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import tr.welvonor.di.InjectableActivity;
import tr.welvonor.exchange.ApiAdapter;

/**
 * A {@code Binding<BaseActivity>} which also injects its members.
 *
 */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity>
        implements Provider<BaseActivity>, MembersInjector<BaseActivity> {
  private Binding<Bus> bus;
  private Binding<ApiAdapter> apiAdapter;
  private Binding<InjectableActivity> supertype;

  public BaseActivity$$InjectAdapter() {
    // The false flag marks the binding as non-singleton, so each get call yields a new instance.
    super("tr.welvonor.activity.BaseActivity", "members/tr.welvonor.activity.BaseActivity", false, tr.welvonor.activity.BaseActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", tr.welvonor.activity.BaseActivity.class, getClass().getClassLoader());
    apiAdapter = (Binding<ApiAdapter>) linker.requestBinding("tr.welvonor.exchange.ApiAdapter", tr.welvonor.activity.BaseActivity.class, getClass().getClassLoader());
    supertype = (Binding<InjectableActivity>) linker.requestBinding("members/tr.welvonor.di.InjectableActivity", tr.welvonor.activity.BaseActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member-injection dependencies; construction needs none, because it uses the
    // no-argument constructor.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(apiAdapter);
    injectMembersBindings.add(supertype);
  }

  @Override public BaseActivity get() {
    BaseActivity result = new BaseActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BaseActivity object) {
    object.bus = bus.get();
    object.apiAdapter = apiAdapter.get();
    // Superclass fields are injected after this class's own two.
    supertype.injectMembers(object);
  }

}
