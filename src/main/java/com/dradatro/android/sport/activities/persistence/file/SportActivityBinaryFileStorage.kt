/*
 * Places sport activity traces under sport_activities, with one traces folder per activity id.
 * Reads and writes run on Dispatchers.IO.
 */
package com.dradatro.android.sport.activities.persistence.file

import android.content.Context
import kotlinx.coroutines.Dispatchers

class SportActivityBinaryFileStorage(context: Context) : BinaryFileStorage(context, Dispatchers.IO) {
    override val directoryName: String
        get() = "sport_activities"

    data class TraceDirDescriptor(
            private val sportActivityId: String
    ) : DirDescriptor {

        /**
         * For id "abc", the path is "abc/traces".
         */
        override val path = "$sportActivityId/traces"
    }

    data class TraceFileDescriptor(
            val type: Type,
            override val dirDescriptor: TraceDirDescriptor
    ) : FileDescriptor {

        /**
         * For Gps, the file name is "gps.bin".
         */
        override val fileName = "${type.value}.bin"

        enum class Type(val value: String) {
            Gps("gps"),
            HeartRate("heart_rate")
        }
    }
}
