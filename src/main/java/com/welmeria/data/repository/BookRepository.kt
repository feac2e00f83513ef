package com.welmeria.data.repository

import javax.inject.Inject

/**
 * Book repository, injectable with no arguments and declaring no methods.
 */
class BookRepository @Inject constructor()
