/*
 * Holds a BookRepository; IBooksUseCase declares no methods to delegate.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.BookRepository
import com.welmeria.domain.usecase.IBooksUseCase

class BooksUseCase(private val repository: BookRepository) : IBooksUseCase
