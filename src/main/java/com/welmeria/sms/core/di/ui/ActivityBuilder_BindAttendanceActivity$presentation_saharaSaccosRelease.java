/*
 * Binds AttendanceActivity to its own subcomponent. The builder declared below is added, under the
 * key AttendanceActivity.class, to the multibound map of AndroidInjector factories that
 * dagger.android reads when an activity asks to be injected.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.attendance.AttendanceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindAttendanceActivity$presentation_saharaSaccosRelease.AttendanceActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindAttendanceActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindAttendanceActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(AttendanceActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AttendanceActivitySubcomponent.Builder builder);

  /**
   * Installing AttendanceFragmentBuilder here makes its bindings available to this activity's
   * graph only.
   */
  @Subcomponent(modules = AttendanceFragmentBuilder.class)
  public interface AttendanceActivitySubcomponent extends AndroidInjector<AttendanceActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AttendanceActivity> {}
  }
}
