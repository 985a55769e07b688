/*
 * Shows a profile's member-since date in a LinearLayout whose context must be a
 * ViewModelStoreOwner. The constructor gets a BasicViewModel from that owner's store, inflates the
 * date layout into itself and observes the view model's uiModel. setProfileData runs ProfileData
 * through the view model's mapper and stores the result in uiModel. The observer then writes the
 * date text and visibility into the memberSince TextView.
 */
package com.dradatro.android.userprofile.items.basic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareLinearLayout
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapperImpl
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicProfileDateUiModel
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicViewModel

class BasicInfoDateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet) : LifecycleAwareLinearLayout(context, attrs, 0) {

    /**
     * Created on first lookup and kept for the view's lifetime.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private val viewModelLazy: Lazy<BasicViewModel>
    private val viewModel: BasicViewModel
        get() = viewModelLazy.value

    private val uiModelObserver = Observer<BasicProfileDateUiModel> {
        findViewByIdCached<TextView>(R.id.memberSince).text = it.dateText
        findViewByIdCached<TextView>(R.id.memberSince).visibility = if (it.isVisible) View.VISIBLE else View.GONE
    }

    init {
        // Any other context, such as a plain application context, fails here, before anything is
        // inflated.
        val ownerInterface = this.context as? ViewModelStoreOwner
                ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")

        // The view model is created on first read of viewModel; views sharing the same owner get
        // the same BasicViewModel instance.
        viewModelLazy = ViewModelLazy(BasicViewModel::class, { ownerInterface.viewModelStore }, {
            GenericViewModelFactory(BasicViewModel::class.java, { BasicViewModel(DataToUiMapperImpl(context.applicationContext)) })
        })
        // Inflation must come before observe, because the observer looks up memberSince and may
        // run as soon as it is registered.
        LayoutInflater.from(context).inflate(R.layout.view_profile_basic_date, this, true)

        viewModel.uiModel.observe(this, uiModelObserver)
    }

    // Looks up a child view by id, remembering the result for later calls.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewByIdCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null is treated as missing, so an id not found is searched for again on every
        // call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    /**
     * Assigning uiModel.value makes the observer update the text and visibility.
     */
    fun setProfileData(data: ProfileData) = viewModel.run {
        uiModel.value = mapper.mapDateUiModel(data)
    }
}
