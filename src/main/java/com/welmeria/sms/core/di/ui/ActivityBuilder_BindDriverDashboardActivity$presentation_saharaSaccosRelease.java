/*
 * Gives DriverDashboardActivity its own injection graph through a subcomponent. The subcomponent's
 * builder is bound, under DriverDashboardActivity.class, into the map that dagger.android consults
 * when injecting activities.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.dashboard.driver.DriverDashboardActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindDriverDashboardActivity$presentation_saharaSaccosRelease.DriverDashboardActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindDriverDashboardActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindDriverDashboardActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(DriverDashboardActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DriverDashboardActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface DriverDashboardActivitySubcomponent extends AndroidInjector<DriverDashboardActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DriverDashboardActivity> {}
  }
}
