package com.dradatro.android.tracking.appsession

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.dradatro.android.util.DeviceUtil

object DeviceCategoryUseCase {

    @JvmStatic
    fun detectDeviceCategory(context: Context): DeviceCategory {
        // Substring heuristic on the model name. It is checked first, so a matching model is never
        // reported as Tablet or Phone.
        val isProbablyEmulator =
            Build.MODEL.contains("sdk") || Build.MODEL.contains("Emulator")
        return if (isProbablyEmulator) {
            DeviceCategory.Emulator
        } else {
            val isTablet = DeviceUtil.isTablet(context)
            if (isTablet) {
                DeviceCategory.Tablet
            } else {
                // another trick to distinguish phones from tablets, if the hardware has a type of phone, and that type is not "none", then we treat this hardware as a phone
                val isPhone =
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneType != 0
                // Unknown covers hardware that is neither a tablet nor reports a phone type.
                if (isPhone) DeviceCategory.Phone else DeviceCategory.Unknown
            }
        }
    }

    /**
     * Codes do not follow declaration order (Emulator is 9, Unknown 0), so use categoryCode rather
     * than ordinal.
     */
    enum class DeviceCategory(
        val categoryCode: Int
    ) {
        Emulator(9),
        Phone(1),
        Tablet(2),
        Unknown(0)
    }
}
