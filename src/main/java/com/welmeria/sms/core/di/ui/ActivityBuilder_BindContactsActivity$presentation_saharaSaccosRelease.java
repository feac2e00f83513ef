/*
 * Connects ContactsActivity to dagger.android injection. It declares a subcomponent for the
 * activity and puts that subcomponent's builder into the factory map under ContactsActivity.class.
 */
package com.welmeria.sms.core.di.ui;

import com.welmeria.sms.features.menus.screens.contact.ContactsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindContactsActivity$presentation_saharaSaccosRelease.ContactsActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindContactsActivity$presentation_saharaSaccosRelease {
  private ActivityBuilder_BindContactsActivity$presentation_saharaSaccosRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ContactsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContactsActivitySubcomponent.Builder builder);

  /**
   * This subcomponent installs no modules, so every dependency of ContactsActivity must already be
   * resolvable from the parent component or through an injectable constructor.
   */
  @Subcomponent
  public interface ContactsActivitySubcomponent extends AndroidInjector<ContactsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactsActivity> {}
  }
}
