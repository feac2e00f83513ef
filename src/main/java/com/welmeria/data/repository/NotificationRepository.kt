package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Notification repository, built by Dagger without dependencies and holding no members.
 */
class NotificationRepository @Inject constructor()
