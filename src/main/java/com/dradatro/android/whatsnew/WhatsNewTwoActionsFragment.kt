/*
 * A base what's-new page with two configurable buttons. ArgumentBuilder writes each button's
 * label, as a resource id or a plain string, and an optional Intent into the arguments bundle.
 * onCreateView inflates the layout and stores it in root, which onViewCreated then uses to find
 * the buttons, set their labels and attach click listeners. A click starts the stored Intent when
 * there is one; otherwise it calls the open hook that subclasses override.
 */
package com.dradatro.android.whatsnew

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.login.R
import com.dradatro.android.ui.components.button.RtButton

open class WhatsNewTwoActionsFragment : BaseWhatsNewFragment() {

    /**
     * These keys are shared by ArgumentBuilder.build and onViewCreated, so both must use the same
     * names.
     */
    companion object {
        private val primaryButtonTextKey = "ARG_PRIMARY_BUTTON_TEXT"
        private val secondaryButtonTextKey = "ARG_SECONDARY_BUTTON_TEXT"
        private val primaryButtonTextIdKey = "ARG_PRIMARY_BUTTON_TEXT_ID"
        private val secondaryButtonTextIdKey = "ARG_SECONDARY_BUTTON_TEXT_ID"
        private val primaryButtonIntentKey = "ARG_PRIMARY_BUTTON_INTENT"
        private val secondaryButtonIntentKey = "ARG_SECONDARY_BUTTON_INTENT"

        class ArgumentBuilder : BaseWhatsNewFragment.Companion.BaseArgumentBuilder() {

            /**
             * Zero means no resource id. In that case the matching plain string below is shown
             * instead.
             */
            var primaryButtonTextId = 0

            var secondaryButtonTextId = 0

            var primaryButtonText = ""

            var secondaryButtonText = ""

            var primaryButtonIntent: Intent? = null

            var secondaryButtonIntent: Intent? = null

            /**
             * Both label forms are always written. An intent is stored only when non-null, so an
             * absent key later reads as no intent. For example, primaryButtonTextId = 0 and
             * primaryButtonText = "Later" gives a button labelled "Later".
             */
            override fun build(): Bundle {
                val args = super.build()
                args.putInt(primaryButtonTextIdKey, primaryButtonTextId)
                args.putString(primaryButtonTextKey, primaryButtonText)
                if (primaryButtonIntent != null) {
                    args.putParcelable(primaryButtonIntentKey, primaryButtonIntent)
                }
                args.putInt(secondaryButtonTextIdKey, secondaryButtonTextId)
                args.putString(secondaryButtonTextKey, secondaryButtonText)
                if (secondaryButtonIntent != null) {
                    args.putParcelable(secondaryButtonIntentKey, secondaryButtonIntent)
                }
                return args
            }
        }
    }

    lateinit var primaryButton: RtButton
    lateinit var secondaryButton: RtButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.fragment_whats_new_two_actions, container, false)
        // root must be set here because onViewCreated reads it to find the buttons.
        root = view!!

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These casts assume the layout declares both views as RtButton.
        primaryButton = root.findViewById(R.id.fragment_whats_new_two_actions_primary_button) as RtButton
        secondaryButton = root.findViewById(R.id.fragment_whats_new_two_actions_secondary_button) as RtButton

        // With no arguments, the buttons keep their layout text and get no click listeners at all.
        arguments?.apply {
            val primaryButtonTextId = getInt(primaryButtonTextIdKey)
            if (primaryButtonTextId != 0) {
                primaryButton.setText(primaryButtonTextId)
            } else {
                primaryButton.text = getString(primaryButtonTextKey)
            }

            primaryButton.setOnClickListener {
                // The intent is read at click time. `as?` turns a non-Intent value into null,
                // which falls back to the hook.
                val primaryButtonIntent = getParcelable<Parcelable>(primaryButtonIntentKey) as? Intent
                if (primaryButtonIntent != null) {
                    // When an intent is present, onPrimaryButtonClicked is not called, so subclass
                    // overrides do not run.
                    startActivity(primaryButtonIntent)
                } else {
                    onPrimaryButtonClicked()
                }
            }

            val secondaryButtonTextId = getInt(secondaryButtonTextIdKey)
            if (secondaryButtonTextId != 0) {
                secondaryButton.setText(secondaryButtonTextId)
            } else {
                secondaryButton.text = getString(secondaryButtonTextKey)
            }

            secondaryButton.setOnClickListener {
                val secondaryButtonIntent = getParcelable<Parcelable>(secondaryButtonIntentKey) as? Intent
                if (secondaryButtonIntent != null) {
                    startActivity(secondaryButtonIntent)
                } else {
                    onSecondaryButtonClicked()
                }
            }
        }
    }

    /**
     * Empty by default. Subclasses override these hooks, which run only when no intent was
     * supplied for that button.
     */
    open fun onPrimaryButtonClicked() {

    }

    open fun onSecondaryButtonClicked() {

    }

}
