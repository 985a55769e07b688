/*
 * Renders one challenge as a row in a history list. bind casts the event to Challenge and uses the
 * stored ChallengeFormatter to build the row's text: formatted progress, goal and a pluralised day
 * count. It also gets a progress fraction from the formatter and gathers everything into a
 * HistoryItem together with the title and banner URL. The row's views are then filled from that
 * item. The progress bar shows only for competition challenges with a nonzero goal, and its colour
 * is green when the user's status is COMPLETED and blue otherwise. The banner is loaded through
 * RtImageLoader with a placeholder, a fade-in, a center crop and rounded corners.
 */
package com.dradatro.android.challenges.history.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.base.ChallengeFormatter;
import com.dradatro.android.challenges.history.HistoryItem;
import com.dradatro.android.events.ui.formatter.EventsFormatter;
import com.dradatro.android.events.ui.pagination.LayoutViewHolder;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic;
import com.dradatro.android.imageloader.transformation.CenterCrop;
import com.dradatro.android.imageloader.transformation.RoundedCorners;
import com.dradatro.android.imageloader.transition.FadeInTransition;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.network.events.domain.Challenge;
import com.dradatro.android.network.events.domain.CompetitionChallenge;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.user.EventsUserStatus;
import com.dradatro.android.network.events.domain.user.UserStatus;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;

public final class EventHistoryHolder extends LayoutViewHolder {

    public final ViewGroup parent;
    public final ChallengeFormatter challengeFormatter;

    public EventHistoryHolder(@NonNull ViewGroup parent, @NonNull ChallengeFormatter challengeFormatter) {
        super(parent, R.layout.item_history_challenges, null);
        this.parent = parent;
        this.challengeFormatter = challengeFormatter;
    }

    @Override
    public void bind(@NonNull Event event) {
        // This cast throws ClassCastException if the event is not a Challenge, so only Challenge
        // events may be bound to this holder.
        Challenge challenge = (Challenge) event;
        String title = challenge.getTitle();
        SpannableString subtitle = ChallengeFormatter.formatProgress(this.challengeFormatter, challenge, null, 2);
        // Only competition challenges pass their real goal. All other challenges get 0.
        String progress = this.challengeFormatter.formatGoal(challenge, challenge instanceof CompetitionChallenge ? challenge.getGoal() : 0L);
        String imageUrl = challenge.getBannerUrl();
        float progressValue = ChallengeFormatter.calculateProgress(this.challengeFormatter, challenge, null, 2);
        // The ChallengeFormatter is used here as an EventsFormatter, to reach its context and
        // durationCalculator.
        EventsFormatter formatter = this.challengeFormatter;
        // The day count is inclusive, because one is added to the days between start and end. For
        // example, a start and end 6 days apart give 7, which chooses the plural form and is also
        // the number shown.
        String duration = formatter.context.getResources().getQuantityString(
                R.plurals.challenges_days,
                formatter.durationCalculator.getDaysBetween(challenge.getStartTime(), challenge.getEndTime()) + 1,
                formatter.durationCalculator.getDaysBetween(challenge.getStartTime(), challenge.getEndTime()) + 1);
        HistoryItem item = new HistoryItem(imageUrl, title, subtitle, progress, progressValue, duration);

        RtProgressBar progressBar = itemView.findViewById(R.id.rtProgressBar);
        // The same goal rule as above decides visibility, so a competition challenge with a goal
        // of 0 hides the bar.
        boolean showGoal = (event instanceof CompetitionChallenge) && (((CompetitionChallenge) event).getGoal() != 0L);
        progressBar.setVisibility(showGoal ? View.VISIBLE : View.GONE);

        UserStatus userStatus = challenge.getUserStatus();
        // A null user status compares null with COMPLETED, which is false, so the bar is coloured
        // blue.
        boolean isCompleted = (userStatus != null ? userStatus.getStatus() : null) == EventsUserStatus.COMPLETED;
        // A single colour spans the stops 0 to 1, so the whole bar is one colour.
        progressBar.setProgressColors(new int[]{ContextCompat.getColor(progressBar.getContext(),
                isCompleted ? R.color.green : R.color.blue)}, new float[]{0, 1}, 0);
        progressBar.setProgress(item.progressBarValue);
        RtImageView headerInageView = itemView.findViewById(R.id.headerImage);

        Context context = headerInageView.getContext();
        ImageBuilder imageBuilder = new ImageBuilder(context);
        // Only a non-null URL goes through Utils.resolveUrl. A null URL stays null.
        imageBuilder.imageUrl = item.imageUrl != null ? Utils.resolveUrl(context, item.imageUrl) : null;
        imageBuilder.diskCacheStrategies.add(new DiskCacheStrategyAutomatic());
        // A placeholder resource is set for the banner.
        imageBuilder.defaultImageResId = R.drawable.img_history_placeholder;
        imageBuilder.transition = new FadeInTransition();
        // The transformations are added in order, center crop first and then rounded corners.
        imageBuilder.transformations.add(new CenterCrop());
        imageBuilder.transformations.add(new RoundedCorners(10));
        RtImageLoader.loadImage(imageBuilder).into(headerInageView);

        ((TextView) itemView.findViewById(R.id.title)).setText(item.title);
        ((TextView) itemView.findViewById(R.id.itemHeaderProgress)).setText(item.getProgress());
        ((TextView) itemView.findViewById(R.id.goal)).setText(item.goal);
        ((TextView) itemView.findViewById(R.id.duration)).setText(item.duration);
    }
}
