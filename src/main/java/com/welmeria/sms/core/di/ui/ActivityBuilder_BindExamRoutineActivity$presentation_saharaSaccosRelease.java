/*
 * Declares the subcomponent that injects ExamRoutineActivity and maps ExamRoutineActivity.class to
 * that subcomponent's builder in the multibound factory map.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.routine.ExamRoutineActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindExamRoutineActivity$presentation_saharaSaccosRelease.ExamRoutineActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindExamRoutineActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindExamRoutineActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ExamRoutineActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ExamRoutineActivitySubcomponent.Builder builder);

  /**
   * The subcomponent lists no modules, so ExamRoutineActivity's dependencies come from the parent
   * component or from injectable constructors.
   */
  @Subcomponent
  public interface ExamRoutineActivitySubcomponent extends AndroidInjector<ExamRoutineActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ExamRoutineActivity> {}
  }
}
