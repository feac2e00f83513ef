/*
 * Holds an AttendanceRepository; IAttendanceCreateUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AttendanceRepository
import com.welmeria.domain.usecase.IAttendanceCreateUseCase

class AttendanceCreateUseCase(private val repository: AttendanceRepository) : IAttendanceCreateUseCase
