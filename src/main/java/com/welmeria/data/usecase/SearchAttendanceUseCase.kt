/*
 * Holds an AttendanceRepository; ISearchAttendanceUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AttendanceRepository
import com.welmeria.domain.usecase.ISearchAttendanceUseCase

class SearchAttendanceUseCase(private val repository: AttendanceRepository) : ISearchAttendanceUseCase
