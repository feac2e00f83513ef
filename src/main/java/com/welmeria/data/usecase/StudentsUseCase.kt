/*
 * Holds a StudentRepository; IStudentsUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.StudentRepository
import com.welmeria.domain.usecase.IStudentsUseCase

class StudentsUseCase(private val repository: StudentRepository) : IStudentsUseCase
