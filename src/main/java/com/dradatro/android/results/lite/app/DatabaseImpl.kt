/*
 * Sets up and versions the app's SQLite database for SqlDelight. The newInstance extension passes
 * a driver and one column adapter per table into DatabaseImpl, which builds one queries object per
 * feature. Every queries object shares that driver and gets the database itself back, so it can
 * read the adapters when it maps rows. Schema.create lays down the version 13 layout on an empty
 * database: tables first, then the views stacked on them, an index and one seeded exercise row.
 * Schema.migrate brings an older file forward by running numbered steps in ascending order.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutLink
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutlistQueries
import com.dradatro.android.results.features.customworkout.CustomworkoutQueries
import com.dradatro.android.results.features.customworkout.DbCustomWorkout
import com.dradatro.android.results.features.exercise.EquipmentQueries
import com.dradatro.android.results.features.exercise.ExerciseEquipmentAssociationQueries
import com.dradatro.android.results.features.exercise.ExerciseQueries
import com.dradatro.android.results.features.exercise.LocalExercise
import com.dradatro.android.results.features.personalizedworkoutlist.DbPersonalizedWorkoutList
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedworkoutlistQueries
import com.dradatro.android.results.features.workout.BaseWorkoutQueries
import com.dradatro.android.results.features.workout.DbSoldaVik
import com.dradatro.android.results.features.workout.DbWorkout
import com.dradatro.android.results.features.workout.SoldaVikQueries
import com.dradatro.android.results.features.workout.WorkoutQueries
import com.dradatro.android.results.lite.Database
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * Extension on the Database class object, so callers write Database::class.newInstance(...) and
 * get back only the interface. The arguments go to DatabaseImpl in the same order, so adding an
 * adapter means changing both parameter lists.
 */
public fun KClass<Database>.newInstance(
  driver: SqlDriver,
  customWorkoutAdapter: DbCustomWorkout.Adapter,
  personalizedWorkoutListAdapter: DbPersonalizedWorkoutList.Adapter,
  soldaVikAdapter: DbSoldaVik.Adapter,
  workoutAdapter: DbWorkout.Adapter,
  localExerciseAdapter: LocalExercise.Adapter,
  workoutLinkAdapter: WorkoutLink.Adapter
): Database = DatabaseImpl(driver, customWorkoutAdapter, personalizedWorkoutListAdapter,
    soldaVikAdapter, workoutAdapter, localExerciseAdapter, workoutLinkAdapter)


/**
 * The adapters are public constructor properties because the queries objects read them through
 * their database reference; for example, BaseWorkoutQueriesImpl decodes view columns with
 * workoutAdapter and soldaVikAdapter. Constructor properties are assigned before the class body's
 * initializers run, so every adapter is already set when each queries object below is handed this.
 */
internal class DatabaseImpl(
    driver: SqlDriver,
    val customWorkoutAdapter: DbCustomWorkout.Adapter,
    val personalizedWorkoutListAdapter: DbPersonalizedWorkoutList.Adapter,
    val soldaVikAdapter: DbSoldaVik.Adapter,
    val workoutAdapter: DbWorkout.Adapter,
    val localExerciseAdapter: LocalExercise.Adapter,
    val workoutLinkAdapter: WorkoutLink.Adapter
) : TransacterImpl(driver), Database {
  // Paired with the lower-case alias on the next line: both names return the one instance built
  // here.
  override val customWorkoutQueries: CustomworkoutQueriesImpl = CustomworkoutQueriesImpl(this, driver)
  val customworkoutQueries: CustomworkoutQueriesImpl get() = customWorkoutQueries

  // This is a getter, not a stored value, so it reads the backing property on each access.
  // Declaring it above that property's initializer only matters if something reads it before the
  // property below has been initialized.
  val personalizedworkoutlistQueries: PersonalizedworkoutlistQueriesImpl get() = personalizedWorkoutListQueries

  override val personalizedWorkoutListQueries: PersonalizedworkoutlistQueriesImpl = PersonalizedworkoutlistQueriesImpl(this,
      driver)

  // Built with this and the shared driver, like its siblings. It reads workoutAdapter and
  // soldaVikAdapter on each selectById or selectByIds call, not at construction.
  override val baseWorkoutQueries: BaseWorkoutQueriesImpl = BaseWorkoutQueriesImpl(this, driver)

  override val equipmentQueries: EquipmentQueriesImpl = EquipmentQueriesImpl(this, driver)

  override val soldaVikQueries: SoldaVikQueriesImpl = SoldaVikQueriesImpl(this, driver)

  override val workoutQueries: WorkoutQueriesImpl = WorkoutQueriesImpl(this, driver)

  override val workoutListQueries: WorkoutlistQueriesImpl = WorkoutlistQueriesImpl(this, driver)
  val workoutlistQueries: WorkoutlistQueriesImpl get() = workoutListQueries

  override val exerciseQueries: ExerciseQueriesImpl = ExerciseQueriesImpl(this, driver)

  override val exerciseEquipmentAssociationQueries: ExerciseEquipmentAssociationQueriesImpl =
      ExerciseEquipmentAssociationQueriesImpl(this, driver)

  // A driver such as AndroidSqliteDriver calls create for a new database file. When the stored
  // version is lower than this schema's version, it calls migrate with the stored and current
  // numbers instead.
  internal object Schema : SqlDriver.Schema {
    // The last migrate block runs for oldVersion 12, so 13 is the first version that block leaves
    // behind. A new schema change needs a new migrate block, a higher number here and the same
    // change in create.
    override val version: Int
      get() = 13

    // Order matters: every view is created after the tables it reads, and ActiveWorkout and
    // ActiveSoldaVik come before DbBaseWorkout because that view selects from them. The
    // association table is created before LocalExercise; SQLite accepts a foreign key to a table
    // that does not exist yet and resolves it only when rows change.
    override fun create(driver: SqlDriver) {
      driver.execute(null, """
          |CREATE TABLE DbCustomWorkout (
          |    id TEXT PRIMARY KEY,
          |    version INTEGER  NOT NULL DEFAULT 1,
          |    userId TEXT NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    updated_at INTEGER NOT NULL DEFAULT 0,
          |    deleted_at INTEGER DEFAULT NULL,
          |    isUploaded INTEGER NOT NULL DEFAULT 0,
          |    isUpdatedLocally INTEGER NOT NULL DEFAULT 1,
          |    isInvalid INTEGER NOT NULL DEFAULT 0,
          |    name TEXT  NOT NULL,
          |    locale TEXT NOT NULL,
          |    appropriate_at_home INTEGER DEFAULT 0 NOT NULL,
          |    minimum_duration_seconds INTEGER NOT NULL,
          |    maximum_duration_seconds INTEGER NOT NULL,
          |    warmup_candidates TEXT NOT NULL,
          |    stretching_candidates TEXT NOT NULL,
          |    rounds TEXT NOT NULL,
          |    type TEXT NOT NULL
          |)
        """.trimMargin(), 0)
      // Shares its first fourteen columns, id through sharing_image, with DbSoldaVik, so
      // DbBaseWorkout can line the two tables up. Rows inserted without affected_body_parts get
      // the declared default instead of NULL, which matters because the mapper reads that column
      // with a non-null assertion.
      driver.execute(null, """
          |CREATE TABLE DbWorkout (
          |    id TEXT  PRIMARY KEY,
          |    version INTEGER NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    updated_at INTEGER NOT NULL,
          |    deleted_at INTEGER,
          |    name TEXT  NOT NULL,
          |    published INTEGER DEFAULT 0 NOT NULL,
          |    locale TEXT NOT NULL,
          |    premium_only INTEGER DEFAULT 0 NOT NULL,
          |    short_description TEXT NOT NULL,
          |    description TEXT NOT NULL,
          |    appropriate_at_home INTEGER DEFAULT 0 NOT NULL,
          |    image TEXT NOT NULL,
          |    sharing_image TEXT,
          |    minimum_duration_seconds INTEGER NOT NULL,
          |    maximum_duration_seconds INTEGER NOT NULL,
          |    warmup_candidates TEXT NOT NULL,
          |    stretching_candidates TEXT NOT NULL,
          |    rounds TEXT NOT NULL,
          |    type TEXT NOT NULL,
          |    difficulty INTEGER,
          |    affected_body_parts Text NOT NULL DEFAULT ""
          |)
        """.trimMargin(), 0)
      // Has a single duration_seconds plus stream, a preview range and exercises, where DbWorkout
      // has a duration range, candidate lists, rounds and type. Its difficulty and
      // affected_body_parts match DbWorkout's, so both tables fill the last two view columns.
      driver.execute(null, """
          |CREATE TABLE DbSoldaVik (
          |    id TEXT  PRIMARY KEY,
          |    version INTEGER  NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    updated_at INTEGER NOT NULL,
          |    deleted_at INTEGER,
          |    name TEXT  NOT NULL,
          |    published INTEGER DEFAULT 0 NOT NULL,
          |    locale TEXT NOT NULL,
          |    premium_only INTEGER DEFAULT 0 NOT NULL,
          |    short_description TEXT  NOT NULL,
          |    description TEXT  NOT NULL,
          |    appropriate_at_home INTEGER DEFAULT 0 NOT NULL,
          |    image TEXT  NOT NULL,
          |    sharing_image TEXT,
          |    duration_seconds INTEGER NOT NULL,
          |    stream TEXT NOT NULL,
          |    preview_from INTEGER NOT NULL,
          |    preview_to INTEGER NOT NULL,
          |    exercises TEXT NOT NULL,
          |    difficulty INTEGER,
          |    affected_body_parts Text NOT NULL DEFAULT ""
          |)
        """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE DbPersonalizedWorkoutList (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    userId TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    locale TEXT NOT NULL,
          |    uiSection TEXT NOT NULL,
          |    items TEXT NOT NULL
          |)
        """.trimMargin(), 0)
      // The composite key stores each exercise–equipment pair only once. The cascade deletes a
      // pair when its exercise row is deleted, but SQLite enforces foreign keys only on
      // connections that turn them on.
      driver.execute(null, """
          |CREATE TABLE LocalExerciseDbEquipmentAssociation (
          |    exerciseId TEXT NOT NULL,
          |    equipmentId TEXT NOT NULL,
          |    PRIMARY KEY(exerciseId,equipmentId),
          |
          |    CONSTRAINT fk_exercises
          |        FOREIGN KEY (exerciseId)
          |        REFERENCES LocalExercise(id)
          |        ON DELETE CASCADE
          |)
        """.trimMargin(), 0)
      // created_at, updated_at and deleted_at default to -1, not NULL, while ActiveExercise keeps
      // only rows whose deleted_at IS NULL. A row inserted without deleted_at therefore stays out
      // of that view until deleted_at is set to NULL.
      driver.execute(null, """
          |CREATE TABLE LocalExercise (
          |    id TEXT  PRIMARY KEY,
          |    version INTEGER  NOT NULL,
          |    created_at INTEGER  DEFAULT -1,
          |    updated_at INTEGER  DEFAULT -1,
          |    deleted_at INTEGER DEFAULT -1,
          |    name TEXT  NOT NULL,
          |    published INTEGER DEFAULT 0 NOT NULL,
          |    difficulty INTEGER NOT NULL,
          |    category TEXT NOT NULL,
          |    premium_only INTEGER DEFAULT 0 NOT NULL,
          |    appropriate_at_home INTEGER DEFAULT 0 NOT NULL,
          |    locale TEXT NOT NULL,
          |    defaultMetric TEXT NOT NULL,
          |    body_part_abs_core INTEGER DEFAULT 0 NOT NULL,
          |    body_part_arms INTEGER DEFAULT 0 NOT NULL,
          |    body_part_butt INTEGER DEFAULT 0 NOT NULL,
          |    body_part_legs INTEGER DEFAULT 0 NOT NULL,
          |    body_part_upper_body INTEGER DEFAULT 0 NOT NULL,
          |    image TEXT NOT NULL,
          |    howto_video TEXT NOT NULL,
          |    onerep_video TEXT,
          |    other_side_exercise_id TEXT,
          |    regression_exercise_id TEXT,
          |    coaching_cues TEXT DEFAULT "[]" NOT NULL
          |)
        """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE DbEquipment (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    localizedName TEXT NOT NULL,
          |    locale TEXT NOT NULL
          |)
        """.trimMargin(), 0)
      // createdAt defaults to strftime('%s', 'now'), the current Unix time in seconds, which
      // INTEGER affinity stores as a number. deletedAt defaults to -1 rather than NULL.
      driver.execute(null, """
          |CREATE TABLE WorkoutList (
          |    uuid TEXT NOT NULL PRIMARY KEY,
          |    version INTEGER  NOT NULL DEFAULT 0,
          |    userId TEXT NOT NULL,
          |    isUploaded INTEGER NOT NULL DEFAULT 0,
          |    isUpdatedLocally INTEGER NOT NULL DEFAULT 0,
          |    isInvalid INTEGER NOT NULL DEFAULT 0,
          |    createdAt INTEGER  NOT NULL DEFAULT (strftime('%s', 'now')),
          |    updatedAt INTEGER  NOT NULL DEFAULT 0,
          |    deletedAt INTEGER DEFAULT -1
          |)
        """.trimMargin(), 0)
      // The key (workoutId, workoutListId) lets one workout appear in several lists, but only once
      // in each. When foreign keys are on, deleting a WorkoutList row removes its links through
      // the cascade.
      driver.execute(null, """
          |CREATE TABLE WorkoutLink (
          |    workoutId TEXT NOT NULL,
          |    createdAt INTEGER NOT NULL,
          |    type TEXT NOT NULL,
          |    workoutListId TEXT NOT NULL,
          |    PRIMARY KEY (workoutId, workoutListId),
          |    FOREIGN KEY (workoutListId)
          |    REFERENCES WorkoutList(uuid)
          |    ON DELETE CASCADE
          |)
        """.trimMargin(), 0)
      // A row counts as published only when published = 1, so any other value, including the
      // default 0, hides it. Any non-null deleted_at hides it as well.
      driver.execute(null, """
          |CREATE VIEW ActiveWorkout AS
          |SELECT *
          |FROM DbWorkout
          |WHERE deleted_at IS NULL AND published = 1
        """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE VIEW ActiveSoldaVik AS
          |SELECT *
          |FROM DbSoldaVik
          |WHERE deleted_at IS NULL AND published = 1
        """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE VIEW ActiveExercise AS
          |SELECT *
          |FROM LocalExercise
          |WHERE deleted_at IS NULL AND published = 1
        """.trimMargin(), 0)
      // Merges both active views into one 27-column shape that BaseWorkoutQueriesImpl reads by
      // position. DbWorkout rows fill columns 14–19 and leave 20–24 NULL, DbSoldaVik rows do the
      // reverse, and both fill 0–13 and the last two. Column names come from the first SELECT, so
      // the second branch's unnamed NULLs still sit under minimum_duration_seconds through type.
      // UNION drops only rows that are equal in every column, so an id present in both tables
      // yields two rows.
      driver.execute(null, """
          |CREATE VIEW DbBaseWorkout AS
          |   SELECT
          |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
          |    short_description,description,appropriate_at_home,image,sharing_image,
          |    minimum_duration_seconds,maximum_duration_seconds,warmup_candidates,stretching_candidates,rounds,type,
          |    NULL AS duration_seconds,NULL AS stream,NULL AS preview_from,NULL AS preview_to,NULL AS exercises,
          |    difficulty,affected_body_parts
          |   FROM ActiveWorkout
          |   UNION
          |   SELECT
          |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
          |    short_description,description,appropriate_at_home,image,sharing_image,
          |    NULL,NULL,NULL,NULL,NULL,NULL,
          |    duration_seconds,stream,preview_from,preview_to,exercises,
          |    difficulty,affected_body_parts
          |   FROM ActiveSoldaVik
        """.trimMargin(), 0)
      // Creates the same index the migration steps build, so lookups and cascading deletes by list
      // can use it instead of scanning every link row.
      driver.execute(null,
          "CREATE INDEX indexBookmarkBookmarkedWorkoutListId ON WorkoutLink(workoutListId)", 0)
      // deleted_at is set to NULL explicitly because its column default is -1, which would keep
      // this row out of ActiveExercise. published = 1 is needed for the same view.
      driver.execute(null, """
          |INSERT INTO LocalExercise (id, name, version, difficulty, category, locale, defaultMetric, image, howto_video, coaching_cues, published, deleted_at)
          |VALUES ("pause", "Pause", 1, 3, "BODY_WEIGHT", "", "DURATION", "", "", "[]", 1, NULL)
        """.trimMargin(), 0)
    }

    // Applies every schema step between oldVersion and newVersion in order.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
      // Each block k runs when oldVersion <= k < newVersion, so an upgrade from 9 to 13 runs
      // blocks 9, 10, 11 and 12 in that order and skips the rest. Later blocks assume the tables
      // and views that earlier blocks left. This first block drops both bookmark tables along with
      // their rows and rebuilds them.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, "DROP TABLE IF EXISTS WorkoutList", 0)
        driver.execute(null, """
            |CREATE TABLE WorkoutList (
            |    uuid TEXT NOT NULL PRIMARY KEY,
            |    version INTEGER NOT NULL DEFAULT 0,
            |    userId TEXT NOT NULL,
            |    isUploaded INTEGER NOT NULL DEFAULT 0,
            |    isUpdatedLocally INTEGER NOT NULL DEFAULT 0,
            |    isInvalid INTEGER NOT NULL DEFAULT 0,
            |    createdAt INTEGER NOT NULL DEFAULT (strftime('%s', 'now')),
            |    updatedAt INTEGER NOT NULL DEFAULT 0,
            |    deletedAt INTEGER DEFAULT -1
            |)
          """.trimMargin(), 0)
        // This WorkoutLink keys on workoutId alone; the block for oldVersion 5 later rebuilds it
        // with the composite key used in create.
        driver.execute(null, "DROP TABLE IF EXISTS WorkoutLink", 0)
        driver.execute(null, """
            |CREATE TABLE WorkoutLink (
            |    workoutId TEXT NOT NULL PRIMARY KEY,
            |    createdAt INTEGER NOT NULL,
            |    type TEXT NOT NULL,
            |    workoutListId TEXT NOT NULL,
            |    FOREIGN KEY (workoutListId)
            |    REFERENCES WorkoutList(uuid)
            |    ON DELETE CASCADE
            |)
          """.trimMargin(), 0)
        driver.execute(null,
            "CREATE INDEX indexBookmarkBookmarkedWorkoutListId ON WorkoutLink(workoutListId)", 0)
      }
      // CREATE TABLE IF NOT EXISTS leaves any existing table and its columns untouched. The
      // promotions column created here disappears once the block for oldVersion 4 drops and
      // recreates the table.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS DbWorkout (
            |    id TEXT  PRIMARY KEY,
            |    version INTEGER NOT NULL,
            |    created_at INTEGER NOT NULL,
            |    updated_at INTEGER NOT NULL,
            |    deleted_at INTEGER,
            |    name TEXT  NOT NULL,
            |    published INTEGER DEFAULT 0 NOT NULL,
            |    locale TEXT NOT NULL,
            |    premium_only INTEGER DEFAULT 0 NOT NULL,
            |    short_description TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    appropriate_at_home INTEGER DEFAULT 0 NOT NULL,
            |    image TEXT NOT NULL,
            |    sharing_image TEXT,
            |    minimum_duration_seconds INTEGER NOT NULL,
            |    maximum_duration_seconds INTEGER NOT NULL,
            |    warmup_candidates TEXT NOT NULL,
            |    stretching_candidates TEXT NOT NULL,
            |    promotions TEXT NOT NULL,
            |    rounds TEXT NOT NULL
            |)
          """.trimMargin(), 0)
        // The view is dropped and recreated right after its table is ensured, so it is defined
        // against the table as it now stands.
        driver.execute(null, "DROP VIEW IF EXISTS ActiveWorkout", 0)
        driver.execute(null, """
            |CREATE VIEW ActiveWorkout AS
            |SELECT *
            |FROM DbWorkout
            |WHERE deleted_at IS NULL AND published = 1
          """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS DbSoldaVik (
            |    id TEXT  PRIMARY KEY,
            |    version INTEGER  NOT NULL,
            |    created_at INTEGER NOT NULL,
            |    updated_at INTEGER NOT NULL,
            |    deleted_at INTEGER,
            |    name TEXT  NOT NULL,
            |    published INTEGER DEFAULT 0 NOT NULL,
            |    locale TEXT NOT NULL,
            |    premium_only INTEGER DEFAULT 0 NOT NULL,
            |    short_description TEXT  NOT NULL,
            |    description TEXT  NOT NULL,
            |    appropriate_at_home INTEGER DEFAULT 0 NOT NULL,
            |    image TEXT  NOT NULL,
            |    sharing_image TEXT,
            |    duration_seconds INTEGER NOT NULL,
            |    stream TEXT NOT NULL,
            |    preview_from INTEGER NOT NULL,
            |    preview_to INTEGER NOT NULL,
            |    promotions TEXT NOT NULL,
            |    exercises TEXT NOT NULL
            |)
          """.trimMargin(), 0)
        driver.execute(null, "DROP VIEW IF EXISTS ActiveSoldaVik", 0)
        driver.execute(null, """
            |CREATE VIEW ActiveSoldaVik AS
            |SELECT *
            |FROM DbSoldaVik
            |WHERE deleted_at IS NULL AND published = 1
          """.trimMargin(), 0)
      }
      // At this step the view reads DbWorkout and DbSoldaVik directly and includes promotions; the
      // next block replaces it.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, "DROP VIEW IF EXISTS DbBaseWorkout", 0)
        driver.execute(null, """
            |CREATE VIEW DbBaseWorkout AS
            |   SELECT
            |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
            |    short_description,description,appropriate_at_home,image,sharing_image,promotions,
            |    minimum_duration_seconds,maximum_duration_seconds,warmup_candidates,stretching_candidates,rounds,
            |    NULL AS duration_seconds,NULL AS stream,NULL AS preview_from,NULL AS preview_to,NULL AS exercises
            |   FROM DbWorkout
            |   UNION
            |   SELECT
            |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
            |    short_description,description,appropriate_at_home,image,sharing_image,promotions,
            |    NULL,NULL,NULL,NULL,NULL,
            |    duration_seconds,stream,preview_from,preview_to,exercises
            |   FROM DbSoldaVik
          """.trimMargin(), 0)
      }
      // Drops both workout tables, with every row they held, and recreates them without promotions
      // and with a type column on DbWorkout. The view is dropped before the tables and rebuilt
      // after them, still reading the tables directly.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, "DROP VIEW IF EXISTS DbBaseWorkout", 0)
        driver.execute(null, "DROP TABLE IF EXISTS DbWorkout", 0)
        driver.execute(null, "DROP TABLE IF EXISTS DbSoldaVik", 0)
        driver.execute(null, """
            |CREATE TABLE DbWorkout (
            |    id TEXT  PRIMARY KEY,
            |    version INTEGER NOT NULL,
            |    created_at INTEGER NOT NULL,
            |    updated_at INTEGER NOT NULL,
            |    deleted_at INTEGER,
            |    name TEXT  NOT NULL,
            |    published INTEGER DEFAULT 0 NOT NULL,
            |    locale TEXT NOT NULL,
            |    premium_only INTEGER DEFAULT 0 NOT NULL,
            |    short_description TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    appropriate_at_home INTEGER DEFAULT 0 NOT NULL,
            |    image TEXT NOT NULL,
            |    sharing_image TEXT,
            |    minimum_duration_seconds INTEGER NOT NULL,
            |    maximum_duration_seconds INTEGER NOT NULL,
            |    warmup_candidates TEXT NOT NULL,
            |    stretching_candidates TEXT NOT NULL,
            |    rounds TEXT NOT NULL,
            |    type TEXT NOT NULL
            |)
          """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbSoldaVik (
            |    id TEXT  PRIMARY KEY,
            |    version INTEGER  NOT NULL,
            |    created_at INTEGER NOT NULL,
            |    updated_at INTEGER NOT NULL,
            |    deleted_at INTEGER,
            |    name TEXT  NOT NULL,
            |    published INTEGER DEFAULT 0 NOT NULL,
            |    locale TEXT NOT NULL,
            |    premium_only INTEGER DEFAULT 0 NOT NULL,
            |    short_description TEXT  NOT NULL,
            |    description TEXT  NOT NULL,
            |    appropriate_at_home INTEGER DEFAULT 0 NOT NULL,
            |    image TEXT  NOT NULL,
            |    sharing_image TEXT,
            |    duration_seconds INTEGER NOT NULL,
            |    stream TEXT NOT NULL,
            |    preview_from INTEGER NOT NULL,
            |    preview_to INTEGER NOT NULL,
            |    exercises TEXT NOT NULL
            |)
          """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE VIEW DbBaseWorkout AS
            |   SELECT
            |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
            |    short_description,description,appropriate_at_home,image,sharing_image,
            |    minimum_duration_seconds,maximum_duration_seconds,warmup_candidates,stretching_candidates,rounds,type,
            |    NULL AS duration_seconds,NULL AS stream,NULL AS preview_from,NULL AS preview_to,NULL AS exercises
            |   FROM DbWorkout
            |   UNION
            |   SELECT
            |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
            |    short_description,description,appropriate_at_home,image,sharing_image,
            |    NULL,NULL,NULL,NULL,NULL,NULL,
            |    duration_seconds,stream,preview_from,preview_to,exercises
            |   FROM DbSoldaVik
          """.trimMargin(), 0)
      }
      // SQLite's ALTER TABLE cannot change a primary key, so the table is renamed, a new one with
      // the composite key is created, the rows are copied and the old table is dropped. The index
      // is dropped first because it moves with the renamed table and would block the new index of
      // the same name.
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null,
            "DROP INDEX IF EXISTS indexBookmarkBookmarkedWorkoutListId", 0)
        // After the rename, the old rows live under WorkoutLinkDeprecated until the copy below and
        // the final DROP.
        driver.execute(null,
            "ALTER TABLE WorkoutLink RENAME TO WorkoutLinkDeprecated", 0)
        driver.execute(null, """
            |CREATE TABLE WorkoutLink (
            |    workoutId TEXT NOT NULL,
            |    createdAt INTEGER NOT NULL,
            |    type TEXT NOT NULL,
            |    workoutListId TEXT NOT NULL,
            |    PRIMARY KEY (workoutId, workoutListId),
            |    FOREIGN KEY (workoutListId)
            |    REFERENCES WorkoutList(uuid)
            |    ON DELETE CASCADE
            |)
          """.trimMargin(), 0)
        // SELECT * copies columns by position, which works because both tables list workoutId,
        // createdAt, type and workoutListId in that order. No copied row can collide, since the
        // old key already made every workoutId unique.
        driver.execute(null, "INSERT INTO WorkoutLink SELECT * FROM WorkoutLinkDeprecated",
            0)
        driver.execute(null,
            "CREATE INDEX indexBookmarkBookmarkedWorkoutListId ON WorkoutLink(workoutListId)", 0)
        driver.execute(null, "DROP TABLE WorkoutLinkDeprecated", 0)
      }
      // SQLite needs a non-null default to add a NOT NULL column, and existing exercises take that
      // default.
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null,
            "ALTER TABLE LocalExercise ADD COLUMN coaching_cues TEXT NOT NULL DEFAULT \"[]\"", 0)
      }
      if (oldVersion <= 7 && newVersion > 7) {
        // From here on, the view reads ActiveWorkout and ActiveSoldaVik, so soft-deleted and
        // unpublished workouts drop out of it.
        driver.execute(null, "DROP VIEW IF EXISTS DbBaseWorkout", 0)
        driver.execute(null, """
            |CREATE VIEW DbBaseWorkout AS
            |   SELECT
            |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
            |    short_description,description,appropriate_at_home,image,sharing_image,
            |    minimum_duration_seconds,maximum_duration_seconds,warmup_candidates,stretching_candidates,rounds,type,
            |    NULL AS duration_seconds,NULL AS stream,NULL AS preview_from,NULL AS preview_to,NULL AS exercises
            |   FROM ActiveWorkout
            |   UNION
            |   SELECT
            |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
            |    short_description,description,appropriate_at_home,image,sharing_image,
            |    NULL,NULL,NULL,NULL,NULL,NULL,
            |    duration_seconds,stream,preview_from,preview_to,exercises
            |   FROM ActiveSoldaVik
          """.trimMargin(), 0)
        // Sets both conditions that ActiveExercise checks on the seeded row; if no row has that
        // id, the update changes nothing.
        driver.execute(null, """
            |UPDATE LocalExercise
            |SET
            | published = 1,
            | deleted_at = NULL
            |WHERE id = "pause"
          """.trimMargin(), 0)
      }
      // Both equipment tables are dropped and recreated, so any earlier equipment and association
      // rows are discarded. The association table is rebuilt with the same cascade as in create.
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, "DROP TABLE IF EXISTS DbEquipment", 0)
        driver.execute(null, """
            |CREATE TABLE DbEquipment (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    localizedName TEXT NOT NULL,
            |    locale TEXT NOT NULL
            |)
          """.trimMargin(), 0)
        driver.execute(null,
            "DROP TABLE IF EXISTS LocalExerciseDbEquipmentAssociation", 0)
        driver.execute(null, """
            |CREATE TABLE LocalExerciseDbEquipmentAssociation (
            |        exerciseId TEXT NOT NULL,
            |        equipmentId TEXT NOT NULL,
            |        PRIMARY KEY(exerciseId,equipmentId),
            |
            |        CONSTRAINT fk_exercises
            |            FOREIGN KEY (exerciseId)
            |            REFERENCES LocalExercise(id)
            |            ON DELETE CASCADE
            |)
          """.trimMargin(), 0)
      }
      // IF NOT EXISTS keeps this step from failing on a database that already has the table.
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS DbCustomWorkout (
            |    id TEXT PRIMARY KEY,
            |    version INTEGER  NOT NULL DEFAULT 1,
            |    userId TEXT NOT NULL,
            |    created_at INTEGER NOT NULL,
            |    updated_at INTEGER NOT NULL DEFAULT 0,
            |    deleted_at INTEGER DEFAULT NULL,
            |    isUploaded INTEGER NOT NULL DEFAULT 0,
            |    isUpdatedLocally INTEGER NOT NULL DEFAULT 1,
            |    isInvalid INTEGER NOT NULL DEFAULT 0,
            |    name TEXT  NOT NULL,
            |    locale TEXT NOT NULL,
            |    appropriate_at_home INTEGER DEFAULT 0 NOT NULL,
            |    minimum_duration_seconds INTEGER NOT NULL,
            |    maximum_duration_seconds INTEGER NOT NULL,
            |    warmup_candidates TEXT NOT NULL,
            |    stretching_candidates TEXT NOT NULL,
            |    rounds TEXT NOT NULL,
            |    type TEXT NOT NULL
            |)
          """.trimMargin(), 0)
      }
      // difficulty is nullable, so existing rows get NULL, while affected_body_parts is NOT NULL
      // and SQLite fills existing rows with its default. ActiveWorkout and ActiveSoldaVik are not
      // rebuilt: their SELECT * is expanded whenever the view is read, so the new columns reach
      // DbBaseWorkout through them.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null,
            "ALTER TABLE DbWorkout ADD COLUMN difficulty INTEGER", 0)
        driver.execute(null,
            "ALTER TABLE DbWorkout ADD COLUMN affected_body_parts Text NOT NULL DEFAULT \"\"", 0)
        driver.execute(null,
            "ALTER TABLE DbSoldaVik ADD COLUMN difficulty INTEGER", 0)
        driver.execute(null,
            "ALTER TABLE DbSoldaVik ADD COLUMN affected_body_parts Text NOT NULL DEFAULT \"\"",
            0)
        // The view is rebuilt only after the columns exist, because its explicit column list names
        // difficulty and affected_body_parts. This definition is the same one create uses.
        driver.execute(null, "DROP VIEW IF EXISTS DbBaseWorkout", 0)
        driver.execute(null, """
            |CREATE VIEW DbBaseWorkout AS
            |   SELECT
            |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
            |    short_description,description,appropriate_at_home,image,sharing_image,
            |    minimum_duration_seconds,maximum_duration_seconds,warmup_candidates,stretching_candidates,rounds,type,
            |    NULL AS duration_seconds,NULL AS stream,NULL AS preview_from,NULL AS preview_to,NULL AS exercises,
            |    difficulty,affected_body_parts
            |   FROM ActiveWorkout
            |   UNION
            |   SELECT
            |    id,version,created_at,updated_at,deleted_at,name,published,locale,premium_only,
            |    short_description,description,appropriate_at_home,image,sharing_image,
            |    NULL,NULL,NULL,NULL,NULL,NULL,
            |    duration_seconds,stream,preview_from,preview_to,exercises,
            |    difficulty,affected_body_parts
            |   FROM ActiveSoldaVik
          """.trimMargin(), 0)
      }
      // The table starts empty; no existing data is copied into it.
      if (oldVersion <= 11 && newVersion > 11) {
        driver.execute(null, """
            |CREATE TABLE DbPersonalizedWorkoutList (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    userId TEXT NOT NULL,
            |    name TEXT NOT NULL,
            |    locale TEXT NOT NULL,
            |    uiSection TEXT NOT NULL,
            |    items TEXT NOT NULL
            |)
          """.trimMargin(), 0)
      }
      // Maps four older category values onto BODY_WEIGHT. For example, an exercise with category
      // UPPER_BODY becomes BODY_WEIGHT, while an exercise with any other category keeps it.
      if (oldVersion <= 12 && newVersion > 12) {
        driver.execute(null, """
            |UPDATE LocalExercise SET category = "BODY_WEIGHT" WHERE category IN ("TOTAL_BODY" , "UPPER_BODY", "LOWER_BODY", "ABS_AND_CORE")
          """.trimMargin(), 0)
      }
    }
  }
}
