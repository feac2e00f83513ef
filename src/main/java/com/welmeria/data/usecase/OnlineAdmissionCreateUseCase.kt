/*
 * Holds an OnlineAdmissionRepository; IOnlineAdmissionCreateUseCase declares no methods, so
 * nothing is delegated.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.OnlineAdmissionRepository
import com.welmeria.domain.usecase.IOnlineAdmissionCreateUseCase

class OnlineAdmissionCreateUseCase(private val repository: OnlineAdmissionRepository) : IOnlineAdmissionCreateUseCase
