/*
 * Holds a LeaveApplicationRepository; ILeaveApplicationUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.LeaveApplicationRepository
import com.welmeria.domain.usecase.ILeaveApplicationUseCase

class LeaveApplicationUseCase(private val repository: LeaveApplicationRepository) : ILeaveApplicationUseCase
