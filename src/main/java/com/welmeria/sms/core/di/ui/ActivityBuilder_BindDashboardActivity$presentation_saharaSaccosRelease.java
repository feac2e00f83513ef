/*
 * Makes DashboardActivity injectable by giving it a dedicated subcomponent. The subcomponent's
 * builder is placed in the multibound map of AndroidInjector factories, keyed by
 * DashboardActivity.class.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.dashboard.core.DashboardActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindDashboardActivity$presentation_saharaSaccosRelease.DashboardActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindDashboardActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindDashboardActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(DashboardActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DashboardActivitySubcomponent.Builder builder);

  /**
   * DashboardFragmentBuilder is installed here, so whatever it binds is visible only within the
   * dashboard activity's graph.
   */
  @Subcomponent(modules = DashboardFragmentBuilder.class)
  public interface DashboardActivitySubcomponent extends AndroidInjector<DashboardActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DashboardActivity> {}
  }
}
