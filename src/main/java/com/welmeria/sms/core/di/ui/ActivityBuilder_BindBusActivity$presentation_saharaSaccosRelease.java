/*
 * Sets up injection for BusActivity with a subcomponent scoped to the activity. A @Binds entry
 * maps BusActivity.class to that subcomponent's builder, so the injector is created on demand.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.bus.BusActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindBusActivity$presentation_saharaSaccosRelease.BusActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindBusActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindBusActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(BusActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BusActivitySubcomponent.Builder builder);

  /**
   * Installing BusesFragmentBuilder here confines its bindings to the BusActivity graph, so
   * screens outside it cannot resolve them.
   */
  @Subcomponent(modules = BusesFragmentBuilder.class)
  public interface BusActivitySubcomponent extends AndroidInjector<BusActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BusActivity> {}
  }
}
