/*
 * Album repository that Dagger can build with no dependencies; it declares no members.
 */
package com.welmeria.data.repository

import javax.inject.Inject

class AlbumRepository @Inject constructor()
