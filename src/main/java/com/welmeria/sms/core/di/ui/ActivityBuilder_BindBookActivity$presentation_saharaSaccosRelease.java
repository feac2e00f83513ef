/*
 * Gives BookActivity an injector by declaring a subcomponent for it and entering that
 * subcomponent's builder into the class-keyed map of injector factories.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.books.BookActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindBookActivity$presentation_saharaSaccosRelease.BookActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindBookActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindBookActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(BookActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BookActivitySubcomponent.Builder builder);

  /**
   * No modules are listed, so this graph adds no bindings of its own and draws only on the parent
   * component and on injectable constructors.
   */
  @Subcomponent
  public interface BookActivitySubcomponent extends AndroidInjector<BookActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookActivity> {}
  }
}
