package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Has no dependencies, so Dagger builds it with no module.
 */
class EventRepository @Inject constructor()
