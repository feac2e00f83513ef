/*
 * Holds an AttendanceRepository; IAttendanceUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AttendanceRepository
import com.welmeria.domain.usecase.IAttendanceUseCase

class AttendanceUseCase(private val repository: AttendanceRepository) : IAttendanceUseCase
