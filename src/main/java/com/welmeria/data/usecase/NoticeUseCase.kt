/*
 * Holds a NoticeRepository; INoticeUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.NoticeRepository
import com.welmeria.domain.usecase.INoticeUseCase

class NoticeUseCase(private val repository: NoticeRepository) : INoticeUseCase
