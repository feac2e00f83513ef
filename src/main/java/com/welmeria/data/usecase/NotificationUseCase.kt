/*
 * Holds a NotificationRepository; INotificationUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.NotificationRepository
import com.welmeria.domain.usecase.INotificationUseCase

class NotificationUseCase(private val repository: NotificationRepository) : INotificationUseCase
