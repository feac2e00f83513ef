/*
 * Fills two fields of an OnlineClassFragment, viewModelFactory and tokenStore, from providers
 * stored at construction. injectMembers reads each provider once per call and hands the values to
 * the static setters. Each of those setters can also be called on its own to set a single field.
 */
package com.welmeria.sms.features.menus.screens.onlineclass;

import com.welmeria.data.common.TokenStore;
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlineClassFragment_MembersInjector implements MembersInjector<OnlineClassFragment> {

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public OnlineClassFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  public static MembersInjector<OnlineClassFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new OnlineClassFragment_MembersInjector(viewModelFactoryProvider, tokenStoreProvider);
  }

  @Override
  public void injectMembers(OnlineClassFragment instance) {
    // Each setter writes its field directly, so a later injectMembers call replaces both values
    // with whatever the providers return at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTokenStore(instance, tokenStoreProvider.get());
  }

  public static void injectViewModelFactory(OnlineClassFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTokenStore(OnlineClassFragment instance, TokenStore tokenStore) {
    instance.tokenStore = tokenStore;
  }
}
