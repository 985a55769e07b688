/*
 * Binds an event-details view model to the views of one layout, setting their texts, visibility,
 * clickability and icons. Construction maps the inflated hierarchy into a 49-slot array, hands the
 * bound views to the superclass and marks everything dirty. The shared mDirtyFlags word records
 * what must be refreshed: bits 0x1 to 0x20 stand for six observable fields reported through
 * onFieldChange, 0x40 for a new view model from setViewModel, and 0x80 for invalidateAll. Each of
 * these requests a rebind. executeBindings later takes and clears the flags under the object's
 * lock, reads only the values whose bits are set and updates only the views that depend on them.
 */
package com.dradatro.android.adidascommunity.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.dradatro.android.adidascommunity.detail.view.CommunityEventDetailsFragment
import com.dradatro.android.results.lite.R

/**
 * Receives the slot array filled by mapBindings and passes each superclass argument from a fixed
 * index. The casts rely on mapBindings having put a view of the matching type at each index; a
 * mismatch throws ClassCastException while the binding is being built.
 */
class ContentEventDetailsBindingImpl private constructor(
    component: DataBindingComponent,
    view: View,
    os: Array<Any?>
) : ContentEventDetailsBinding(
    component,
    view,
    os[23] as android.view.View,
    os[14] as android.view.View,
    os[19] as android.view.View,
    os[27] as androidx.constraintlayout.widget.ConstraintLayout,
    os[1] as android.widget.TextView,
    os[9] as com.dradatro.android.ui.components.button.RtButton,
    os[4] as com.dradatro.android.ui.components.button.RtButton,
    os[0] as androidx.constraintlayout.widget.ConstraintLayout,
    os[2] as android.widget.TextView,
    os[5] as android.view.View,
    os[6] as androidx.constraintlayout.widget.ConstraintLayout,
    os[8] as android.widget.ImageView,
    os[33] as android.widget.TextView,
    os[24] as android.widget.ImageView,
    os[20] as android.widget.ImageView,
    os[10] as android.widget.ImageView,
    os[7] as android.widget.ImageView,
    os[17] as android.widget.ImageView,
    os[28] as android.widget.ImageView,
    os[32] as android.widget.TextView,
    os[3] as android.widget.TextView,
    os[34] as com.dradatro.android.ui.components.progressbar.circular.CircularProgressView,
    os[25] as android.widget.TextView,
    os[21] as android.widget.TextView,
    os[26] as android.widget.TextView,
    os[12] as android.widget.TextView,
    os[15] as android.widget.TextView,
    os[30] as android.widget.TextView,
    os[22] as android.widget.TextView,
    os[11] as android.widget.TextView,
    os[18] as android.widget.TextView,
    os[29] as android.widget.TextView,
    os[13] as android.widget.TextView,
    os[16] as android.widget.TextView
) {

    // Bit set of pending work. 0x1 is the check-in button flag, 0x2 the virtual flag, 0x4 the
    // change-maker section, 0x8 the restriction text, 0x10 the checked-in flag, 0x20
    // join-not-allowed, 0x40 the view model and 0x80 a full refresh. Bits above 0xff are only ever
    // set on the local copy in executeBindings. The field starts with every bit set, but init
    // replaces that with 0x80 through invalidateAll. It is read and written under the binding's
    // own lock.
    @JvmField
    var mDirtyFlags: Long = -1L

    // Runs after the superclass has stored the bound views, so the named view properties used
    // below are already assigned.
    init {
        // Views that only carry an id and are not kept as fields
        os[40] as View
        os[42] as View
        os[37] as View
        os[44] as ImageView
        os[47] as FrameLayout
        os[31] as LinearLayout
        os[35] as ImageView
        os[38] as ImageView
        os[48] as FrameLayout
        os[36] as TextView
        os[43] as TextView
        os[41] as TextView
        os[39] as TextView
        os[46] as TextView
        os[45] as View

        // Clears the tag each bound view carried in the layout, now that mapBindings has used it
        // to place the view in the array.
        changeMakerDivider.setTag(null)
        dateDivider.setTag(null)
        targetDivider.setTag(null)
        locationCard.setTag(null)
        titleText.setTag(null)
        checkInButton.setTag(null)
        joinButton.setTag(null)
        eventDetailsContainer.setTag(null)
        dayOfMonthText.setTag(null)
        joinNotAllowedOverlay.setTag(null)
        eventJoinedCard.setTag(null)
        leaveEventIcon.setTag(null)
        changeMakerIcon.setTag(null)
        targetIcon.setTag(null)
        checkedInIcon.setTag(null)
        eventJoinedIcon.setTag(null)
        eventTypeIcon.setTag(null)
        locationIcon.setTag(null)
        monthText.setTag(null)
        changeMakerTitle.setTag(null)
        targetTitle.setTag(null)
        changeMakerText.setTag(null)
        checkInText.setTag(null)
        dateText.setTag(null)
        distanceText.setTag(null)
        targetText.setTag(null)
        checkedInText.setTag(null)
        eventTypeText.setTag(null)
        locationText.setTag(null)
        restrictionText.setTag(null)
        timeText.setTag(null)
        // Stores this binding on the root view under the dataBinding id, so the binding can be
        // looked up from the view later.
        view.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this)
        // Marks all bindings dirty and schedules the first executeBindings pass.
        invalidateAll()
    }

    // Builds the slot array by walking the view tree, with 49 slots, no include layouts and the
    // fixed id-to-slot table. The private constructor then casts the slots.
    constructor(view: View, component: DataBindingComponent) : this(
        component,
        view,
        ViewDataBinding.mapBindings(
            component,
            view,
            49,
            null,
            sViewsWithIds
        )
    )

    // True while any dirty bit remains, that is, between a change being recorded and
    // executeBindings clearing the word.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            mDirtyFlags?.let {
                return it != 0L
            } ?: return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x80 alone is enough, because every mask tested in executeBindings (0xff, 0xc0,
            // 0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) includes it. A full pass therefore re-reads and
            // re-applies every value.
            mDirtyFlags = 128L
        }
        requestRebind()
    }

    // Called when a registered observable changes. localFieldId is the slot given to
    // updateRegistration and picks the dirty bit: slot n sets bit 1 shl n, so slot 3 sets 8. Only
    // fieldId 0 marks the binding dirty and returns true; any other fieldId, or an unknown slot,
    // returns false and leaves the flags unchanged.
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean =
        when (localFieldId) {
            0 -> {
                // Only the type is checked; obj itself is not used, because setting the bit is
                // enough to make the next pass re-read the value.
                obj as ObservableBoolean?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    true
                } else {
                    false
                }
            }
            1 -> {
                obj as ObservableBoolean?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 2L
                    }
                    true
                } else {
                    false
                }
            }
            2 -> {
                obj as ObservableBoolean?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 4L
                    }
                    true
                } else {
                    false
                }
            }
            3 -> {
                // Slot 3 holds the restriction text, an ObservableField rather than an
                // ObservableBoolean, so its cast differs from the other slots.
                obj as ObservableField<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 8L
                    }
                    true
                } else {
                    false
                }
            }
            4 -> {
                obj as ObservableBoolean?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 16L
                    }
                    true
                } else {
                    false
                }
            }
            5 -> {
                obj as ObservableBoolean?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 32L
                    }
                    true
                } else {
                    false
                }
            }
            else -> false
        }

    // Replaces the view model. Bit 0x40 makes the next pass re-read every plain property and
    // re-register all six observables from the new instance, since every group mask includes 0x40.
    override fun setViewModel(viewModel: CommunityEventDetailsFragment.AREventViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        // Notifies observers of binding variable 4
        notifyPropertyChanged(4)
        requestRebind()
    }

    // Runs one pass. It snapshots the dirty bits, derives values only for the groups whose mask
    // intersects them, then writes to the views group by group using the same masks. For example,
    // after isVirtual changes the snapshot is 0x2. Since 0x2 and 0xc0 gives 0, the plain
    // properties are skipped, but 0x2 and 0xc2 is nonzero, so only the location icon is recomputed
    // and set.
    override fun executeBindings() {
        // Taking and clearing the flags under the lock means a change recorded during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // Read once into a local so the whole pass works on one instance, even if setViewModel
        // runs in the meantime.
        val viewModel = mViewModel

        // Defaults for every derived value. Each is written to a view only inside a block whose
        // mask matched, and the same mask gates the step that computes it, so a value is applied
        // only when its computation also ran.
        var joinNotAllowedVisibility = 0
        var viewModelLocationText: String? = null
        var viewModelEventTypeName: String? = null
        var viewModelTimeText: String? = null
        var viewModelLocationCardClickable = false
        var viewModelDayOfMonth: String? = null
        var viewModelDateText: String? = null
        var viewModelEventJoinedCardClickable = false
        var viewModelDistanceText: String? = null
        var viewModelTargetText: String? = null
        var viewModelCheckInText: String? = null
        var viewModelMonthAbbrev: String? = null
        var eventTypeIconRes = 0
        var locationIconDrawable: Drawable? = null
        var viewModelRestrictionText: String? = null
        var checkInTextVisibility = 0
        var iconEventJoinedVisibility = 0
        var restrictionTextVisibility = 0
        var checkInButtonVisibility = 0
        var dateDividerVisibility = 0
        var viewModelIsNull = false
        var viewModelTitle: String? = null
        var viewModelJoinButtonEnabled = false
        var targetCardVisibility = 0
        var changeMakerSectionVisibility = 0
        var eventJoinedCardVisibility = 0
        var leaveEventCtaVisibility = 0
        var viewModelJoinButtonText: String? = null
        var checkedInVisibility = 0

        if (dirtyFlags and 0xffL != 0L) {
            // Nonzero when 0x40 or 0x80 is set, meaning the view model object or everything
            // changed, so all non-observable properties are read.
            val viewModelFlags = dirtyFlags and 0xc0L
            if (viewModelFlags != 0L) {
                var viewModelTargetCardVisible = false
                var viewModelEventJoinedCardVisible = false
                var viewModelEventDetailsDividerDateVisible = false
                var viewModelRestrictionTextVisible = false
                var viewModelEventType: Pair<*, *>? = null
                var viewModelLeaveEventCtaVisible = false
                var viewModelIconEventJoinedVisible = false
                var viewModelCheckInTextVisible = false
                // With a null view model every value keeps its default: null texts, false flags,
                // and therefore GONE views and no event type.
                if (viewModel != null) {
                    viewModelLocationText = viewModel.locationText
                    viewModelJoinButtonEnabled = viewModel.joinButtonEnabled
                    viewModelTitle = viewModel.title
                    viewModelIconEventJoinedVisible = viewModel.iconEventJoinedVisible
                    viewModelTargetText = viewModel.targetText
                    viewModelRestrictionTextVisible = viewModel.restrictionTextVisible
                    viewModelTimeText = viewModel.timeText
                    viewModelEventJoinedCardClickable = viewModel.eventJoinedCardClickable
                    viewModelLeaveEventCtaVisible = viewModel.leaveEventCtaVisible
                    viewModelLocationCardClickable = viewModel.locationCardClickable
                    viewModelCheckInTextVisible = viewModel.checkInTextVisible
                    viewModelDayOfMonth = viewModel.dayOfMonth
                    viewModelDateText = viewModel.dateText
                    viewModelEventType = viewModel.eventType
                    viewModelDistanceText = viewModel.distanceText
                    viewModelJoinButtonText = viewModel.joinButtonText
                    viewModelEventDetailsDividerDateVisible = viewModel.eventDetailsDividerDateVisible
                    viewModelTargetCardVisible = viewModel.targetCardVisible
                    viewModelCheckInText = viewModel.checkInText
                    viewModelMonthAbbrev = viewModel.monthAbbrev
                    viewModelEventJoinedCardVisible = viewModel.eventJoinedCardVisible
                }

                // The bits or-ed in from here on only record which branch each value took, and
                // only in the local copy. The one such bit read later in this pass is 0x4000
                // below, and none of them affect the masks up to 0xff tested afterwards.
                if (viewModelFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelIconEventJoinedVisible) 34359738368L else 17179869184L)
                }
                if (dirtyFlags and 0xc0L != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelRestrictionTextVisible) 2147483648L else 1073741824L)
                }
                if (dirtyFlags and 0xc0L != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelLeaveEventCtaVisible) 8388608L else 4194304L)
                }
                if (dirtyFlags and 0xc0L != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelCheckInTextVisible) 8589934592L else 4294967296L)
                }
                if (dirtyFlags and 0xc0L != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelEventDetailsDividerDateVisible) 33554432L else 16777216L)
                }
                if (dirtyFlags and 0xc0L != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelTargetCardVisible) 536870912L else 268435456L)
                }
                if (dirtyFlags and 0xc0L != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelEventJoinedCardVisible) 131072L else 65536L)
                }

                // Computed only inside this group, so it stays false when the 0xc0 group is
                // skipped; the join-button step reads it only when 0xc0 is set.
                viewModelIsNull = viewModel == null
                if (dirtyFlags and 0xc0L != 0L) {
                    // 0x4000 marks a non-null view model and is what allows joinButtonVisible to
                    // be read after this block.
                    dirtyFlags = dirtyFlags or (if (viewModelIsNull) 0x8000L else 0x4000L)
                }

                // Booleans become View visibility codes: 0 is VISIBLE and 8 is GONE, so a false
                // flag removes the view from the layout.
                iconEventJoinedVisibility = if (viewModelIconEventJoinedVisible) 0 else 8
                restrictionTextVisibility = if (viewModelRestrictionTextVisible) 0 else 8
                leaveEventCtaVisibility = if (viewModelLeaveEventCtaVisible) 0 else 8
                checkInTextVisibility = if (viewModelCheckInTextVisible) 0 else 8
                dateDividerVisibility = if (viewModelEventDetailsDividerDateVisible) 0 else 8
                targetCardVisibility = if (viewModelTargetCardVisible) 0 else 8
                eventJoinedCardVisibility = if (viewModelEventJoinedCardVisible) 0 else 8

                // eventType pairs an icon resource id with a name text. When the pair or its first
                // element is null, the icon resource falls back to 0.
                val eventTypeIconResource: Int?
                if (viewModelEventType != null) {
                    eventTypeIconResource = viewModelEventType.first as Int?
                    viewModelEventTypeName = viewModelEventType.second as String?
                } else {
                    eventTypeIconResource = null
                    viewModelEventTypeName = null
                }
                eventTypeIconRes = eventTypeIconResource ?: 0
            }

            // 0xc1 means the check-in observable itself, the view model, or a full refresh.
            val checkInButtonFlags = dirtyFlags and 0xc1L
            if (checkInButtonFlags != 0L) {
                val viewModelCheckInButtonVisible: ObservableBoolean? = viewModel?.checkInButtonVisible
                // Ties slot 0 to the current observable, so its later changes come back through
                // onFieldChange case 0 as bit 0x1.
                updateRegistration(0, viewModelCheckInButtonVisible)
                // A missing view model or missing observable counts as false, which gives GONE.
                val checkInButtonVisible = viewModelCheckInButtonVisible?.get() ?: false
                if (checkInButtonFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (checkInButtonVisible) 524288L else 262144L)
                }
                checkInButtonVisibility = if (!checkInButtonVisible) 8 else 0
            }

            val isVirtualFlags = dirtyFlags and 0xc2L
            if (isVirtualFlags != 0L) {
                val viewModelIsVirtual: ObservableBoolean? = viewModel?.isVirtual
                updateRegistration(1, viewModelIsVirtual)
                val isVirtual = viewModelIsVirtual?.get() ?: false
                if (isVirtualFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isVirtual) 512L else 256L)
                }
                // Virtual events get world_32 and all others get pin_32, loaded through
                // AppCompatResources with the icon view's context.
                locationIconDrawable = if (isVirtual) {
                    AppCompatResources.getDrawable(locationIcon.context, R.drawable.world_32)
                } else {
                    AppCompatResources.getDrawable(locationIcon.context, R.drawable.pin_32)
                }
            }

            val changeMakerFlags = dirtyFlags and 0xc4L
            if (changeMakerFlags != 0L) {
                val viewModelChangeMakerSectionVisible: ObservableBoolean? = viewModel?.changeMakerSectionVisible
                updateRegistration(2, viewModelChangeMakerSectionVisible)
                val changeMakerSectionVisible = viewModelChangeMakerSectionVisible?.get() ?: false
                if (changeMakerFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (changeMakerSectionVisible) 2097152L else 1048576L)
                }
                changeMakerSectionVisibility = if (!changeMakerSectionVisible) 8 else 0
            }

            if (dirtyFlags and 0xc8L != 0L) {
                val viewModelRestrictionTextField: ObservableField<*>? = viewModel?.restrictionText
                updateRegistration(3, viewModelRestrictionTextField)
                // Slot 3 carries the text itself rather than a flag, so the value is cast to
                // String and goes straight to restrictionText.
                viewModelRestrictionText = viewModelRestrictionTextField?.get() as String?
            }

            // 0xd0 means the checked-in observable, the view model, or a full refresh; the
            // checked-in icon and text share the resulting visibility.
            val checkedInFlags = dirtyFlags and 0xd0L
            if (checkedInFlags != 0L) {
                val viewModelIsCheckedIn: ObservableBoolean? = viewModel?.isCheckedIn
                updateRegistration(4, viewModelIsCheckedIn)
                val isCheckedIn = viewModelIsCheckedIn?.get() ?: false
                if (checkedInFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isCheckedIn) 2048L else 1024L)
                }
                checkedInVisibility = if (!isCheckedIn) 8 else 0
            }

            val joinNotAllowedFlags = dirtyFlags and 0xe0L
            if (joinNotAllowedFlags != 0L) {
                val viewModelJoinEventNotAllowed: ObservableBoolean? = viewModel?.joinEventNotAllowed
                updateRegistration(5, viewModelJoinEventNotAllowed)
                val joinEventNotAllowed = viewModelJoinEventNotAllowed?.get() ?: false
                if (joinNotAllowedFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (joinEventNotAllowed) 134217728L else 67108864L)
                }
                // The sense is inverted: the overlay is shown (0) only when joining is not
                // allowed.
                joinNotAllowedVisibility = if (!joinEventNotAllowed) 8 else 0
            }
        }

        // Without a view model the join button stays visible
        var viewModelJoinButtonVisible =
            if (dirtyFlags and 0x4000L != 0L && viewModel != null) viewModel.joinButtonVisible else false
        // Within 0xc0, visibility follows joinButtonVisible, which was read only if 0x4000 was
        // set. For example, a present view model with joinButtonVisible false gives bit 4096 and
        // GONE (8), while a null view model forces true, bit 8192 and VISIBLE (0).
        val joinButtonFlags = dirtyFlags and 0xc0L
        val joinButtonVisibility: Int
        if (joinButtonFlags != 0L) {
            if (viewModelIsNull) {
                viewModelJoinButtonVisible = true
            }
            if (joinButtonFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (viewModelJoinButtonVisible) 8192L else 4096L)
            }
            joinButtonVisibility = if (viewModelJoinButtonVisible) 0 else 8
        } else {
            joinButtonVisibility = 0
        }

        // Each write block uses the same mask as the step that produced its values, so views are
        // touched only when their inputs could have changed.
        if (dirtyFlags and 0xc4L != 0L) {
            changeMakerDivider.setVisibility(changeMakerSectionVisibility)
            changeMakerIcon.setVisibility(changeMakerSectionVisibility)
            changeMakerTitle.setVisibility(changeMakerSectionVisibility)
            changeMakerText.setVisibility(changeMakerSectionVisibility)
        }

        // Every plain view-model property is applied in this one block. A new non-observable
        // property must be read in the 0xc0 group above and written here.
        if (dirtyFlags and 0xc0L != 0L) {
            dateDivider.setVisibility(dateDividerVisibility)
            targetDivider.setVisibility(targetCardVisibility)
            // Clickable and focusable are set from the same value, so the card is either both
            // clickable and focusable or neither.
            locationCard.isClickable = viewModelLocationCardClickable
            locationCard.isFocusable = viewModelLocationCardClickable
            TextViewBindingAdapter.setText(titleText, viewModelTitle)
            joinButton.isEnabled = viewModelJoinButtonEnabled
            TextViewBindingAdapter.setText(joinButton, viewModelJoinButtonText)
            // Uses the value from the join-button step above, so that step must stay before this
            // block.
            joinButton.setVisibility(joinButtonVisibility)
            TextViewBindingAdapter.setText(dayOfMonthText, viewModelDayOfMonth)
            eventJoinedCard.isClickable = viewModelEventJoinedCardClickable
            eventJoinedCard.isFocusable = viewModelEventJoinedCardClickable
            eventJoinedCard.setVisibility(eventJoinedCardVisibility)
            leaveEventIcon.setVisibility(leaveEventCtaVisibility)
            targetIcon.setVisibility(targetCardVisibility)
            eventJoinedIcon.setVisibility(iconEventJoinedVisibility)
            // Resource 0 here comes from a missing event type, a missing icon in the pair, or a
            // missing view model.
            eventTypeIcon.setImageResource(eventTypeIconRes)
            TextViewBindingAdapter.setText(monthText, viewModelMonthAbbrev)
            targetTitle.setVisibility(targetCardVisibility)
            TextViewBindingAdapter.setText(checkInText, viewModelCheckInText)
            checkInText.setVisibility(checkInTextVisibility)
            TextViewBindingAdapter.setText(dateText, viewModelDateText)
            TextViewBindingAdapter.setText(distanceText, viewModelDistanceText)
            TextViewBindingAdapter.setText(targetText, viewModelTargetText)
            targetText.setVisibility(targetCardVisibility)
            TextViewBindingAdapter.setText(eventTypeText, viewModelEventTypeName)
            TextViewBindingAdapter.setText(locationText, viewModelLocationText)
            restrictionText.setVisibility(restrictionTextVisibility)
            TextViewBindingAdapter.setText(timeText, viewModelTimeText)
        }

        if (dirtyFlags and 0xc1L != 0L) {
            checkInButton.setVisibility(checkInButtonVisibility)
        }

        if (dirtyFlags and 0xe0L != 0L) {
            joinNotAllowedOverlay.setVisibility(joinNotAllowedVisibility)
        }

        if (dirtyFlags and 0xd0L != 0L) {
            checkedInIcon.setVisibility(checkedInVisibility)
            checkedInText.setVisibility(checkedInVisibility)
        }

        if (dirtyFlags and 0xc2L != 0L) {
            locationIcon.setImageDrawable(locationIconDrawable)
        }

        if (dirtyFlags and 0xc8L != 0L) {
            // The visibility of restrictionText is set under 0xc0 while its text is set under
            // 0xc8, so a change to the text alone leaves its visibility as it was.
            TextViewBindingAdapter.setText(restrictionText, viewModelRestrictionText)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.headerDate, 31)
            put(R.id.joinEventStatus, 32)
            put(R.id.eventRemainDaysBeforeStart, 33)
            put(R.id.progressEventLeave, 34)
            put(R.id.iconDate, 35)
            put(R.id.sectionTitleDate, 36)
            put(R.id.arEventDetailsDividerTime, 37)
            put(R.id.iconTime, 38)
            put(R.id.sectionTitleTime, 39)
            put(R.id.arEventDetailsDividerEventType, 40)
            put(R.id.sectionTitleSportType, 41)
            put(R.id.arEventDetailsDividerLocation, 42)
            put(R.id.sectionTitleLocation, 43)
            put(R.id.arEventDetailsLocationChevron, 44)
            put(R.id.viewSeparatorDescription, 45)
            put(R.id.textAboutTitle, 46)
            put(R.id.crewParticipantsFragment, 47)
            put(R.id.participantsFragment, 48)
        }
    }
}
