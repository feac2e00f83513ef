/*
 * Registers a Dagger subcomponent that injects AssignmentAnswerActivity. When the activity is
 * injected, its class is used to find this subcomponent's builder, which builds a graph that
 * belongs to that one activity.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.assignment.answers.AssignmentAnswerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindAssignmentAnswerActivity$presentation_saharaSaccosRelease.AssignmentAnswerActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindAssignmentAnswerActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindAssignmentAnswerActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(AssignmentAnswerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AssignmentAnswerActivitySubcomponent.Builder builder);

  /**
   * AssignmentAnswerFragmentBuilder is installed in this subcomponent, so the bindings it declares
   * resolve only inside this activity's graph and not in the parent.
   */
  @Subcomponent(modules = AssignmentAnswerFragmentBuilder.class)
  public interface AssignmentAnswerActivitySubcomponent extends AndroidInjector<AssignmentAnswerActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AssignmentAnswerActivity> {}
  }
}
