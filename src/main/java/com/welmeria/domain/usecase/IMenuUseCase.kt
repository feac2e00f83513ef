/*
 * Yields the menu list once, as a Single.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Menu

import io.reactivex.Single

interface IMenuUseCase {
    fun getMenus(): Single<List<Menu>>
}
