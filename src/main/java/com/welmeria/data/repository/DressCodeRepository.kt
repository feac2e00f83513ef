package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Dress code repository, injectable without dependencies and with no members.
 */
class DressCodeRepository @Inject constructor()
