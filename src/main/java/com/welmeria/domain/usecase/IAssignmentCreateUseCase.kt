/*
 * Creates an assignment from its params and yields a Response when it succeeds.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.AssignmentCreateParams

import io.reactivex.Single

interface IAssignmentCreateUseCase {
    fun createAssignment(params: AssignmentCreateParams): Single<Response>
}
