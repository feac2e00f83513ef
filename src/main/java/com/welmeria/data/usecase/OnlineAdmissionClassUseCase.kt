/*
 * Holds an OnlineAdmissionRepository; IOnlineAdmissionClassUseCase declares no methods, so nothing
 * is delegated.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.OnlineAdmissionRepository
import com.welmeria.domain.usecase.IOnlineAdmissionClassUseCase

class OnlineAdmissionClassUseCase(private val repository: OnlineAdmissionRepository) : IOnlineAdmissionClassUseCase
