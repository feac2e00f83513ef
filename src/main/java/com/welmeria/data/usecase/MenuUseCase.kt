/*
 * Returns the menu list from MenuRepository as given, with no mapping or caching done here.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.MenuRepository
import com.welmeria.domain.entities.Menu
import com.welmeria.domain.usecase.IMenuUseCase

import io.reactivex.Single

class MenuUseCase(
        private val repository: MenuRepository
) : IMenuUseCase {

    override fun getMenus(): Single<List<Menu>> = repository.getMenus()
}
