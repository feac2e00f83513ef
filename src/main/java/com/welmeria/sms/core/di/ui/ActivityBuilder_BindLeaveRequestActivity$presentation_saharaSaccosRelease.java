/*
 * Sets up dagger.android injection for LeaveRequestActivity by declaring a per-activity
 * subcomponent and mapping LeaveRequestActivity.class to its builder.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.leave.LeaveRequestActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindLeaveRequestActivity$presentation_saharaSaccosRelease.LeaveRequestActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindLeaveRequestActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindLeaveRequestActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(LeaveRequestActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LeaveRequestActivitySubcomponent.Builder builder);

  /**
   * Installing LeaveRequestFragmentBuilder here limits its bindings to the LeaveRequestActivity
   * graph.
   */
  @Subcomponent(modules = LeaveRequestFragmentBuilder.class)
  public interface LeaveRequestActivitySubcomponent extends AndroidInjector<LeaveRequestActivity> {
    /**
     * Dagger generates the implementation of this abstract builder; the map entry above hands it
     * out as the factory for the activity's injector.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LeaveRequestActivity> {}
  }
}
