/*
 * Sets the viewModelFactory field of a MessageUserFragment. The constructor or create stores a
 * provider. Then injectMembers asks that provider for a factory and assigns it through the static
 * injectViewModelFactory.
 */
package com.welmeria.sms.features.menus.screens.message.user;

import com.welmeria.sms.core.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageUserFragment_MembersInjector implements MembersInjector<MessageUserFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MessageUserFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MessageUserFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MessageUserFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MessageUserFragment instance) {
    // get() runs on each injection, so whether fragments share one factory depends on how the
    // provider itself is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MessageUserFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
