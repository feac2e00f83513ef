/*
 * Empty use case interface for students; it declares no methods.
 */
package com.welmeria.domain.usecase

interface IStudentsUseCase
