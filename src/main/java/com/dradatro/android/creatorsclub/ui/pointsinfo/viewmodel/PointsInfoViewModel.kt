/*
 * Turns the stored market engagements into the rows of a points-info list and publishes them as UI
 * state. A flow of engagements is mapped on IO into sport sections, an other-options section, a
 * header and app reference rows, using per-country point rates parsed from JSON config, with a
 * built-in JSON used when the configured one fails to parse. The mapped list is kept in the view
 * model, and a second pass builds the visible list: each expandable section shows at most three
 * children until it is toggled. Show more/less actions flip the expanded flag on the kept items
 * and rebuild from them, so both paths share that list and run on the main thread.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.base.BaseViewModel
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.data.EngagementPointsCountryInfo
import com.dradatro.android.creatorsclub.data.EngagementsPointsInfo
import com.dradatro.android.creatorsclub.data.EngagementsPointsInfoItem
import com.dradatro.android.creatorsclub.data.MemberCountry
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.AppReference
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.EngagementSection
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.OtherItem
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.formatPoints
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.formatPointsDescription
import com.dradatro.android.creatorsclub.ui.pointsinfo.mapper.EngagementsToHTEPSMapper
import com.dradatro.android.creatorsclub.ui.pointsinfo.repo.EngagementsPointsInfoItemParsingException
import com.dradatro.android.creatorsclub.ui.pointsinfo.repo.EngagementsPointsInfoRepo
import com.dradatro.android.creatorsclub.util.throttleFirst
import com.dradatro.android.results.lite.R
import com.dradatro.android.sqdelight.MarketEngagements
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

// Fallback used when the configured points info cannot be parsed
private const val DEFAULT_ENGAGEMENTS_POINTS_INFO_JSON =
    "{\"engagementsPointsInfo\":[{\"countries\":[\"DE\",\"FR\",\"GB\",\"SG\",\"AU\",\"NZ\"],\"isDistanceUnitMetric\":true,\"currencySpent\":1,\"pointsPerCurrencySpent\":10,\"running\":2,\"cycling\":1},{\"countries\":[\"US\"],\"isDistanceUnitMetric\":false,\"currencySpent\":1,\"pointsPerCurrencySpent\":10,\"running\":3,\"cycling\":2},{\"countries\":[\"RU\"],\"isDistanceUnitMetric\":true,\"currencySpent\":1,\"pointsPerCurrencySpent\":1,\"running\":20,\"cycling\":10}]}"

/**
 * Supplies a dispatcher pair to the base class built from the standard Main and IO dispatchers, so
 * the view model takes no constructor arguments.
 */
class PointsInfoViewModel : BaseViewModel<PointsInfoAction>(
    dispatchers = object : CoroutineDispatchers {
        override val mainDispatcher: MainCoroutineDispatcher
            get() = Dispatchers.Main
        override val ioDispatcher: CoroutineDispatcher
            get() = Dispatchers.IO
    }
) {
    private val mapper = EngagementsToHTEPSMapper()
    private val marketsLocalRepo = RtMembership.marketsLocalRepo
    private val config = RtMembership.config
    private val context: Context = RtApplication.getInstance().applicationContext
    // Full mapped list, including every child of each section; null until the first engagement
    // emission arrives, and the visible list is always rebuilt from it.
    private var items: List<PointsInfoItem>? = null

    // Receives NoDataAvailable when the built list is empty and Loaded otherwise; values are set
    // with value, which must happen on the main thread.
    val uiState = MutableLiveData<PointsInfoUiState>()

    init {
        actionStream {
            // Actions pass through throttleFirst with a one-second window, so repeated taps within
            // that window do not toggle the same section several times.
            throttleFirst(1.seconds).collect { action ->
                if (action is PointsInfoAction.OnShowMoreLessClicked) {
                    // The clicked position is compared with each section id, so only the section
                    // whose id equals it flips between expanded and collapsed.
                    uiState.value = PointsInfoUiState.Loaded(buildExpandedItems(action.position))
                }
            }
        }
        // The mapping runs on IO. The results are applied on the main thread, where the show
        // more/less handler also reads and toggles the items.
        viewModelScope.launch(Dispatchers.Main) {
            // Identical consecutive engagement lists are skipped, so an unchanged emission does
            // not rebuild the list or reset anything.
            marketsLocalRepo.getMarketEngagementsAsFlow()
                .distinctUntilChanged()
                .map { marketEngagements ->
                    mapToPointsInfoItems(marketEngagements)
                }
                .flowOn(Dispatchers.IO)
                .collect { itemList ->
                    items = itemList
                    // Passing null toggles nothing, so each section keeps its current expanded
                    // flag while the new list is laid out.
                    val it = buildExpandedItems(null)
                    if (it.isEmpty()) {
                        uiState.value = PointsInfoUiState.NoDataAvailable
                    } else {
                        uiState.value = PointsInfoUiState.Loaded(it)
                    }
                }
        }
    }

    // Builds the full row list in a fixed order: a Header first, then the running, cycling and
    // other sections in the order they are listed, then an app reference row last. A section
    // yields rows only if at least one of its sport type ids appears among the engagement ids. An
    // empty input returns an empty list; any non-empty input yields at least the header and the
    // final app reference row.
    @Suppress("NestedBlockDepth", "LongMethod", "ComplexMethod")
    private fun mapToPointsInfoItems(supportedEngagements: List<MarketEngagements>): List<PointsInfoItem> {
        if (supportedEngagements.isEmpty()) {
            return emptyList()
        }
        val engagementIds = supportedEngagements.map { it.engagementId }
        val pointsInfoItems = ArrayList<PointsInfoItem>()
        // When no config entry lists the country, a default is built in place with rates 1, 10, 1
        // and 2 and metric units.
        val countryCode = config.countryCode
        val countryInfo = getCountryInfo(countryCode)
            ?: EngagementPointsCountryInfo(countryCode, 1.0f, 10.0f, 1.0f, 2.0f, true)

        val packageName = RtApplication.getInstance().applicationContext.packageName
        // Any package name other than the three listed throws, so the mapping fails instead of
        // producing a list.
        val sections: List<EngagementSection> = when (packageName) {
            "com.dradatro.android.results.lite" -> listOf(
                EngagementSection.DistanceSportTypeSection.RunningSection(),
                EngagementSection.DistanceSportTypeSection.CyclingSection(),
                EngagementSection.OtherSection()
            )
            "com.dradatro.android", "com.dradatro.android.demo" -> listOf(
                EngagementSection.DistanceSportTypeSection.RunningSection(),
                EngagementSection.DistanceSportTypeSection.CyclingSection(),
                EngagementSection.OtherSection()
            )
            else -> throw IllegalArgumentException("App not supported: $packageName")
        }

        // runningSectionAdded lets the cycling section add the shared header only when running did
        // not; distanceSectionAdded gates the extra app reference row added after cycling.
        var runningSectionAdded = false
        var distanceSectionAdded = false
        for (section in sections) {
            // intersect keeps the order of the section's sport type ids; the LinkedHashSet passed
            // later keeps that order for the child rows.
            val matchingEngagementIds = section.sportTypeIds.intersect(engagementIds)
            if (matchingEngagementIds.isNotEmpty()) {
                if (section is EngagementSection.DistanceSportTypeSection) {
                    if (section is EngagementSection.DistanceSportTypeSection.RunningSection) {
                        pointsInfoItems.add(PointsInfoItem.SectionHeader(section.iconRes, "ADIDAS RUNNING"))
                    } else if (section is EngagementSection.DistanceSportTypeSection.CyclingSection &&
                        !runningSectionAdded
                    ) {
                        // Cycling adds the same header text only when no running section was
                        // emitted, so running plus cycling show a single header above both.
                        pointsInfoItems.add(PointsInfoItem.SectionHeader(section.iconRes, "ADIDAS RUNNING"))
                    }
                    val sectionId = section.sectionType
                    val title = section.title(context)
                    // The description takes the resolved country info, so it reflects that
                    // country's rates and distance unit.
                    val description = section.description(context, countryInfo)
                    val sportItems = section.sportTypeItems(context, LinkedHashSet(matchingEngagementIds))
                    pointsInfoItems.add(PointsInfoItem.SportSectionItem(sectionId, title, description, sportItems))
                    if (section is EngagementSection.DistanceSportTypeSection.RunningSection) {
                        runningSectionAdded = true
                    }
                    distanceSectionAdded = true
                } else if (section is EngagementSection.OtherSection) {
                    pointsInfoItems.add(
                        PointsInfoItem.SectionHeader(
                            section.iconRes,
                            context.getString(R.string.points_info_more_options_title)
                        )
                    )
                    val title = section.title(context)
                    val description = context.getString(R.string.points_info_other_section_description)
                    val otherItems = ArrayList<OtherItem>()

                    // findPoints returns null when no engagement with id 42 matches, and the row
                    // is then left out; ids 50 and 31 below follow the same rule.
                    val joinChallengePoints = EngagementSection.OtherSection.findPoints(42, supportedEngagements)
                    if (joinChallengePoints != null) {
                        val itemTitle = context.getString(R.string.points_info_listitem_join_challenge)
                        val itemSubtitle = formatPoints(
                            context,
                            R.string.points_info_listitem_join_challenge_points,
                            R.string.points_info_listitem_join_challenge_points_floating,
                            joinChallengePoints.toFloat()
                        )
                        otherItems.add(OtherItem(R.drawable.hill_flag_icon_32, itemTitle, itemSubtitle))
                    }

                    // Ids 43 and 29 only need to be present, because their rows use fixed strings
                    // with no point value.
                    if (supportedEngagements.firstOrNull { it.engagementId == 43 } != null) {
                        val itemTitle = context.getString(R.string.points_info_listitem_double_points_challenge)
                        val itemSubtitle =
                            context.getString(R.string.points_info_listitem_double_points_challenge_points)
                        otherItems.add(OtherItem(R.drawable.star_multiply_32, itemTitle, itemSubtitle))
                    }

                    val challengeCompletionPoints =
                        EngagementSection.OtherSection.findPoints(50, supportedEngagements)
                    if (challengeCompletionPoints != null) {
                        val itemTitle = context.getString(R.string.points_info_challenge_completion_title)
                        val itemSubtitle = formatPointsDescription(
                            context,
                            R.plurals.points_info_challenge_completion_subtext,
                            R.string.points_info_challenge_completion_subtext_floating,
                            challengeCompletionPoints.toFloat(),
                            ""
                        )
                        otherItems.add(OtherItem(R.drawable.cup_star_32, itemTitle, itemSubtitle))
                    }

                    val arEventPoints = EngagementSection.OtherSection.findPoints(31, supportedEngagements)
                    if (arEventPoints != null) {
                        val itemTitle = context.getString(R.string.points_info_listitem_ar_event)
                        val itemSubtitle = formatPoints(
                            context,
                            R.string.points_info_listitem_ar_event_points,
                            R.string.points_info_listitem_ar_event_points_floating,
                            arEventPoints.toFloat()
                        )
                        otherItems.add(OtherItem(R.drawable.adidas_runners_32, itemTitle, itemSubtitle))
                    }

                    // Id 1 adds a purchase row whose subtitle falls back to a fixed string when
                    // either country rate is null.
                    if (supportedEngagements.firstOrNull { it.engagementId == 1 } != null) {
                        val currencySpent = countryInfo.currencySpent
                        val pointsPerCurrencySpent = countryInfo.pointsPerCurrencySpent
                        val itemSubtitle = if (currencySpent != null && pointsPerCurrencySpent != null) {
                            val memberCountry = MemberCountry(countryInfo.country)
                            // The amount is formatted in the device locale's style, but with the
                            // currency of the member's country paired with the device language.
                            val locale = Locale.getDefault()
                            val currencyFormat = NumberFormat.getCurrencyInstance(locale)
                            currencyFormat.currency =
                                Currency.getInstance(Locale(locale.language, memberCountry.countryCode))
                            // With zero fraction digits, a currencySpent of 1.0 prints as a whole
                            // amount with no decimals.
                            currencyFormat.maximumFractionDigits = 0
                            val formattedAmount = currencyFormat.format(currencySpent)
                            formatPointsDescription(
                                context,
                                R.plurals.points_info_listitem_purchase_points,
                                R.string.points_info_listitem_purchase_points_floating,
                                pointsPerCurrencySpent,
                                formattedAmount
                            )
                        } else {
                            context.getString(R.string.points_info_listitem_purchase_default)
                        }
                        val itemTitle = context.getString(R.string.points_info_listitem_purchase)
                        otherItems.add(OtherItem(R.drawable.bag_32, itemTitle, itemSubtitle))
                    }

                    if (supportedEngagements.firstOrNull { it.engagementId == 29 } != null) {
                        val itemTitle = context.getString(R.string.points_info_listitem_birthday)
                        val itemSubtitle = context.getString(R.string.points_info_listitem_surprise)
                        otherItems.add(OtherItem(R.drawable.gift_32, itemTitle, itemSubtitle))
                    }

                    // The other-options section is added even when none of the ids matched,
                    // leaving it with an empty child list.
                    pointsInfoItems.add(
                        PointsInfoItem.OtherSectionItem(section.sectionType, title, description, otherItems)
                    )
                }
            }
            // Checked after every section, but it only fires on the cycling pass when a running or
            // cycling section was added and the package is the lite one, so the extra reference
            // lands right after the distance sections.
            if (distanceSectionAdded &&
                section is EngagementSection.DistanceSportTypeSection.CyclingSection &&
                RtApplication.getInstance().applicationContext.packageName == "com.dradatro.android.results.lite"
            ) {
                pointsInfoItems.add(
                    pointsInfoItems.size,
                    PointsInfoItem.AppReferenceItem(AppReference.AdidasRunningApp, config)
                )
            }
        }
        // The header goes in at index 0 after the loop, so it precedes every section row.
        pointsInfoItems.add(0, PointsInfoItem.Header(context.getString(R.string.points_info_description)))
        pointsInfoItems.add(pointsInfoItems.size, PointsInfoItem.AppReferenceItem(AppReference.AdidasApp, config))
        return pointsInfoItems
    }

    // Parses the configured JSON and checks its countries. On a syntax error or a parsing
    // exception it logs the error under the same key and parses the built-in default instead. It
    // then returns the first entry whose countries contain the code, or null when none does. With
    // the default JSON, "US" resolves to currencySpent 1, pointsPerCurrencySpent 10, running 3,
    // cycling 2 and non-metric units.
    private fun getCountryInfo(countryCode: String): EngagementPointsCountryInfo? {
        val repoConfig = mapper.engagementsPointsInfoRepo.config
        val engagementsPointsInfo: List<EngagementsPointsInfoItem> = try {
            GsonInstrumentation.fromJson(
                Gson(),
                repoConfig.engagementsPointsInfoJson,
                EngagementsPointsInfo::class.java
            ).engagementsPointsInfo.also { EngagementsPointsInfoRepo.checkCountries(it) }
        } catch (e: JsonSyntaxException) {
            repoConfig.logError("creators_club_engagement_points_info_error", e)
            GsonInstrumentation.fromJson(
                Gson(),
                DEFAULT_ENGAGEMENTS_POINTS_INFO_JSON,
                EngagementsPointsInfo::class.java
            ).engagementsPointsInfo
        } catch (e: EngagementsPointsInfoItemParsingException) {
            repoConfig.logError("creators_club_engagement_points_info_error", e)
            GsonInstrumentation.fromJson(
                Gson(),
                DEFAULT_ENGAGEMENTS_POINTS_INFO_JSON,
                EngagementsPointsInfo::class.java
            ).engagementsPointsInfo
        }
        // When a code appears in several entries, the first one listed wins.
        val item = engagementsPointsInfo.firstOrNull { it.countries.contains(countryCode) } ?: return null
        // The fields are passed in this order, cycling before running, the same order used for the
        // inline default in the mapping.
        return EngagementPointsCountryInfo(
            countryCode,
            item.currencySpent,
            item.pointsPerCurrencySpent,
            item.cycling,
            item.running,
            item.isDistanceUnitMetric
        )
    }

    // Rebuilds the visible list from the stored items; an expandable section emits itself, then
    // its children, then a toggle row. It changes isExpanded on the stored items, so the state
    // carries over to later rebuilds and new emissions. A collapsed section with five children
    // yields the section, three children and ShowMoreItem. After its id is clicked, it yields the
    // section, all five children and ShowLessItem. With three or fewer children no toggle row is
    // added.
    @Suppress("NestedBlockDepth")
    private fun buildExpandedItems(position: Int?): ArrayList<PointsInfoItem> {
        val expandedItems = arrayListOf<PointsInfoItem>()
        // When no engagement emission has arrived yet, items is null and an empty list is
        // returned.
        items?.forEach { item ->
            if (item is PointsInfoItem.ExpandableSection) {
                item.apply {
                    if (sectionId == position) {
                        isExpanded = !isExpanded
                    }
                    expandedItems.add(this)
                    expandedItems.addAll(
                        getChildItems(if (isExpanded) getChildCount() else 3)
                    )
                    if (getChildCount() > 3) {
                        if (isExpanded) {
                            expandedItems.add(PointsInfoItem.SportSectionItem.ShowMoreLessItem.ShowLessItem(sectionId))
                        } else {
                            expandedItems.add(PointsInfoItem.SportSectionItem.ShowMoreLessItem.ShowMoreItem(sectionId))
                        }
                    }
                }
            } else {
                // Headers and app reference rows are copied through unchanged.
                expandedItems.add(item)
            }
        }
        return expandedItems
    }
}
