/*
 * Holds a UserRepository; IChangePasswordUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.UserRepository
import com.welmeria.domain.usecase.IChangePasswordUseCase

class ChangePasswordUseCase(private val repository: UserRepository) : IChangePasswordUseCase
