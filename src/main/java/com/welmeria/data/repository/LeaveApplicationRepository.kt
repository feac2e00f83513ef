package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Leave application repository, constructed by Dagger with no arguments and with no methods.
 */
class LeaveApplicationRepository @Inject constructor()
