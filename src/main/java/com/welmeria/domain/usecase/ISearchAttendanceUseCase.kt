/*
 * Empty use case interface for attendance search; it declares no methods.
 */
package com.welmeria.domain.usecase

interface ISearchAttendanceUseCase
