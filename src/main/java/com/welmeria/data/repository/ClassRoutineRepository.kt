package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Class routine repository; Dagger builds it without arguments, and it has no members.
 */
class ClassRoutineRepository @Inject constructor()
