// Stand-in for com.tbuonomo.creativeviewpager.adapter.CreativePagerAdapter (CreativeViewPager
// library): supplies the header strip items and the content pages of a CreativeViewPager.
package com.tbuonomo.creativeviewpager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface CreativePagerAdapter {
    fun getCount(): Int

    fun instantiateHeaderItem(inflater: LayoutInflater, container: ViewGroup, position: Int): View

    fun instantiateContentItem(inflater: LayoutInflater, container: ViewGroup, position: Int): View

    /** When true, the pager's background takes the colour of the image on the current page. */
    fun isUpdatingBackgroundColor(): Boolean = false
}
