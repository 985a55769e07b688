/*
 * Feeds a sticky-header list of past workouts from a Cursor. bindView reads one row into scratch
 * fields, picks an icon and title by workout type, fills a cached ItemViewHolder and sets a card
 * click that opens the detail and sharing screens. getHeaderId groups rows by year and month, and
 * getHeaderView fills a HeaderViewHolder with that month's label and a workout count queried from
 * the content provider. setHeaderShown builds an optional "new start" view that bindView puts into
 * the first row; its buttons start a workout or dismiss it, and both record this in
 * ResultsSettings. The calendar and the scratch fields are overwritten by each call.
 */
package com.dradatro.android.results.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.activities.workout.AutoWorkoutActivity;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.fragments.HistoryDetailFragment;
import com.dradatro.android.results.features.sharing.ResultsSharingFragment;
import com.dradatro.android.results.fragments.SharingNavigatorFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.TrainingPlanIconDrawable;
import com.dradatro.android.results.util.ResultsFormatter;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.sharinghandler.HistoryDetailFragmentHandler;
import com.dradatro.android.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * item_workout is the row layout for every position; StickyListHeadersAdapter adds the getHeaderId
 * and getHeaderView pair for month sections.
 */
public class HistoryListAdapter extends ResourceCursorAdapter implements StickyListHeadersAdapter
{
    private static char[] decodeChars = new char[0];
    private static int decodeSeed = 286;

    private final Context context;
    private final int headerLayoutId;
    /**
     * Looked up by an int from the current row in the default branch of bindView;
     * SparseIntArray.get gives 0 for a missing key.
     */
    public SparseIntArray repCounts;
    /**
     * Looked up with the same key as repCounts; a value above 0 makes the title show a formatted
     * duration instead of the rep count.
     */
    public SparseIntArray durationCounts;
    private final int whiteColor;
    /**
     * Non-null only while headerShown is true; setHeaderShown creates it and drops it.
     */
    private View headerView;
    private boolean headerShown;

    /**
     * Shared by getHeaderId, getHeaderView and updateHeaderView; each sets its time before reading
     * fields, so no state carries over between calls.
     */
    private final Calendar calendar;
    /**
     * Fixed when the adapter is built, so headers compare against the year at construction time.
     */
    private final int currentYear;
    /**
     * Month and year without a day, used for headers outside currentYear.
     */
    private int otherYearFormatFlags = DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
    /**
     * Month alone, for headers in currentYear, where the year would add nothing.
     */
    private int currentYearFormatFlags = DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE;
    /**
     * Public and overwritten by every getHeaderView call, so it only holds the count for the
     * header filled last.
     */
    public int workoutCountInMonth;
    public long headerTimestamp;
    private final LayoutInflater layoutInflater;
    /**
     * Points at one of the cached drawables below for the row being bound.
     */
    private Drawable currentIcon;
    /**
     * Loaded lazily on the first row that needs them and then shared by all later rows of that
     * type.
     */
    private Drawable workoutBoardIcon;
    private Drawable bodyIcon;
    private Drawable durationIcon;
    private String workoutType;
    /**
     * One icon per training plan week, built on first use, so rows of the same week share one
     * drawable.
     */
    private HashMap<Integer, TrainingPlanIconDrawable> trainingPlanIcons;
    private int trainingPlanWeek;
    private int trainingPlanDay;
    private String exerciseRepsText;
    private int sessionCount;
    private boolean hasPhoto;
    private int workoutDuration;
    private long startTimestamp;
    private String note;
    private String trainingPlanStatusId;

    public HistoryListAdapter(FragmentActivity context, Cursor c, SparseIntArray repCounts, SparseIntArray durationCounts, boolean headerShown)
    {
        // The final false turns off auto-requery, so the cursor is not requeried on content
        // changes by this adapter.
        super(context, R.layout.item_workout, c, false);

        this.context = context;
        this.headerLayoutId = R.layout.header_workout_history;
        this.repCounts = repCounts;
        this.durationCounts = durationCounts;
        this.trainingPlanIcons = new HashMap<Integer, TrainingPlanIconDrawable>();
        this.layoutInflater = LayoutInflater.from(context);
        this.calendar = Calendar.getInstance();
        this.currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Resolved once and handed to each TrainingPlanIconDrawable.
        this.whiteColor = ContextCompat.getColor(context, R.color.white);

        //add the new start header if requested
        setHeaderShown(headerShown);
    }

    // decodes an encoded string by looking up each byte, read back to front, in the char table
    private static String decodeBytes(byte[] encoded)
    {
        char[] table = decodeChars;
        int seed = decodeSeed;
        int length = encoded.length;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++)
        {
            decoded[i] = (char) (table[encoded[length - 1 - i] + 127] - seed);
        }
        return new String(decoded);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        // With no usable cursor the view is left as it was, including any text from an earlier
        // bind.
        if (cursor == null || cursor.isClosed())
        {
            return;
        }
        // The holder is created once per row view and kept in its tag, so recycled views skip the
        // view lookups.
        if (view.getTag() == null)
        {
            view.setTag(new ItemViewHolder(view));
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
        // the first row hosts the optional new start header
        if (cursor.getPosition() == 0 && itemViewHolder.headerContainer != null)
        {
            // Emptying the container first keeps the header from being added twice when position 0
            // is rebound, and leaves it empty when the header is hidden.
            itemViewHolder.headerContainer.removeAllViews();
            // After setHeaderShown(false) headerView is null, so the container stays empty.
            if (headerShown && headerView != null)
            {
                itemViewHolder.headerContainer.addView(headerView);
            }
        }
        workoutType = cursor.getString(cursor.getColumnIndex("type"));
        final long id = cursor.getInt(cursor.getColumnIndex(""));
        // Any positive value counts as having a photo.
        hasPhoto = cursor.getInt(cursor.getColumnIndex("hasPhoto")) > 0;
        // Stored in milliseconds: it goes straight to formatDuration and is divided by 60 and 1000
        // for the freestyle title.
        workoutDuration = cursor.getInt(cursor.getColumnIndex("workoutDuration"));
        startTimestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"));
        note = cursor.getString(cursor.getColumnIndex("note"));
        trainingPlanStatusId = cursor.getString(cursor.getColumnIndex("trainingPlanStatusId"));
        String workoutName;
        String title;
        int typeIndex = -1;
        // The hash picks a candidate case and equals confirms it; a type with no matching hash or
        // string keeps typeIndex at -1.
        switch (workoutType.hashCode())
        {
            case -1284644795:
                if (workoutType.equals(decodeBytes(new byte[]{}).intern()))
                {
                    typeIndex = 0;
                }
                break;
            case -568020114:
                if (workoutType.equals(decodeBytes(new byte[]{}).intern()))
                {
                    typeIndex = 1;
                }
                break;
            case 1203372015:
                if (workoutType.equals(decodeBytes(new byte[]{}).intern()))
                {
                    typeIndex = 3;
                }
                break;
            case 1331461258:
                if (workoutType.equals(decodeBytes(new byte[]{}).intern()))
                {
                    typeIndex = 2;
                }
                break;
            default:
                break;
        }
        // There is no case for 3, so typeIndex 3 and -1 both take the default branch.
        switch (typeIndex)
        {
            case 0:
                if (workoutBoardIcon == null)
                {
                    workoutBoardIcon = ContextCompat.getDrawable(context, R.drawable.ic_workout_board);
                }
                currentIcon = workoutBoardIcon;
                // A null standalone name falls back to the literal "Unknown", which also becomes
                // the title.
                workoutName = cursor.getString(cursor.getColumnIndex("standaloneName"));
                if (workoutName == null)
                {
                    workoutName = "Unknown";
                }
                title = workoutName;
                break;
            case 1:
                trainingPlanDay = cursor.getInt(cursor.getColumnIndex("trainingPlanDay"));
                trainingPlanWeek = cursor.getInt(cursor.getColumnIndex("trainingPlanWeek"));
                // containsKey guards creation, so each week builds its drawable only once for the
                // adapter's lifetime.
                if (!trainingPlanIcons.containsKey(trainingPlanWeek))
                {
                    trainingPlanIcons.put(trainingPlanWeek, new TrainingPlanIconDrawable(context, trainingPlanWeek, whiteColor));
                }
                currentIcon = trainingPlanIcons.get(trainingPlanWeek);
                // The string gets week first and day second, so week 3 day 2 passes 3 and 2 in
                // that order.
                workoutName = context.getString(R.string.workout_history_title_single_training_plan, trainingPlanWeek, trainingPlanDay);
                title = workoutName;
                break;
            case 2:
                if (durationIcon == null)
                {
                    durationIcon = ContextCompat.getDrawable(context, R.drawable.ic_values_duration);
                }
                currentIcon = durationIcon;
                // Integer division truncates to whole minutes: 1,500,000 ms gives 25, and 89,999
                // ms gives 1.
                workoutName = context.getString(R.string.workout_history_title_single_freestyle, String.format(context.getString(R.string.min), Integer.valueOf(workoutDuration / 60 / 1000)));
                title = workoutName;
                break;
            default:
                if (bodyIcon == null)
                {
                    bodyIcon = ContextCompat.getDrawable(context, R.drawable.ic_body);
                }
                currentIcon = bodyIcon;
                // A row without an entry in repCounts gets 0 reps.
                int intValue = repCounts.get(cursor.getInt(cursor.getColumnIndex("")));
                sessionCount = durationCounts.get(cursor.getInt(cursor.getColumnIndex("")));
                // A duration entry wins over reps, so 12 reps with a duration count of 0 shows
                // "12", while any positive duration count shows the formatted duration.
                if (sessionCount > 0)
                {
                    exerciseRepsText = ResultsFormatter.formatDuration(context, sessionCount);
                }
                else
                {
                    exerciseRepsText = String.valueOf(intValue);
                }
                workoutName = cursor.getString(cursor.getColumnIndex("exerciseName"));
                if (workoutName == null)
                {
                    // The title still starts with the reps text, and "Unknown" becomes the name
                    // passed to the detail screen.
                    workoutName = "Unknown";
                    title = exerciseRepsText + " Unknown";
                }
                else
                {
                    title = exerciseRepsText + " " + workoutName;
                }
                break;
        }
        itemViewHolder.icon.setImageDrawable(currentIcon);
        itemViewHolder.title.setText(title);
        itemViewHolder.duration.setText(DradatroBaseFormatter.formatDuration(workoutDuration));
        String date = DradatroBaseFormatter.formatDate(context, startTimestamp);
        itemViewHolder.date.setText(date);
        TextView textView = itemViewHolder.note;
        // The note is shown only when it is non-null and non-empty; setText still runs with
        // whatever value it has.
        textView.setVisibility(this.note != null && this.note.length() > 0 ? View.VISIBLE : View.GONE);
        itemViewHolder.note.setText(this.note);
        ImageView imageView = itemViewHolder.detailIcon;
        imageView.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        // Copied to finals because the fields are overwritten by the next bindView, and the click
        // must use this row's values.
        final String selectedWorkoutName = workoutName;
        final String singleExerciseReps = exerciseRepsText;
        // A new listener replaces the previous one each bind, so a recycled card opens the row it
        // now shows.
        itemViewHolder.card.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle arguments = new Bundle();
                // id was read when the row was bound, not when the card is clicked, so cursor
                // moves in between do not change it.
                arguments.putLong("workoutId", id);
                arguments.putString("workoutName", selectedWorkoutName);
                arguments.putString("singleExerciseReps", singleExerciseReps);
                arguments.putSerializable("extra_handler_class", HistoryDetailFragmentHandler.class);
                // The navigator gets the detail fragment first and the sharing fragment second, in
                // that order.
                arguments.putStringArrayList("key_fragment_list", new ArrayList<String>(Arrays.asList(HistoryDetailFragment.class.getName(), ResultsSharingFragment.class.getName())));
                context.startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(context, SharingNavigatorFragment.class, arguments));
            }
        });
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 0 gets its own view type, so the row that holds the header container is not
        // recycled into other positions.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must equal the number of distinct values getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public final long getHeaderId(int position)
    {
        Cursor cursor = getCursor();
        // moveToPosition moves the adapter's cursor; callers that read the cursor later must not
        // rely on its old position.
        if (cursor != null && cursor.moveToPosition(position))
        {
            long startTimestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"));
            calendar.setTimeInMillis(startTimestamp);
            // Year times 100 plus the zero-based month gives one id per year and month that rises
            // with time: year Y and month index 2 give Y*100+2.
            return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH);
        }
        // Rows with no cursor or a position out of range all fall under header id 0.
        return 0;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        HeaderViewHolder holder = null;
        View view;
        if (convertView == null)
        {
            // Inflated without a parent; the sticky list attaches it later.
            view = layoutInflater.inflate(headerLayoutId, null);
            holder = new HeaderViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (HeaderViewHolder) convertView.getTag();
            view = convertView;
        }
        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToPosition(position))
        {
            long timestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"));
            calendar.setTimeInMillis(timestamp);
            // The manager gets a copy, so nothing it does with the calendar can change the shared
            // one.
            Calendar tempCalendar = ((Calendar) calendar.clone());
            WorkoutContentProviderManager manager = WorkoutContentProviderManager.getInstance(context);
            // The count is queried for the current user each time a header view is filled.
            workoutCountInMonth = manager.getWorkoutCountInMonth(tempCalendar, ResultsUtils.getCurrentUserId());

            headerTimestamp = timestamp;

            updateHeaderView(holder, workoutCountInMonth, timestamp);
        }
        return view;
    }

    public final void updateHeaderView(HeaderViewHolder headerView, int workoutCountInMonth, long timestamp)
    {
        // Sets the calendar again because updateHeaderView is public and may be called without
        // getHeaderView setting it first.
        calendar.setTimeInMillis(timestamp);
        int textId;
        String activityCountText;
        // With zero workouts the count text is blanked instead of reading "0".
        if (workoutCountInMonth == 0)
        {
            headerView.activityCount.setText("");
        }
        else
        {
            // One workout uses the singular string, so 1 gives "1 " plus that text, and 5 gives "5
            // " plus the plural label.
            if (workoutCountInMonth == 1)
            {
                textId = R.string.workout;
            }
            else
            {
                textId = R.string.trainings_log_card_label;
            }
            activityCountText = context.getString(textId);
            headerView.activityCount.setText(workoutCountInMonth + " " + activityCountText);
        }

        headerView.month.setVisibility(View.VISIBLE);
        // The year view is always hidden; for other years the year is part of the month text
        // through otherYearFormatFlags.
        headerView.year.setVisibility(View.GONE);
        if (calendar.get(Calendar.YEAR) == currentYear)
        {
            headerView.month.setText(DateUtils.formatDateTime(context, timestamp, currentYearFormatFlags));
        }
        else
        {
            headerView.month.setText(DateUtils.formatDateTime(context, timestamp, otherYearFormatFlags));
        }
    }

    public final void setHeaderShown(boolean shown)
    {
        // Calls that do not change the state do nothing, so the header is not inflated twice or
        // dropped by mistake.
        if (shown != headerShown)
        {
            headerShown = shown;
            if (shown)
            {
                // Inflated without a parent; bindView attaches it to the first row's header
                // container.
                headerView = layoutInflater.inflate(R.layout.header_history_new_start, null);
                headerView.findViewById(R.id.header_new_start_button).setOnClickListener(new View.OnClickListener()
                {
                    private static final long decodeMask = -7613612767022611464L;

                    @Override
                    public void onClick(View v)
                    {
                        // An empty cursor leaves the button without any effect.
                        if (!getCursor().moveToFirst())
                        {
                            return;
                        }
                        WorkoutData workoutData = WorkoutDataHandler.getStandaloneData(context, decryptChars(new char[]{}).intern());
                        // The value is read from the first cursor row, where moveToFirst just put
                        // the cursor.
                        long trainingPlanStatusId = getCursor().getLong(getCursor().getColumnIndex(""));
                        try
                        {
                            TrainingPlanContentProviderManager.getInstance(context).getCurrentTrainingWeek();
                        }
                        catch (Exception e)
                        {
                            // a failing training week lookup does not keep the workout from starting
                        }
                        // The intent is started from the adapter's context, which the constructor
                        // takes as a FragmentActivity.
                        Intent intent = AutoWorkoutActivity.createWorkoutIntent(context, workoutData, trainingPlanStatusId);
                        context.startActivity(intent);
                        // Hiding happens after the workout starts, and the time of the start is
                        // then saved in the settings.
                        setHeaderShown(false);
                        ResultsSettings.getInstance().newStartHeaderTimestamp.set(Long.valueOf(System.currentTimeMillis()));
                    }

                    // decodes ten chars, keyed by the first char of the input
                    private String decryptChars(char[] input)
                    {
                        char cipherKey = input[0];
                        char[] output = new char[10];
                        for (int index = 1; index < 11; index++)
                        {
                            output[index - 1] = (char) (input[index] ^ index * cipherKey ^ decodeMask);
                        }
                        return new String(output);
                    }
                });

                headerView.findViewById(R.id.header_new_start_dismiss).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Dismissing hides the header, saves the dismissal flag and time, then
                        // calls notifyDataSetChanged so the first row is rebound with an empty
                        // container.
                        setHeaderShown(false);
                        ResultsSettings.getInstance().newStartHeaderDismissed.set(true);
                        ResultsSettings.getInstance().newStartHeaderTimestamp.set(Long.valueOf(System.currentTimeMillis()));
                        notifyDataSetChanged();
                    }
                });
            }
            else
            {
                // Dropping the view lets bindView skip adding it to the container from now on.
                headerView = null;
            }
        }
    }

    /**
     * Its fields are public so that the binding class can write them directly.
     */
    public static class HeaderViewHolder
    {
        @BindView(R.id.textview_month)
        public TextView month;
        @BindView(R.id.textview_year)
        public TextView year;
        @BindView(R.id.textview_activity_count)
        public TextView activityCount;

        public HeaderViewHolder(View view)
        {
            // The Unbinder returned by bind is not kept, so these fields stay bound for the life
            // of the view.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of one workout row; bindView creates it once per row view and keeps it in
     * the view's tag.
     */
    public static class ItemViewHolder
    {
        @BindView(R.id.card)
        public View card;
        @BindView(R.id.imageview_icon)
        public ImageView icon;
        @BindView(R.id.textview_title)
        public TextView title;
        @BindView(R.id.textview_duration)
        public TextView duration;
        @BindView(R.id.imageview_detail)
        public ImageView detailIcon;
        @BindView(R.id.textview_date)
        public TextView date;
        @BindView(R.id.textview_note)
        public TextView note;
        @BindView(R.id.workout_history_activity_header_container)
        public ViewGroup headerContainer;

        public ItemViewHolder(View view)
        {
            // Fields are filled by ItemViewHolder_ViewBinding; any missing id makes this
            // constructor throw.
            ButterKnife.bind(this, view);
        }
    }
}
