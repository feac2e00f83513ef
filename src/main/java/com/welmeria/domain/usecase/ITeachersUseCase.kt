/*
 * Empty use case interface for teachers; it declares no methods.
 */
package com.welmeria.domain.usecase

interface ITeachersUseCase
