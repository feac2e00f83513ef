/*
 * Holds a BusRepository; IBusStationsUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.BusRepository
import com.welmeria.domain.usecase.IBusStationsUseCase

class BusStationUseCase(private val repository: BusRepository) : IBusStationsUseCase
