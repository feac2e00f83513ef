/*
 * Lets ChangePasswordActivity be injected through dagger.android by declaring a per-activity
 * subcomponent and binding its builder into the map of AndroidInjector factories keyed by activity
 * class.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.changePassword.ChangePasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindChangePasswordActivity$presentation_saharaSaccosRelease.ChangePasswordActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindChangePasswordActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindChangePasswordActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ChangePasswordActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChangePasswordActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ChangePasswordActivitySubcomponent extends AndroidInjector<ChangePasswordActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChangePasswordActivity> {}
  }
}
