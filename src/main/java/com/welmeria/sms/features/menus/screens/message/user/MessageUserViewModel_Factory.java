/*
 * Builds MessageUserViewModel instances for Dagger's Factory contract from a provider of
 * IMessageUsersUseCase. get delegates to the static provideInstance, which reads the use case from
 * the provider and passes it to the constructor. newMessageUserViewModel does the same with a use
 * case the caller already holds.
 */
package com.welmeria.sms.features.menus.screens.message.user;

import com.welmeria.domain.usecase.IMessageUsersUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageUserViewModel_Factory implements Factory<MessageUserViewModel> {
  private final Provider<IMessageUsersUseCase> messageUsersUseCaseProvider;

  public MessageUserViewModel_Factory(Provider<IMessageUsersUseCase> messageUsersUseCaseProvider) {
    this.messageUsersUseCaseProvider = messageUsersUseCaseProvider;
  }

  @Override
  public MessageUserViewModel get() {
    return provideInstance(messageUsersUseCaseProvider);
  }

  public static MessageUserViewModel provideInstance(
      Provider<IMessageUsersUseCase> messageUsersUseCaseProvider) {
    // The provider is read on every call, and a new view model is constructed each time.
    return new MessageUserViewModel(messageUsersUseCaseProvider.get());
  }

  public static MessageUserViewModel_Factory create(
      Provider<IMessageUsersUseCase> messageUsersUseCaseProvider) {
    return new MessageUserViewModel_Factory(messageUsersUseCaseProvider);
  }

  public static MessageUserViewModel newMessageUserViewModel(
      IMessageUsersUseCase userUseCase) {
    return new MessageUserViewModel(userUseCase);
  }
}
