/*
 * The class routine use case type; it declares no methods.
 */
package com.welmeria.domain.usecase

interface IClassRoutineUseCase
