/*
 * Holds an ExamRoutineRepository; IExamRoutineUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.ExamRoutineRepository
import com.welmeria.domain.usecase.IExamRoutineUseCase

class ExamRoutineUseCase(private val repository: ExamRoutineRepository) : IExamRoutineUseCase
