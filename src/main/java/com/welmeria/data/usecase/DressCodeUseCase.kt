/*
 * Holds a DressCodeRepository; IDressCodeUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.DressCodeRepository
import com.welmeria.domain.usecase.IDressCodeUseCase

class DressCodeUseCase(private val repository: DressCodeRepository) : IDressCodeUseCase
