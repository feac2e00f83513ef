/*
 * Holds an AlbumRepository; IAlbumUseCase declares no methods, so nothing is delegated.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AlbumRepository
import com.welmeria.domain.usecase.IAlbumUseCase

class AlbumUseCase(private val repository: AlbumRepository) : IAlbumUseCase
