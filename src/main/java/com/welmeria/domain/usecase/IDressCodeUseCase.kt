/*
 * The dress code use case type; it declares no methods.
 */
package com.welmeria.domain.usecase

interface IDressCodeUseCase
