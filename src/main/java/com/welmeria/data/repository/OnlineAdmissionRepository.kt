package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Online admission repository with an argument-free injectable constructor and no members.
 */
class OnlineAdmissionRepository @Inject constructor()
