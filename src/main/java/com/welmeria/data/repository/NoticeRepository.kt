package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Notice repository whose injectable constructor takes no arguments; it declares nothing.
 */
class NoticeRepository @Inject constructor()
