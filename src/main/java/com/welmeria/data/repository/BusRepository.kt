package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Bus repository with an injectable no-argument constructor and nothing else.
 */
class BusRepository @Inject constructor()
