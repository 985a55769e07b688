/*
 * Converts values between the strings they are stored as and typed Kotlin values, picking a
 * converter by the value's class. One shared map pairs each supported class with a Mapper whose
 * parse reads what its format writes. mapToObject and mapToString only look up that map and
 * delegate to it. Numbers and booleans use Kotlin's string conversions, and the unit and
 * migration-state types are stored by their code or label. Date is stored as epoch milliseconds
 * and Calendar as a short English date in UTC.
 */
package com.dradatro.android.user2.accessor.mapping

import com.dradatro.android.constants.Ability
import com.dradatro.android.constants.Gender
import com.dradatro.android.user2.AicMigrationState
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UnitSystemTemperature
import com.dradatro.android.user2.UnitSystemWeight
import java.text.DateFormat
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.reflect.KClass

object MappingHelper {
    /**
     * Converts one type to and from its stored string. parse may fail on malformed text: it
     * declares ParseException, and the numeric conversions below throw NumberFormatException
     * instead.
     */
    interface Mapper<T> {
        @Throws(ParseException::class)
        fun parse(s: String): T
        fun format(value: T): String
    }

    // Converters between stored string values and typed values, keyed by the target type.
    val mappers: Map<KClass<*>, Mapper<*>> = mapOf(
            String::class to object : Mapper<String> {
                override fun parse(s: String): String {
                    return s
                }

                override fun format(value: String): String {
                    return value
                }
            },
            Int::class to object : Mapper<Int> {
                override fun parse(s: String): Int {
                    // Non-numeric or out-of-range text such as "abc" or "3000000000" throws
                    // NumberFormatException rather than giving a default.
                    return s.toInt()
                }

                override fun format(value: Int): String {
                    return value.toString()
                }

            },
            Float::class to object : Mapper<Float> {
                override fun parse(s: String): Float {
                    return s.toFloat()
                }

                override fun format(value: Float): String {
                    return value.toString()
                }

            },
            Double::class to object : Mapper<Double> {
                override fun parse(s: String): Double {
                    return s.toDouble()
                }

                override fun format(value: Double): String {
                    return value.toString()
                }

            },
            Long::class to object : Mapper<Long> {
                override fun parse(s: String): Long {
                    return s.toLong()
                }

                override fun format(value: Long): String {
                    return value.toString()
                }

            },
            Boolean::class to object : Mapper<Boolean> {
                override fun parse(s: String): Boolean {
                    // toBoolean is true only for "true" in any letter case; every other string,
                    // including "1" or "yes", gives false and never throws.
                    return s.toBoolean()
                }

                override fun format(value: Boolean): String {
                    return value.toString()
                }

            },
            Byte::class to object : Mapper<Byte> {
                override fun parse(s: String): Byte {
                    return s.toByte()
                }

                override fun format(value: Byte): String {
                    return value.toString()
                }

            },
            UnitSystemDistance::class to object : Mapper<UnitSystemDistance> {
                override fun parse(s: String): UnitSystemDistance {
                    // Codes with no matching entry fall back to DEFAULT, but the text must still
                    // be an integer or toInt throws first.
                    return UnitSystemDistance.byCode[s.toInt()] ?: UnitSystemDistance.DEFAULT
                }

                override fun format(value: UnitSystemDistance): String {
                    return value.code.toString()
                }
            },
            UnitSystemTemperature::class to object : Mapper<UnitSystemTemperature> {
                override fun parse(s: String): UnitSystemTemperature {
                    // Same scheme as distance: the integer code is looked up, and DEFAULT stands
                    // in for an unknown code.
                    return UnitSystemTemperature.byCode[s.toInt()] ?: UnitSystemTemperature.DEFAULT
                }

                override fun format(value: UnitSystemTemperature): String {
                    return value.code.toString()
                }
            },
            UnitSystemWeight::class to object : Mapper<UnitSystemWeight> {
                override fun parse(s: String): UnitSystemWeight {
                    // Same scheme again: the integer code is looked up, and an unknown code gives
                    // DEFAULT.
                    return UnitSystemWeight.byCode[s.toInt()] ?: UnitSystemWeight.DEFAULT
                }

                override fun format(value: UnitSystemWeight): String {
                    return value.code.toString()
                }
            },
            Gender::class to object : Mapper<Gender> {
                override fun parse(s: String): Gender {
                    return Gender.fromCode(s)
                }

                override fun format(value: Gender): String {
                    return value.code
                }
            },
            Ability::class to object : Mapper<Ability> {
                override fun parse(s: String): Ability {
                    return Ability.fromString(s)
                }

                // The value is written as its apiName, which is the form parse hands to
                // fromString.
                override fun format(value: Ability): String {
                    return value.apiName
                }
            },
            AicMigrationState::class to object : Mapper<AicMigrationState> {
                override fun parse(s: String): AicMigrationState {
                    // An unrecognized label maps to UNKNOWN instead of failing, so unexpected
                    // stored text still yields a value.
                    return AicMigrationState.byLabel[s] ?: AicMigrationState.UNKNOWN
                }

                override fun format(value: AicMigrationState): String {
                    return value.label
                }
            },
            Date::class to object : Mapper<Date> {
                override fun parse(s: String): Date {
                    // The text is epoch milliseconds, so "0" gives midnight UTC on 1 January 1970,
                    // and format writes the same number back.
                    return Date(s.toLong())
                }

                override fun format(value: Date): String {
                    return value.time.toString()
                }
            },
            Calendar::class to object : Mapper<Calendar> {
                // A SHORT date style keeps only the date. Any time of day is lost on format, and
                // parse sets it to midnight UTC. Fixing the locale and UTC zone keeps the stored
                // text the same whatever the device's settings.
                private val formatter = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }

                // DateFormat is not thread-safe, so access to the shared formatter is serialized.
                @Throws(ParseException::class)
                override fun parse(s: String): Calendar {
                    synchronized(this) {
                        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                            // Text the formatter cannot read makes DateFormat.parse throw
                            // ParseException, and that exception passes through to the caller.
                            time = formatter.parse(s)!!
                        }
                    }
                }

                override fun format(value: Calendar): String {
                    // Formatting locks on the same object as parse, because both share the one
                    // DateFormat instance.
                    synchronized(this) {
                        return formatter.format(value.time)
                    }
                }
            }
    )

    @Suppress("UNCHECKED_CAST")
    @Throws(ParseException::class)
    fun <T : Any> mapToObject(s: String, clazz: KClass<T>): T {
        // The lookup matches the exact class only, so a subclass of a registered type finds no
        // mapper.
        return mappers[clazz]?.parse(s) as T
    }

    /**
     * Gives null when clazz has no mapper. The cast lets any value through, so value must really
     * be a clazz instance, or the mapper's typed format fails with ClassCastException.
     */
    fun mapToString(value: Any, clazz: KClass<*>): String? {
        @Suppress("UNCHECKED_CAST")
        return (mappers[clazz] as? Mapper<Any>)?.format(value)
    }
}
