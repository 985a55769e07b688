/*
 * Cluster view whose fragment is a NavigationFragment built from this instance, and which
 * republishes tab selections as an Rx stream. It parcels a NavigationConfig after the
 * FragmentClusterView superclass state, and CREATOR rebuilds it from a Parcel. Selections arrive
 * through onTabSelected and reach subscribers of tabChangedObservable as NavigationTabChange
 * events.
 */
package com.dradatro.android.navigation.matrioska.navigation

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.ViewGroup

import com.dradatro.android.matrioska.clusterview.ClusterView
import com.dradatro.android.matrioska.clusterview.FragmentClusterView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class NavigationClusterView : FragmentClusterView {

    /**
     * This field is not parcelled, so a restored instance gets a fresh subject, and a
     * PublishSubject delivers only the events emitted after a subscription.
     */
    private val tabChangedSubject = PublishSubject.create<NavigationTabChange>()

    val tabChangedObservable: Observable<NavigationTabChange>
        get() = tabChangedSubject.hide()
    var config: NavigationConfig?

    private constructor(parcel: Parcel) : super(parcel) {
        // This must read in the same order that writeToParcel writes: the superclass state first,
        // then config.
        config = parcel.readParcelable(NavigationConfig::class.java.classLoader)
    }

    constructor(id: String, type: String, children: List<ClusterView>, config: NavigationConfig) : super(id, type, children) {
        this.config = config
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
        dest.writeParcelable(config, i)
    }

    override fun describeContents(): Int = 0

    override fun install(fragmentManager: FragmentManager, parent: ViewGroup) {
        // Installing is skipped when the fragment manager already holds a fragment tagged with
        // this id, which avoids adding a duplicate.
        if (fragmentManager.findFragmentByTag(id) == null) {
            super.install(fragmentManager, parent)
        }
    }

    public override fun getFragment(): Fragment = NavigationFragment.newInstance(this)

    fun onTabSelected(id: String, fromUser: Boolean) {
        tabChangedSubject.onNext(NavigationTabChange(id, fromUser))
    }

    companion object CREATOR : Parcelable.Creator<NavigationClusterView> {
        override fun createFromParcel(source: Parcel): NavigationClusterView {
            return NavigationClusterView(source)
        }

        override fun newArray(size: Int): Array<NavigationClusterView?> {
            return arrayOfNulls(size)
        }
    }
}
