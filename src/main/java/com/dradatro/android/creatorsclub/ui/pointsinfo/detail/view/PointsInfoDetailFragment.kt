/*
 * Shows how points are earned: it picks one of three fixed lists of title and points string
 * resources by the user's country and gives it to PointsInfoAdapter for the RecyclerView. DE, GB
 * and US each get five rows, and any other country gets none. All three lists are built each time
 * the view is created, but only the chosen one is shown. onStart records a screen view every time
 * the fragment starts.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.detail.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.dagger.InternalDaggerFragment
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.PointsInfoAdapter
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointItem
import java.util.Collections
import java.util.Locale

/**
 * Holds no state of its own; its rows come from string resources chosen by the config's user
 * country.
 */
class PointsInfoDetailFragment : InternalDaggerFragment(R.layout.fragment_points_info_detail) {

    override fun onStart() {
        super.onStart()
        val tracking = RtCreatorsClub.getConfig()
        // Tags the screen view with its UI source before sending it; unlike the pass screen, no
        // action location is set here.
        tracking.setAdditionalInfo(Collections.singletonMap("ui_source", "how_to_earn_points"))
        tracking.trackScreenView("creators_club_how_to")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.pointsDescriptionList)
        val context = requireContext()

        // List for DE: item 1 uses the _km points string and item 5 the _de one, while items 2, 4
        // and 6 are the same in all three lists.
        val pointDistanceListKm = arrayOf(
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_1,
                        pointsResourceId = R.string.points_info_detail_listitem_1_points_km
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_2,
                        pointsResourceId = R.string.points_info_detail_listitem_2_points
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_4,
                        pointsResourceId = R.string.points_info_detail_listitem_4_points
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_5,
                        pointsResourceId = R.string.points_info_detail_listitem_5_points_de
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_6,
                        pointsResourceId = R.string.points_info_detail_listitem_6_points
                )
        )

        // List for GB: the same as DE, including the _km string for item 1, except that item 5
        // uses the _uk points string.
        val pointDistanceListUk = arrayOf(
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_1,
                        pointsResourceId = R.string.points_info_detail_listitem_1_points_km
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_2,
                        pointsResourceId = R.string.points_info_detail_listitem_2_points
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_4,
                        pointsResourceId = R.string.points_info_detail_listitem_4_points
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_5,
                        pointsResourceId = R.string.points_info_detail_listitem_5_points_uk
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_6,
                        pointsResourceId = R.string.points_info_detail_listitem_6_points
                )
        )

        // List for US: item 1 uses the _mile points string and item 5 the _us one.
        val pointDistanceListUs = arrayOf(
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_1,
                        pointsResourceId = R.string.points_info_detail_listitem_1_points_mile
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_2,
                        pointsResourceId = R.string.points_info_detail_listitem_2_points
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_4,
                        pointsResourceId = R.string.points_info_detail_listitem_4_points
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_5,
                        pointsResourceId = R.string.points_info_detail_listitem_5_points_us
                ),
                PointItem(
                        titleResourceId = R.string.points_info_detail_listitem_6,
                        pointsResourceId = R.string.points_info_detail_listitem_6_points
                )
        )

        // Uppercasing with Locale.US keeps the match independent of the device locale, so "gb"
        // selects the GB list, while a country such as "FR" gets an empty list and the
        // RecyclerView shows no rows. getUserCountry must not return null here, or !! throws
        // NullPointerException.
        val pointList = when (RtCreatorsClub.getConfig().getUserCountry()!!.toUpperCase(Locale.US)) {
            "DE" -> pointDistanceListKm.asList()
            "GB" -> pointDistanceListUk.asList()
            "US" -> pointDistanceListUs.asList()
            else -> emptyList<PointItem>()
        }


        // The chosen list, which may be empty, goes to the adapter together with the fragment's
        // context.
        recyclerView.adapter = PointsInfoAdapter(context, pointList)
    }
}
