/*
 * Supplies three fixed, region-specific lists of points-info rows, each row pairing two string
 * resource ids. The three lists have the same order and the same resources, apart from the first
 * row's distance resource and the fifth row's regional variant.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.data

import com.dradatro.android.creatorsclub.R

class CCPointsInfoRepo {
  /**
   * Built once per repo instance on first read; the first row uses the _km resource and the fifth
   * uses the _de variant.
   */
  val euroZonePointsList: List<PointItem> by lazy {
    listOf(
        PointItem(R.string.points_info_detail_listitem_1,
            R.string.points_info_detail_listitem_1_points_km),
        PointItem(R.string.points_info_detail_listitem_2,
            R.string.points_info_detail_listitem_2_points),
        PointItem(R.string.points_info_detail_listitem_4,
            R.string.points_info_detail_listitem_4_points),
        PointItem(R.string.points_info_detail_listitem_5,
            R.string.points_info_detail_listitem_5_points_de),
        PointItem(R.string.points_info_detail_listitem_6,
            R.string.points_info_detail_listitem_6_points))
  }

  /**
   * Same as the euro zone list except that the fifth row uses the _uk variant; the first row still
   * uses the _km resource.
   */
  val ukPointsList: List<PointItem> by lazy {
    listOf(
        PointItem(R.string.points_info_detail_listitem_1,
            R.string.points_info_detail_listitem_1_points_km),
        PointItem(R.string.points_info_detail_listitem_2,
            R.string.points_info_detail_listitem_2_points),
        PointItem(R.string.points_info_detail_listitem_4,
            R.string.points_info_detail_listitem_4_points),
        PointItem(R.string.points_info_detail_listitem_5,
            R.string.points_info_detail_listitem_5_points_uk),
        PointItem(R.string.points_info_detail_listitem_6,
            R.string.points_info_detail_listitem_6_points))
  }

  /**
   * Only list whose first row uses the _mile resource; its fifth row uses the _us variant.
   */
  val usPointsList: List<PointItem> by lazy {
    listOf(
        PointItem(R.string.points_info_detail_listitem_1,
            R.string.points_info_detail_listitem_1_points_mile),
        PointItem(R.string.points_info_detail_listitem_2,
            R.string.points_info_detail_listitem_2_points),
        PointItem(R.string.points_info_detail_listitem_4,
            R.string.points_info_detail_listitem_4_points),
        PointItem(R.string.points_info_detail_listitem_5,
            R.string.points_info_detail_listitem_5_points_us),
        PointItem(R.string.points_info_detail_listitem_6,
            R.string.points_info_detail_listitem_6_points))
  }
}
