/*
 * Holds an EventRepository; IEventUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.EventRepository
import com.welmeria.domain.usecase.IEventUseCase

class EventUseCase(private val repository: EventRepository) : IEventUseCase
