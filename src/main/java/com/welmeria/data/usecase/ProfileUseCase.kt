/*
 * Holds a UserRepository; IProfileUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.UserRepository
import com.welmeria.domain.usecase.IProfileUseCase

class ProfileUseCase(private val repository: UserRepository) : IProfileUseCase
