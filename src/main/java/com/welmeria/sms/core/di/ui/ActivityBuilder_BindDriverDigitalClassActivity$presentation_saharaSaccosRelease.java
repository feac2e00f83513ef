/*
 * Registers DigitalClassActivity with dagger.android by declaring a per-activity subcomponent and
 * binding its builder into the map of injector factories under DigitalClassActivity.class.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.digitalClass.DigitalClassActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindDriverDigitalClassActivity$presentation_saharaSaccosRelease.DigitalClassActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindDriverDigitalClassActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindDriverDigitalClassActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(DigitalClassActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DigitalClassActivitySubcomponent.Builder builder);

  /**
   * Installing DigitalClassFragmentBuilder here makes its bindings available within this
   * activity's graph and nowhere above it.
   */
  @Subcomponent(modules = DigitalClassFragmentBuilder.class)
  public interface DigitalClassActivitySubcomponent extends AndroidInjector<DigitalClassActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DigitalClassActivity> {}
  }
}
