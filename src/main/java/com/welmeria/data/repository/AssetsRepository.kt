/*
 * Assets repository with an empty injectable constructor and no members.
 */
package com.welmeria.data.repository

import javax.inject.Inject

class AssetsRepository @Inject constructor()
