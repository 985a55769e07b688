package com.dradatro.android.userprofile.items

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.dradatro.android.userprofile.data.ProfileData

/**
 * Subclasses that insert concrete items pick their own unique type; the default of 0 belongs to
 * this base class.
 */
open class ProfileItem(
    /**
     * each ProfileItem has a type,
     * if you want to insert concrete items,
     * you should provide your own, unique type
     */
    val type: Int = 0,

    name: String? = null) {

    /**
     * No code here assigns this, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    /**
     * here you should create the view for your item
     *
     * return `null` if you don't want to implement a own view
     * but need it for logic
     *
     * @return `View` of this item, default is `null`
     */
    open fun createView(context: Context): View? {
        return null
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun createOptionsMenu(menu: Menu?) {}

    /**
     * False leaves the selection unconsumed.
     */
    open fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return false
    }

    open fun bindData(data: ProfileData, arguments: String?) {}

    open fun refresh() {}
}
