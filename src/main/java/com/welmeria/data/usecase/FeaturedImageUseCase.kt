/*
 * Holds an AssetsRepository; IFeaturedImagesUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AssetsRepository
import com.welmeria.domain.usecase.IFeaturedImagesUseCase

class FeaturedImageUseCase(private val repository: AssetsRepository) : IFeaturedImagesUseCase
