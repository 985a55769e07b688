/*
 * A body part picker made of five part checkboxes and an "all body parts" checkbox, with line
 * views on a body image tied to four of the part boxes. Checked-change listeners keep the
 * selection consistent: checking a part unchecks "all", and checking "all" clears every part. Each
 * user change ends in notifySelectionChanged, which reports the selected tags to one registered
 * listener. setSelectedBodyParts and setUnlockedBodyParts match boxes by their tag strings and
 * detach listeners around programmatic setChecked calls so these calls don't trigger the handlers.
 * Locked boxes forward clicks to a separate locked-click listener, and a global layout listener
 * rescales the body image to the view's height.
 */
package com.dradatro.android.results.modules.workoutcreator.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ViewWorkoutCreatorBodyPartsBinding;
import com.dradatro.android.results.ui.AnimatedLineView;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class WorkoutCreatorBodyPartsView extends LinearLayout implements View.OnClickListener
{
    /**
     * The order is fixed in initViews; setSelectedBodyParts and setUnlockedBodyParts walk this
     * list by index and match each box by its tag.
     */
    public List<BodyPartSelectionCheckBox> bodyPartCheckBoxes;

    private OnBodyPartSelectionChangedListener bodyPartSelectionChangedListener;
    private OnLockedBodyPartClickedListener lockedBodyPartClickedListener;

    public ViewWorkoutCreatorBodyPartsBinding binding;

    /**
     * Counts layout passes of the body image; the rescale listener removes itself on the second
     * pass.
     */
    private int layoutPassCount = 0;

    /**
     * Keys are checkbox view ids, and a box whose id has no entry has no line, which is why every
     * lookup checks indexOfKey first.
     */
    private SparseArray<AnimatedLineView> lineViewsById;

    public WorkoutCreatorBodyPartsView(Context context)
    {
        super(context);
        initViews();
    }

    public WorkoutCreatorBodyPartsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public WorkoutCreatorBodyPartsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout as children of this LinearLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_workout_creator_body_parts, this, true);

        bodyPartCheckBoxes = new ArrayList<>(Arrays.asList(binding.firstBodyPartCheckBox, binding.secondBodyPartCheckBox, binding.thirdBodyPartCheckBox, binding.fourthBodyPartCheckBox, binding.fifthBodyPartCheckBox));

        lineViewsById = new SparseArray<>(4);
        lineViewsById.append(binding.firstBodyPartCheckBox.getId(), binding.firstBodyPartLine);
        lineViewsById.append(binding.secondBodyPartCheckBox.getId(), binding.secondBodyPartLine);
        lineViewsById.append(binding.fourthBodyPartCheckBox.getId(), binding.fourthBodyPartLine);
        lineViewsById.append(binding.thirdBodyPartCheckBox.getId(), binding.thirdBodyPartLine);

        // add the checked-changed content
        for (CheckBox checkBox : bodyPartCheckBoxes)
        {
            // These first listeners only clear "all" and notify, and they never touch the lines;
            // setSelectedBodyParts later replaces them with bodyPartCheckedListener.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        // uncheck "all"
                        binding.allBodyPartsCheckBox.setOnCheckedChangeListener(null);
                        // With its listener detached, clearing "all" does not fire
                        // allCheckedListener, so notifySelectionChanged runs once per click
                        // instead of twice.
                        binding.allBodyPartsCheckBox.setChecked(false);
                        binding.allBodyPartsCheckBox.setOnCheckedChangeListener(allCheckedListener);
                    }

                    notifySelectionChanged();
                }
            });
        }

        // Field initializers run before the constructor body, so allCheckedListener and
        // bodyPartCheckedListener already exist when initViews uses them.
        binding.allBodyPartsCheckBox.setOnCheckedChangeListener(allCheckedListener);

        ViewTreeObserver treeObserver = binding.bodyImage.getViewTreeObserver();
        //need to scale the background accordingly
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                layoutPassCount++;

                // The listener is removed here but this pass still runs the rescale below, so at
                // most two rescales happen.
                if (layoutPassCount >= 2)
                {
                    binding.bodyImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Skips the work when the current image already fits, e.g. on the second pass
                // after the first pass set a bitmap matching the view height.
                if (binding.bodyImage.getDrawable() != null && binding.bodyImage.getDrawable()
                                                               .getIntrinsicHeight() == binding.bodyImage.getHeight())
                {
                    return;
                }

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ResultsUtils.isUserMale() ?
                        2130838456 :
                        2130838541);

                // Keeps the aspect ratio: a 1000 px tall bitmap in a 500 px tall view gives 0.5,
                // so a 600 by 1000 bitmap becomes 300 by 500, with the int casts truncating
                // fractions.
                float scaleFactor = (float)binding.bodyImage.getHeight() / bitmap.getHeight();

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleFactor),
                                                            (int) (bitmap.getHeight() * scaleFactor), true);
                // Only the scaled copy is kept, so the decoded source can be recycled at once,
                // unless scaling returned that same bitmap.
                if (scaledBitmap != bitmap)
                {
                    bitmap.recycle();
                }

                binding.bodyImage.setImageBitmap(scaledBitmap);
            }
        });
    }

    public interface OnLockedBodyPartClickedListener
    {
        void onLockedBodyPartClicked();
    }

    public void setOnLockedBodyPartClickedListener(OnLockedBodyPartClickedListener listener)
    {
        lockedBodyPartClickedListener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // setUnlockedBodyParts registers this only on locked boxes, and a locked-click listener
        // has to be set before such a box is clicked.
        lockedBodyPartClickedListener.onLockedBodyPartClicked();
    }

    public interface OnBodyPartSelectionChangedListener
    {
        /**
         * selectedBodyParts holds checkbox tags; when allSelected is true it holds the tag of
         * every part box.
         */
        void onBodyPartSelectionChanged(HashSet<String> selectedBodyParts, boolean allSelected);
    }

    /**
     * Allows you to register a listener which will be called when any of the body parts
     * or the "all body parts" selection has changed.
     */
    public void setOnBodyPartSelectionChangedListener(OnBodyPartSelectionChangedListener listener)
    {
        this.bodyPartSelectionChangedListener = listener;
    }

    /**
     * Sets the currently selected body parts to be checked in the checkboxes.
     */
    public void setSelectedBodyParts(List<String> selectedBodyPartIds)
    {
        // activate all body parts that match the selected ids
        for (int i = 0; i < bodyPartCheckBoxes.size(); i++)
        {
            BodyPartSelectionCheckBox checkBox = bodyPartCheckBoxes.get(i);
            checkBox.setOnCheckedChangeListener(null);
            // Matches by tag equality with the list entries, and detaching the listener keeps this
            // setChecked from animating lines or notifying.
            checkBox.setChecked(selectedBodyPartIds.contains(checkBox.getTag()));
            // From here on each part box uses bodyPartCheckedListener rather than the listener set
            // in initViews.
            checkBox.setOnCheckedChangeListener(bodyPartCheckedListener);

            if(lineViewsById.indexOfKey(checkBox.getId()) >= 0)
            {
                // Uses the one-argument setActivated, while the click path passes true as a second
                // argument.
                lineViewsById.get(checkBox.getId()).setActivated(checkBox.isChecked());
            }
        }

        binding.allBodyPartsCheckBox.setOnCheckedChangeListener(null);
        // "All" is checked only if its own tag is listed, and because its listener is detached the
        // part boxes stay as set, so a list holding a part tag and the "all" tag leaves both
        // checked.
        binding.allBodyPartsCheckBox.setChecked(selectedBodyPartIds.contains(binding.allBodyPartsCheckBox.getTag()));
        binding.allBodyPartsCheckBox.setOnCheckedChangeListener(allCheckedListener);

        // Every setChecked above ran with its listener detached, so the caller gets one
        // notification for the whole batch.
        notifySelectionChanged();
    }

    public void setUnlockedBodyParts(List<String> unlockedBodyPartsIds)
    {
        // for all body parts that are not unlocked, set them to be locked and clickable.
        final int count = bodyPartCheckBoxes.size();
        for (int i = 0; i < count; i++)
        {
            BodyPartSelectionCheckBox checkBox = bodyPartCheckBoxes.get(i);
            // Locking here never changes checked state; it only swaps the drawable and the click
            // listener.
            boolean isUnlocked = unlockedBodyPartsIds.contains(checkBox.getTag());
            if (isUnlocked)
            {
                checkBox.setLocked(false);
                checkBox.setOnClickListener(null);
            }
            else
            {
                // A locked box still takes clicks: its setChecked override keeps it unchecked
                // while onClick reports the click.
                checkBox.setLocked(true);
                // if the checkbox is locked, still allow clicking on the checkbox
                checkBox.setOnClickListener(this);
            }
        }

        // also check if "All body parts" is unlocked yet
        if (unlockedBodyPartsIds.contains(binding.allBodyPartsCheckBox.getTag()))
        {
            binding.allBodyPartsCheckBox.setLocked(false);
            binding.allBodyPartsCheckBox.setOnClickListener(null);
        }
        else
        {
            binding.allBodyPartsCheckBox.setLocked(true);
            // if the checkbox is locked, still allow clicking on the checkbox
            binding.allBodyPartsCheckBox.setOnClickListener(this);
        }
    }

    /**
     * This listener gets notified when any of the body part check boxes changes.
     */
    private CompoundButton.OnCheckedChangeListener bodyPartCheckedListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if(lineViewsById.indexOfKey(buttonView.getId()) >= 0)
            {
                AnimatedLineView lineView = lineViewsById.get(buttonView.getId());
                if(lineView.animating)
                {
                    // while the line is still animating, revert the change, otherwise we'll
                    // leave lines activated when we shouldn't.
                    buttonView.setChecked(!isChecked);
                    // Returning before notifying means the selection listener never sees the
                    // rejected change.
                    return;
                }
                // Passing true here is what sets a line from a click, unlike setSelectedBodyParts.
                lineView.setActivated(isChecked, true);
            }

            // if our changed body part got selected, uncheck "All body parts."
            if (isChecked && buttonView.getId() != binding.allBodyPartsCheckBox.getId())
            {
                // don't fire another changed event for this "all body parts" change because we've
                // checked another body part.
                binding.allBodyPartsCheckBox.setOnCheckedChangeListener(null);
                // Same detach pattern as in initViews, so only the notify at the end of this
                // handler runs.
                binding.allBodyPartsCheckBox.setChecked(false);
                binding.allBodyPartsCheckBox.setOnCheckedChangeListener(allCheckedListener);
            }

            notifySelectionChanged();
        }
    };

    /**
     * This listener gets notified when "All body parts" is checked.
     */
    CompoundButton.OnCheckedChangeListener allCheckedListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (isChecked)
            {
                for (CheckBox checkBox : bodyPartCheckBoxes)
                {
                    checkBox.setOnCheckedChangeListener(null);
                    // Listeners are detached so that clearing each part neither notifies nor
                    // touches "all"; one notify follows the loop.
                    checkBox.setChecked(false);

                    if (lineViewsById.indexOfKey(checkBox.getId()) >= 0)
                    {
                        AnimatedLineView lineView = lineViewsById.get(checkBox.getId());
                        // Only active lines are switched off, so inactive lines are left alone.
                        if (lineView.isActivated())
                        {
                            lineView.setActivated(false, true);
                        }
                    }

                    checkBox.setOnCheckedChangeListener(bodyPartCheckedListener);
                }
            }

            // Runs on both checking and unchecking "all"; unchecking touches no part box, so the
            // report then lists only the parts still checked.
            notifySelectionChanged();
        }
    };

    /**
     * Informs the listener set by {@link WorkoutCreatorBodyPartsView#setOnBodyPartSelectionChangedListener(OnBodyPartSelectionChangedListener)}
     * about the currently selected body parts.
     */
    /*package*/ final void notifySelectionChanged()
    {
        // No set is built when no listener is registered.
        if (this.bodyPartSelectionChangedListener != null)
        {
            HashSet<String> selectedBodyParts = new HashSet<>();
            for (BodyPartSelectionCheckBox checkBox : bodyPartCheckBoxes)
            {
                // While "all" is checked every part tag is added whatever its box state; with
                // "all" checked and no parts, the set holds all five tags.
                if (!binding.allBodyPartsCheckBox.isChecked() && !checkBox.isChecked())
                {
                    continue;
                }
                // String.valueOf turns a null tag into the text "null" instead of throwing.
                selectedBodyParts.add(String.valueOf(checkBox.getTag()));
            }

            this.bodyPartSelectionChangedListener.onBodyPartSelectionChanged(selectedBodyParts, binding.allBodyPartsCheckBox.isChecked());
        }
    }
}
