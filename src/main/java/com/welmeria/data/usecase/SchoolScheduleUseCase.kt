/*
 * Holds a SchoolRepository; ISchoolScheduleUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.SchoolRepository
import com.welmeria.domain.usecase.ISchoolScheduleUseCase

class SchoolScheduleUseCase(private val repository: SchoolRepository) : ISchoolScheduleUseCase
