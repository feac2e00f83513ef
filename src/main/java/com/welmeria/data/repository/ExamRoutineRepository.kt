package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Exam routine repository that Dagger creates with no dependencies; it has no members.
 */
class ExamRoutineRepository @Inject constructor()
