/*
 * Holds a TeacherRepository; ITeachersUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.TeacherRepository
import com.welmeria.domain.usecase.ITeachersUseCase

class TeachersUseCase(private val repository: TeacherRepository) : ITeachersUseCase
