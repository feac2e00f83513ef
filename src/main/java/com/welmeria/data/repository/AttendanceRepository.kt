package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Attendance repository that Dagger constructs without dependencies; it has no members.
 */
class AttendanceRepository @Inject constructor()
