/*
 * An adapter for ViewPager2 backed by a list of Menu. The page count is the list size, and each
 * page is built by calling its menu's factory with that menu's details.
 */
package com.welmeria.sms.features.menus.screens.profile.school

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of the school details, one per menu.
 */
class SchoolDetailViewPager(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val menus = ArrayList<Menu>()

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getMenu(position: Int): Menu? = menus.getOrNull(position)

    /**
     * Replaces the list contents in place. Nothing here notifies the pager, so it sees the new
     * list only once the adapter is notified or attached after this call.
     */
    fun setNewMenus(menus: List<Menu>) {
        this.menus.clear()
        this.menus.addAll(menus)
    }

    override fun getItemCount(): Int = menus.size

    /**
     * FragmentStateAdapter asks only for positions below getItemCount, which keeps this index
     * inside the list.
     */
    override fun createFragment(position: Int): Fragment = menus[position].run { factory(details) }
}
