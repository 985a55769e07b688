/*
 * Serves as the view of a workout-builder screen. Changes from the body-part selector and the
 * duration slider go into the presenter's fields, and the presenter calls back through the
 * contract methods to set selections, locks, duration limits and the continue button image.
 * `injectDependencies` reads `binding`, so `setViewBinding` must run before it. `onResume` asks
 * the presenter to reload its state. `onStart` and `onStop` clear and then restore the window
 * background. A static routine turns a byte array into the screen name that is sent to tracking,
 * driven by static fields that the static initializer fills.
 */
package com.dradatro.android.results.modules.workoutcreator;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.dradatro.android.results.AppComponent;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.fragments.WorkoutDetailFragment;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.lite.databinding.FragmentWorkoutCreatorMainBinding;
import com.dradatro.android.results.modules.workoutcreator.ui.BodyPartSelectionCheckBox;
import com.dradatro.android.results.modules.workoutcreator.ui.WorkoutCreatorBodyPartsView;
import com.dradatro.android.results.modules.workoutcreator.ui.WorkoutCreatorDurationSelectionView;
import com.dradatro.android.results.mvp.base.MvpFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.HashSet;
import java.util.List;

/**
 * Implements the three listener interfaces so that `bodyPartsView` and `durationSelectionView` can
 * call back into this fragment; `injectDependencies` registers it with them.
 */
public class WorkoutCreatorMainFragment extends MvpFragment<WorkoutCreatorMainPresenter> implements WorkoutCreatorMainContract.View, WorkoutCreatorBodyPartsView.OnBodyPartSelectionChangedListener, WorkoutCreatorBodyPartsView.OnLockedBodyPartClickedListener, WorkoutCreatorDurationSelectionView.OnTimeSelectedListener {
    // State of the string decoder below
    private static int charShift;
    /**
     * Chooses the branch in `decode`: true takes the byte-array path and ignores the int and char
     * inputs.
     */
    private static boolean decodeFromBytes;
    /**
     * Lookup table that every `decode` path indexes with the input value shifted by `offset`.
     */
    private static char[] charTable;
    /**
     * Read only when `decodeFromBytes` is false: true selects the char-array path, false the
     * int-array path.
     */
    private static boolean decodeFromChars;
    /**
     * Counter that `decode` rewrites on every call, alternating with `decodeStateAlt`; each write
     * takes `% 128` of a non-negative sum, so both stay in 0..127.
     */
    private static int decodeState;
    private static int decodeStateAlt;
    /**
     * Assigned by `setViewBinding`; every access to a child view goes through it, so it must be
     * set before `injectDependencies` or any contract method runs.
     */
    private FragmentWorkoutCreatorMainBinding binding;
    /**
     * Decor background captured in `onStart` and put back in `onStop`.
     */
    private Drawable windowBg;

    /**
     * Runs from the static initializer before the counters are reset. With both flags true,
     * `decode` always takes the byte-array path.
     */
    static void initDecoder() {
        decodeFromChars = true;
        charTable = new char[]{};
        charShift = 44;
        decodeFromBytes = true;
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.ui.WorkoutCreatorDurationSelectionView.OnTimeSelectedListener
    public void onTimeChanged(int minutes) {
        WorkoutCreatorMainPresenter presenter = this.presenter;
        presenter.workoutMinutes = minutes;
        ResultsSettings.getInstance().workoutMinutes.set(Integer.valueOf(presenter.workoutMinutes));
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        appComponent.plus(new WorkoutCreatorMainModule(this, new WorkoutCreatorMainInteractor())).inject(this);
        this.binding.bodyPartsView.setOnBodyPartSelectionChangedListener(this);
        this.binding.bodyPartsView.setOnLockedBodyPartClickedListener(this);
        this.binding.durationSelectionView.setOnProgressChangedListener(this);
        // Exposes this fragment to the layout's binding expressions.
        this.binding.setView(this);
        this.presenter.attachView(this);
    }

    @Override
    protected boolean useAndroidDataBinding() {
        return true;
    }

    @Override
    public <T extends ViewDataBinding> void setViewBinding(T viewBinding) {
        // Throws `ClassCastException` if handed a binding for a different layout.
        this.binding = (FragmentWorkoutCreatorMainBinding) viewBinding;
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void showUpselling() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("modules", ResultsApptimizeUtil.getModules());
        bundle.putString("extra_module_to_show", ResultsUtils.isMale() ? "premium_purchase_male" : "premium_purchase_female");
        getContext().startActivity(PremiumPurchaseActivity.createIntent(getContext(), NorviVioPagerFragment.class, bundle));
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void setWorkoutMinutes(int minutes) {
        this.binding.durationSelectionView.setWorkoutMinutes(minutes);
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void setSelectedBodyParts(List<String> list) {
        this.binding.bodyPartsView.setSelectedBodyParts(list);
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void setUnlockedBodyParts(List<String> list) {
        this.binding.bodyPartsView.setUnlockedBodyParts(list);
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void unlockAllBodyParts() {
        WorkoutCreatorBodyPartsView view = this.binding.bodyPartsView;
        for (int i = 0; i < view.checkBoxes.size(); i++) {
            BodyPartSelectionCheckBox box = view.checkBoxes.get(i);
            box.setLocked(false);
            box.setOnClickListener(null);
        }
        view.binding.fullBodyCheckBox.setLocked(false);
        view.binding.fullBodyCheckBox.setOnClickListener(null);
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void disableDurationRestriction() {
        WorkoutCreatorDurationSelectionView view = this.binding.durationSelectionView;
        view.restrictedDuration = 0;
        view.binding.restrictionView.setVisibility(8);
        view.binding.seekBar.setSecondaryProgress(100);
        view.binding.container.setPadding(view.binding.container.getPaddingLeft(), view.unrestrictedPaddingTop, view.binding.container.getPaddingRight(), view.binding.container.getPaddingBottom());
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void setDurationRestriction(int duration) {
        this.binding.durationSelectionView.setRetrictedDuration(duration);
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void setContinueButtonRes(@DrawableRes int resId) {
        this.binding.continueButton.setBackgroundResource(resId);
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void showEmptyBodyPartsExplanation() {
        // The second argument is a string resource id; `-1` is `Snackbar.LENGTH_SHORT`.
        Snackbar.make(this.binding.continueButton, 2131428716, -1).show();
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.ui.WorkoutCreatorBodyPartsView.OnBodyPartSelectionChangedListener
    public void onBodyPartSelectionChanged(HashSet<String> hashSet, boolean hasRestriction) {
        WorkoutCreatorMainPresenter presenter = this.presenter;
        presenter.selectedBodyParts = hashSet;
        presenter.hasRestriction = hasRestriction;
        presenter.interactor.saveBodyParts(hasRestriction, hashSet);
        presenter.updateContinueButton();
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.ui.WorkoutCreatorBodyPartsView.OnLockedBodyPartClickedListener
    public void onLockedBodyPartClicked() {
        this.presenter.onUpsellRequested();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracked screen name comes from `decode` with a byte array and offset 127; `intern()`
        // returns the pooled canonical instance of that string.
        ResultsTrackingHelper.getInstance().trackScreen(getActivity(), decode(null, new byte[]{}, 127, null).intern());
        // The current decor background is saved before the window background is cleared, so
        // `onStop` can put the same drawable back.
        this.windowBg = getActivity().getWindow().getDecorView().getBackground();
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setBackgroundDrawable(this.windowBg);
    }

    @Override // com.dradatro.android.results.modules.workoutcreator.WorkoutCreatorMainContract.View
    public void startWorkoutDetail() {
        startActivity(SingleFragmentActivity.createIntent(getActivity(), WorkoutDetailFragment.class));
    }

    /**
     * Takes a `View` so it fits a click-handler signature for the layout; the argument is unused.
     */
    public void onContinueClicked(View view) {
        this.presenter.onContinueClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter can push fresh state back through the setter
        // methods each time the screen returns.
        this.presenter.loadViewState();
    }

    // Decodes an obfuscated string by looking up each input value, read backwards, in the character table.
    private static String decode(int[] intInput, byte[] byteInput, int offset, char[] charInput) {
        // Any throwable raised inside, such as an out-of-range table index, is rethrown unchanged
        // through `sneakyThrow`.
        try {
            char[] table = charTable;
            int shift = charShift;
            // `decodeFromBytes` true maps to 93, which hits no case and falls to the byte path at
            // `default`; false maps to 7 and the choice between int and char input.
            switch (decodeFromBytes ? 93 : 7) {
                case 7:
                    // `decodeFromChars` true maps to 1 and the char path at `default`; false maps
                    // to case 0, the int path.
                    switch (decodeFromChars ? 1 : 0) {
                        case 0: {
                            int length;
                            // Int path. Fills `result` from the input read back to front: for
                            // length 3, index 0 reads `intInput[2]` and index 2 reads
                            // `intInput[0]`. Each char is `table[value - offset] - shift`.
                            char[] result = new char[length = intInput.length];
                            int index = 0;
                            intLoop:
                            while (true) {
                                int state = 0;
                                int jump;
                                // `index < length` leads to state 34, which writes one char and
                                // loops. Otherwise state 77 returns the string, so empty input
                                // returns immediately without touching the table.
                                if (index < length) {
                                    jump = 0;
                                } else {
                                    state = 77;
                                    jump = 1;
                                }
                                while (true) {
                                    if (jump != 0) {
                                        switch (state) {
                                            case 34: {
                                                result[index] = (char) (table[intInput[length - 1 - index] - offset] - shift);
                                                index++;
                                                // Only the shared counters change here; the output
                                                // does not depend on them.
                                                int next = decodeState + 23;
                                                decodeStateAlt = next % 128;
                                                if (next % 2 == 0) {}
                                                continue intLoop;
                                            }
                                            case 77:
                                                return new String(result);
                                            default:
                                                jump = 0;
                                                continue;
                                        }
                                    }
                                    state = 34;
                                    jump = 1;
                                }
                            }
                        }
                        default: {
                            // Char path. The counters advance before and after the length is
                            // taken.
                            int next = decodeStateAlt + 113;
                            decodeState = next % 128;
                            if (next % 2 != 0) {}
                            int length;
                            char[] result = new char[length = charInput.length];
                            int index = 0;
                            // The parity of `decodeState + 79` decides the start. If even, a zero
                            // length jumps straight to returning the empty result, and a positive
                            // length writes the first char at once. If odd, the loop's bounds
                            // check runs first. Both orders write exactly `length` chars.
                            int parity = decodeState + 79;
                            decodeStateAlt = parity % 128;
                            charBlock:
                            {
                                int jump;
                                switch (parity % 2 == 0 ? 1 : 0) {
                                    case 0:
                                        jump = 1;
                                        break;
                                    default:
                                        switch (length > 0 ? 63 : 94) {
                                            case 94:
                                                break charBlock;
                                            default:
                                                jump = 0;
                                                break;
                                        }
                                        break;
                                }
                                charLoop:
                                while (true) {
                                    if (jump != 0) {
                                        int state = 0;
                                        int branch;
                                        // State 0 leaves the loop to return. State 1 advances the
                                        // counters and clears `jump`, so the next pass writes the
                                        // char at `index`.
                                        if (index < length) {
                                            branch = 0;
                                        } else {
                                            state = 0;
                                            branch = 1;
                                        }
                                        while (true) {
                                            if (branch != 0) {
                                                switch (state) {
                                                    case 0:
                                                        break charLoop;
                                                    case 1: {
                                                        int step = decodeStateAlt + 23;
                                                        decodeState = step % 128;
                                                        if (step % 2 != 0) {
                                                            jump = 0;
                                                            continue charLoop;
                                                        }
                                                        jump = 0;
                                                        continue charLoop;
                                                    }
                                                    default:
                                                        branch = 0;
                                                        continue;
                                                }
                                            }
                                            state = 1;
                                            branch = 1;
                                        }
                                    }
                                    // Same mapping as the int path: with offset 5 and shift 2, an
                                    // input value of 7 reads `table[2]` and yields `table[2] - 2`.
                                    result[index] = (char) (table[charInput[length - 1 - index] - offset] - shift);
                                    index++;
                                    int step = decodeState + 87;
                                    decodeStateAlt = step % 128;
                                    if (step % 2 == 0) {
                                        jump = 1;
                                        continue;
                                    }
                                    jump = 1;
                                }
                            }
                            return new String(result);
                        }
                    }
                default: {
                    int length;
                    // Byte path, taken with the flags as the static initializer sets them. It has
                    // the same layout as the char path: parity of `decodeState + 71`, then an
                    // optional length test.
                    char[] result = new char[length = byteInput.length];
                    int index = 0;
                    int parity = decodeState + 71;
                    decodeStateAlt = parity % 128;
                    byteBlock:
                    {
                        int skip;
                        // Odd parity (68) starts with the bounds check. Even parity checks for
                        // length 0, which skips to returning an empty string.
                        switch (parity % 2 == 0 ? 53 : 68) {
                            case 68:
                                skip = 1;
                                break;
                            default:
                                switch (length > 0 ? 1 : 0) {
                                    case 0:
                                        break byteBlock;
                                    default:
                                        skip = 0;
                                        break;
                                }
                                break;
                        }
                        byteLoop:
                        while (true) {
                            Exception error;
                            if (skip != 0) {
                                int state = 0;
                                int branch;
                                // An index past the end selects state 58 and leaves the loop;
                                // otherwise state 3 advances the counters and clears `skip` so the
                                // next pass writes a char.
                                if (index < length) {
                                    branch = 0;
                                } else {
                                    state = 58;
                                    branch = 1;
                                }
                                while (true) {
                                    if (branch != 0) {
                                        switch (state) {
                                            case 3: {
                                                int current;
                                                try {
                                                    current = decodeState;
                                                } catch (Exception e) {
                                                    error = e;
                                                    break;
                                                }
                                                int step = current + 57;
                                                int next = step % 128;
                                                try {
                                                    decodeStateAlt = next;
                                                } catch (Exception e) {
                                                    throw e;
                                                }
                                                if (step % 2 == 0) {
                                                    skip = 0;
                                                    continue byteLoop;
                                                }
                                                skip = 0;
                                                continue byteLoop;
                                            }
                                            case 58:
                                                break byteLoop;
                                            default:
                                                branch = 0;
                                                continue;
                                        }
                                        break;
                                    }
                                    state = 3;
                                    branch = 1;
                                }
                            } else {
                                // Unlike the other paths, the offset is added. Bytes are signed,
                                // so byte -5 with offset 127 reads `table[122]`.
                                result[index] = (char) (table[byteInput[length - 1 - index] + offset] - shift);
                                index++;
                                try {
                                    int step = decodeState + 27;
                                    decodeStateAlt = step % 128;
                                    int parityBit = step % 2;
                                    skip = 1;
                                    continue;
                                } catch (Exception e) {
                                    error = e;
                                }
                            }
                            // Reached only after the catch block in state 3 has stored an
                            // exception.
                            throw error;
                        }
                    }
                    return new String(result);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping it, so callers see its real type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to `T` is erased at run time, so a checked throwable passes through without
        // being declared or wrapped.
        throw (T) thrown;
    }

    static {
        // Runs once at class initialization, before any call to `decode`. It sets the flags, table
        // and shift, then starts the counters at 0 and 1.
        initDecoder();
        decodeState = 0;
        decodeStateAlt = 1;
    }
}
