/*
 * Holds an AssignmentAnswerRepository; IAssignmentReviewUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AssignmentAnswerRepository
import com.welmeria.domain.usecase.IAssignmentReviewUseCase

class AssignmentReviewUseCase(private val repository: AssignmentAnswerRepository) : IAssignmentReviewUseCase
