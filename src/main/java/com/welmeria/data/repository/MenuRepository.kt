/*
 * Fetches the menu entries through the proxy on io, with no caching, and maps each title and
 * action into Menu in the server's order.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.domain.entities.Menu

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MenuRepository @Inject constructor(private val apiService: ApiServiceProxy) {

    fun getMenus(): Single<List<Menu>> =
        apiService.getMenus()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { menus -> menus.map { Menu(it.title, it.action) } }
}
