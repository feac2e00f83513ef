/*
 * Holds an AssignmentAnswerRepository; IAssignmentAnswerUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AssignmentAnswerRepository
import com.welmeria.domain.usecase.IAssignmentAnswerUseCase

class AssignmentAnswerUseCase(private val repository: AssignmentAnswerRepository) : IAssignmentAnswerUseCase
