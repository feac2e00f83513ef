/*
 * Holds a BusRepository; IBusesUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.BusRepository
import com.welmeria.domain.usecase.IBusesUseCase

class BusUseCase(private val repository: BusRepository) : IBusesUseCase
