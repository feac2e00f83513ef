/*
 * Holds a ClassRoutineRepository; IClassRoutineUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.ClassRoutineRepository
import com.welmeria.domain.usecase.IClassRoutineUseCase

class ClassRoutineUseCase(private val repository: ClassRoutineRepository) : IClassRoutineUseCase
