package com.dradatro.android.notificationsettings.subcategory

import com.dradatro.android.network.notificationsettings.domain.PermissionType
import com.dradatro.android.notificationsettings.internal.architecture.SettingsModel
import io.reactivex.functions.Consumer

/**
 * a consumer that handles a loaded subcategory value: it sets name and tracking on the first load,
 * notes the marketing consent permission and passes the value on to the view model
 */
internal class SubcategoryReloadConsumer(val vm: SubcategoryViewModel) : Consumer<SettingsModel.SubcategoryValue> {
    override fun accept(updatedValue: SettingsModel.SubcategoryValue) {
        // set Name and tracking data
        if(!vm.dataLoaded){
            vm.categoryName = updatedValue.category.name
            vm.categoryName?.let {
                vm.tracker.trackSubcategory(vm.context, it)
            }
        }
        // check, if this category has the marketing consent permission
        updatedValue.category.permissions.forEach {
            if (it == PermissionType.MARKETING_CONSENT) {
                vm.marketingConsentGiven = true
            }
        }

        vm.dataLoaded = true
        // Emitted last, so observers see the updated name, consent and dataLoaded.
        vm.subcategoryValueSubject.onNext(updatedValue)
    }
}
