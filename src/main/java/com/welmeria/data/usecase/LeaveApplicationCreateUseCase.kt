/*
 * Holds a LeaveApplicationRepository; ILeaveApplicationCreateUseCase declares no methods, so
 * nothing is delegated.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.LeaveApplicationRepository
import com.welmeria.domain.usecase.ILeaveApplicationCreateUseCase

class LeaveApplicationCreateUseCase(private val repository: LeaveApplicationRepository) : ILeaveApplicationCreateUseCase
