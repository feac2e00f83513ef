/*
 * Builds IMessageUsersUseCase instances for Dagger by handing a teacher repository, a student
 * repository and a session disk store to the module's provideMessageUsersUseCase method. Each
 * get() call asks all three providers for a value and passes them on through the static
 * provideInstance. The static proxy method then makes the module call and rejects a null result.
 * Nothing is cached here, so whether the use case is shared depends on how the component wraps
 * this factory.
 */
package com.welmeria.data.usecase;

import com.welmeria.data.repository.StudentRepository;
import com.welmeria.data.repository.TeacherRepository;
import com.welmeria.data.store.Store;
import com.welmeria.domain.entities.SessionEntity;
import com.welmeria.domain.usecase.IMessageUsersUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseProvider_ProvideMessageUsersUseCaseFactory implements Factory<IMessageUsersUseCase> {
  /**
   * The module whose provideMessageUsersUseCase method does the construction; it is kept so every
   * get() call goes through the same module instance.
   */
  private final UseCaseProvider module;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<Store.DiskStore<String, SessionEntity>> sessionStoreProvider;

  public UseCaseProvider_ProvideMessageUsersUseCaseFactory(UseCaseProvider module,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<Store.DiskStore<String, SessionEntity>> sessionStoreProvider) {
    this.module = module;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public IMessageUsersUseCase get() {
    return provideInstance(module, teacherRepositoryProvider, studentRepositoryProvider, sessionStoreProvider);
  }

  public static IMessageUsersUseCase provideInstance(UseCaseProvider module,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<Store.DiskStore<String, SessionEntity>> sessionStoreProvider) {
    // The providers are resolved in argument order (teacher, student, then session store), and all
    // of them are resolved before the module is called, so if any one of them throws, the module
    // method never runs.
    return proxyProvideMessageUsersUseCase(module, teacherRepositoryProvider.get(), studentRepositoryProvider.get(), sessionStoreProvider.get());
  }

  public static UseCaseProvider_ProvideMessageUsersUseCaseFactory create(UseCaseProvider module,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<Store.DiskStore<String, SessionEntity>> sessionStoreProvider) {
    return new UseCaseProvider_ProvideMessageUsersUseCaseFactory(module, teacherRepositoryProvider, studentRepositoryProvider, sessionStoreProvider);
  }

  public static IMessageUsersUseCase proxyProvideMessageUsersUseCase(UseCaseProvider instance,
      TeacherRepository teacherRepository, StudentRepository studentRepository,
      Store.DiskStore<String, SessionEntity> sessionStore) {
    // A null result from provideMessageUsersUseCase throws here instead of reaching callers, because
    // the @Provides method is not @Nullable.
    return Preconditions.checkNotNull(instance.provideMessageUsersUseCase(teacherRepository, studentRepository, sessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
