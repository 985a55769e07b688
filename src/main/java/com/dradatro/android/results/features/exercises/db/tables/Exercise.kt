/*
 * Describes one exercise record and how it moves between the database and the app. Row is an
 * ExercisePojo that can be rebuilt from a Cursor or from a plain ExercisePojo, and turned back
 * into ContentValues or a plain ExercisePojo, always by copying field by field. Table names the
 * columns those conversions use and builds the CREATE statement. Every Row asks one shared
 * VideoRepo whether its videos are stored. The companion trims a side marker from image paths
 * before they are used to name an image asset.
 */
package com.dradatro.android.results.features.exercises.db.tables

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.dradatro.android.common.util.TableCreateBuilder
import com.dradatro.android.results.features.videoplayback.VideoRepo
import com.dradatro.android.results.features.workout.data.ExercisePojo
import java.io.Serializable

class Exercise {

    /**
     * Row adds no fields of its own; it adds conversions, video checks, field-based equality and
     * Serializable on top of the inherited ExercisePojo fields.
     */
    class Row : ExercisePojo(), Serializable {

        /**
         * Checks whether the full video is available offline and, for repetition-based exercises,
         * also the short video.
         */
        fun isVideoDownloaded(context: Context? = null): Boolean =
            if (this.isRepetitionBased()) {
                // For a repetition-based exercise both files must be present, so a stored full
                // video with a missing short video yields false.
                isFullVideoDownloaded() && isShortVideoDownloaded()
            } else {
                isFullVideoDownloaded()
            }

        /**
         * Passes true, while isShortVideoDownloaded passes false, so this flag alone decides which
         * of the two files is checked; the call is blocking and the caller's thread waits for it.
         */
        fun isFullVideoDownloaded(context: Context? = null): Boolean =
            videoRepo.isFileDownloadedBlocking(id, true)

        fun isShortVideoDownloaded(context: Context? = null): Boolean =
            videoRepo.isFileDownloadedBlocking(id, false)

        /**
         * Keys are the Table column names, and the flags are stored as Booleans. alreadyDone is
         * not written because Table has no column for it.
         */
        fun toContentValues(): ContentValues = ContentValues().apply {
            put(Table.ID, id)
            put(Table.NUMERIC_ID, numericId)
            put(Table.TOPIC_ID, topicId)
            put(Table.NAME, name)
            put(Table.TYPE, type)
            put(Table.DIFFICULTY, difficulty)
            put(Table.CATEGORY, category)
            put(Table.REGRESSION_ID, regressionId)
            put(Table.POINTS, points)
            put(Table.IMAGE_URL, imageUrl)
            put(Table.IMAGE_PATH, imagePath)
            put(Table.PREMIUM_ONLY, premiumOnly)
            put(Table.APPROPRIATE_AT_HOME, appropriateAtHome)
            put(Table.ABS_CORE, absCore)
            put(Table.LEGS, legs)
            put(Table.UPPER_BODY, upperBody)
            put(Table.ARMS, arms)
            put(Table.BUTT, butt)
        }

        /**
         * The result is a plain ExercisePojo, not a Row, so it loses the video checks and the
         * field-based equals. Unlike toContentValues, this copy keeps alreadyDone.
         */
        fun toExercisePojo(): ExercisePojo =
            ExercisePojo().also {
                it.id = id
                it.numericId = numericId
                it.topicId = topicId
                it.name = name
                it.difficulty = difficulty
                it.type = type
                it.category = category
                it.regressionId = regressionId
                it.points = points
                it.imageUrl = imageUrl
                it.imagePath = imagePath
                it.appropriateAtHome = appropriateAtHome
                it.premiumOnly = premiumOnly
                it.absCore = absCore
                it.legs = legs
                it.upperBody = upperBody
                it.arms = arms
                it.butt = butt
                it.alreadyDone = alreadyDone
            }

        /**
         * alreadyDone is not compared, so two rows that differ only in that flag are equal.
         */
        override fun equals(other: Any?): Boolean = when (other) {
            is Row -> other.id == id &&
                    other.numericId == numericId &&
                    other.topicId == topicId &&
                    other.name == name &&
                    other.difficulty == difficulty &&
                    other.type == type &&
                    other.category == category &&
                    other.regressionId == regressionId &&
                    other.points == points &&
                    other.imageUrl == imageUrl &&
                    other.imagePath == imagePath &&
                    other.appropriateAtHome == appropriateAtHome &&
                    other.premiumOnly == premiumOnly &&
                    other.absCore == absCore &&
                    other.legs == legs &&
                    other.upperBody == upperBody &&
                    other.arms == arms &&
                    other.butt == butt
            else -> false
        }

        /**
         * The string form is only the id, so two rows with the same id print alike even when their
         * other fields differ.
         */
        override fun toString(): String = id

        companion object {
            /**
             * All rows share one VideoRepo, built on the first video check. SYNCHRONIZED means
             * concurrent first calls wait for a single instance.
             */
            @delegate:Transient
            private val videoRepo: VideoRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoRepo() }

            /**
             * Every value is looked up by column name, so the cursor must already be on a row and
             * its projection must hold every name in ALL_COLUMNS_ARRAY. alreadyDone is not read
             * and keeps the value a new Row starts with.
             */
            @JvmStatic
            fun fromCursor(cursor: Cursor): Row =
                Row().also {
                    it.id = cursor.getString(cursor.getColumnIndex(Table.ID))
                    it.numericId = cursor.getInt(cursor.getColumnIndex(Table.NUMERIC_ID))
                    it.topicId = cursor.getString(cursor.getColumnIndex(Table.TOPIC_ID))
                    it.name = cursor.getString(cursor.getColumnIndex(Table.NAME))
                    it.difficulty = cursor.getInt(cursor.getColumnIndex(Table.DIFFICULTY))
                    it.type = cursor.getInt(cursor.getColumnIndex(Table.TYPE))
                    it.category = cursor.getString(cursor.getColumnIndex(Table.CATEGORY))
                    it.regressionId = cursor.getString(cursor.getColumnIndex(Table.REGRESSION_ID))
                    it.points = cursor.getInt(cursor.getColumnIndex(Table.POINTS))
                    it.imageUrl = cursor.getString(cursor.getColumnIndex(Table.IMAGE_URL))
                    it.imagePath = cursor.getString(cursor.getColumnIndex(Table.IMAGE_PATH))
                    // Flags are stored as integers, and any nonzero value counts as true, so 2
                    // becomes true and only 0 becomes false.
                    it.premiumOnly = cursor.getInt(cursor.getColumnIndex(Table.PREMIUM_ONLY)) != 0
                    it.appropriateAtHome = cursor.getInt(cursor.getColumnIndex(Table.APPROPRIATE_AT_HOME)) != 0
                    it.absCore = cursor.getInt(cursor.getColumnIndex(Table.ABS_CORE)) != 0
                    it.legs = cursor.getInt(cursor.getColumnIndex(Table.LEGS)) != 0
                    it.upperBody = cursor.getInt(cursor.getColumnIndex(Table.UPPER_BODY)) != 0
                    it.arms = cursor.getInt(cursor.getColumnIndex(Table.ARMS)) != 0
                    it.butt = cursor.getInt(cursor.getColumnIndex(Table.BUTT)) != 0
                }

            /**
             * This is the reverse of toExercisePojo. A null input gives null, and otherwise every
             * field is copied, alreadyDone included.
             */
            @JvmStatic
            fun fromExercisePojo(exercisePojo: ExercisePojo?): Row? =
                if (exercisePojo == null) {
                    null
                } else {
                    Row().also {
                        it.id = exercisePojo.id
                        it.numericId = exercisePojo.numericId
                        it.topicId = exercisePojo.topicId
                        it.name = exercisePojo.name
                        it.difficulty = exercisePojo.difficulty
                        it.type = exercisePojo.type
                        it.category = exercisePojo.category
                        it.regressionId = exercisePojo.regressionId
                        it.points = exercisePojo.points
                        it.imageUrl = exercisePojo.imageUrl
                        it.imagePath = exercisePojo.imagePath
                        it.appropriateAtHome = exercisePojo.appropriateAtHome
                        it.premiumOnly = exercisePojo.premiumOnly
                        it.absCore = exercisePojo.absCore
                        it.legs = exercisePojo.legs
                        it.upperBody = exercisePojo.upperBody
                        it.arms = exercisePojo.arms
                        it.butt = exercisePojo.butt
                        it.alreadyDone = exercisePojo.alreadyDone
                    }
                }
        }
    }

    /**
     * Column names shared by toContentValues, fromCursor and the projections below. The body-area
     * names are written with underscores while the other names are camelCase, and the stored
     * strings must match them exactly.
     */
    object Table {

        const val ID = "id"
        const val NUMERIC_ID = "numericId"
        const val TOPIC_ID = "topicId"
        const val NAME = "name"
        const val TYPE = "type"
        const val DIFFICULTY = "difficulty"
        const val CATEGORY = "category"
        const val REGRESSION_ID = "regressionId"
        const val POINTS = "points"
        const val IMAGE_URL = "imageUrl"
        const val IMAGE_PATH = "imagePath"
        const val PREMIUM_ONLY = "premiumOnly"
        const val APPROPRIATE_AT_HOME = "appropriateAtHome"
        const val ABS_CORE = "abs_core"
        const val LEGS = "legs"
        const val UPPER_BODY = "upper_body"
        const val ARMS = "arms"
        const val BUTT = "butt"

        /**
         * Holds all eighteen columns, in the order the Row fields are copied. It matches the set
         * fromCursor reads.
         */
        @JvmField
        val ALL_COLUMNS_ARRAY = arrayOf(ID, NUMERIC_ID, TOPIC_ID, NAME,
            TYPE, DIFFICULTY, CATEGORY, REGRESSION_ID,
            POINTS, IMAGE_URL, IMAGE_PATH, PREMIUM_ONLY, APPROPRIATE_AT_HOME,
            ABS_CORE, LEGS, UPPER_BODY, ARMS, BUTT)

        /**
         * Holds the first thirteen names of ALL_COLUMNS_ARRAY and leaves out the five body-area
         * columns.
         */
        @JvmField
        val ALL_COLUMNS_EXERCISES_SERVICE_ARRAY = arrayOf(ID, NUMERIC_ID, TOPIC_ID, NAME,
            TYPE, DIFFICULTY, CATEGORY, REGRESSION_ID,
            POINTS, IMAGE_URL, IMAGE_PATH, PREMIUM_ONLY, APPROPRIATE_AT_HOME)

        /**
         * Builds the CREATE statement for the table named "Exercise". The thirteen columns it
         * declares are the same set as ALL_COLUMNS_EXERCISES_SERVICE_ARRAY.
         */
        @JvmStatic
        fun createTableSql(): String =
            TableCreateBuilder("Exercise").apply {
                // ID is the only column given the extra builder arguments. Every other column
                // passes just a name and an SQL type.
                addColumn(ID, "TEXT", true, false, null)
                addColumn(NUMERIC_ID, "INTEGER")
                addColumn(TOPIC_ID, "TEXT")
                addColumn(NAME, "TEXT")
                addColumn(TYPE, "INTEGER")
                addColumn(DIFFICULTY, "INTEGER")
                addColumn(CATEGORY, "TEXT")
                addColumn(REGRESSION_ID, "TEXT")
                addColumn(POINTS, "INTEGER")
                addColumn(IMAGE_URL, "TEXT")
                addColumn(IMAGE_PATH, "TEXT")
                addColumn(PREMIUM_ONLY, "INTEGER")
                addColumn(APPROPRIATE_AT_HOME, "INTEGER")
            }.build()
    }

    companion object {
        // Drops a trailing "_l" / "_r" side marker
        @JvmStatic
        fun stripSideSuffix(imagePath: String): String =
            if (imagePath.endsWith("_l") || imagePath.endsWith("_r")) {
                // Removes the last two characters. For example "squat_l" has length 7, so
                // substring(0, 5) gives "squat". Only one marker is removed, so "a_l_r" becomes
                // "a_l", and "_r" alone becomes "".
                imagePath.substring(0, imagePath.length - 2)
            } else {
                // A path without the marker is returned unchanged, so "plank" stays "plank".
                // ExerciseRepoImpl then builds the asset name "image/img_plank.webp" from it.
                imagePath
            }
    }
}
