/*
 * Declares the injection graph for ClassRoutineActivity as a subcomponent and registers its
 * builder under ClassRoutineActivity.class among the activity injector factories.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.schedules.routine.ClassRoutineActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindClassRoutineActivity$presentation_saharaSaccosRelease.ClassRoutineActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindClassRoutineActivity$presentation_saharaSaccosRelease {
  /**
   * The private constructor stops this holder of abstract binding declarations from being
   * instantiated; Dagger reads it only through its annotations.
   */
  private ActivityBuilder_BindClassRoutineActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ClassRoutineActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ClassRoutineActivitySubcomponent.Builder builder);

  /**
   * With no modules listed, this subcomponent relies entirely on parent bindings and injectable
   * constructors.
   */
  @Subcomponent
  public interface ClassRoutineActivitySubcomponent extends AndroidInjector<ClassRoutineActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ClassRoutineActivity> {}
  }
}
