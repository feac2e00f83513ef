/*
 * Builds OnlineClassViewModel instances from two use-case providers, one of type
 * IOnlineClassUseCase and one of type IOnlineClassCreateUseCase. create and the constructor only
 * store the providers. get passes them to the static provideInstance, which reads each provider
 * and calls the two-argument constructor. newOnlineClassViewModel skips the providers and takes
 * use cases the caller has already resolved.
 */
package com.welmeria.sms.features.menus.screens.onlineclass;

import com.welmeria.domain.usecase.IOnlineClassCreateUseCase;
import com.welmeria.domain.usecase.IOnlineClassUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineClassViewModel_Factory implements Factory<OnlineClassViewModel> {
  private final Provider<IOnlineClassUseCase> onlineClassUseCaseProvider;

  private final Provider<IOnlineClassCreateUseCase> onlineClassCreateUseCaseProvider;

  public OnlineClassViewModel_Factory(
      Provider<IOnlineClassUseCase> onlineClassUseCaseProvider,
      Provider<IOnlineClassCreateUseCase> onlineClassCreateUseCaseProvider) {
    this.onlineClassUseCaseProvider = onlineClassUseCaseProvider;
    this.onlineClassCreateUseCaseProvider = onlineClassCreateUseCaseProvider;
  }

  @Override
  public OnlineClassViewModel get() {
    return provideInstance(onlineClassUseCaseProvider, onlineClassCreateUseCaseProvider);
  }

  public static OnlineClassViewModel provideInstance(
      Provider<IOnlineClassUseCase> onlineClassUseCaseProvider,
      Provider<IOnlineClassCreateUseCase> onlineClassCreateUseCaseProvider) {
    // Both providers are read on each call, left to right, and a new view model is built every
    // time.
    return new OnlineClassViewModel(onlineClassUseCaseProvider.get(), onlineClassCreateUseCaseProvider.get());
  }

  public static OnlineClassViewModel_Factory create(
      Provider<IOnlineClassUseCase> onlineClassUseCaseProvider,
      Provider<IOnlineClassCreateUseCase> onlineClassCreateUseCaseProvider) {
    return new OnlineClassViewModel_Factory(onlineClassUseCaseProvider, onlineClassCreateUseCaseProvider);
  }

  /**
   * Lets callers that already hold both use cases build the view model without going through
   * providers.
   */
  public static OnlineClassViewModel newOnlineClassViewModel(
      IOnlineClassUseCase onlineClassUseCase, IOnlineClassCreateUseCase onlineClassCreateUseCase) {
    return new OnlineClassViewModel(onlineClassUseCase, onlineClassCreateUseCase);
  }
}
