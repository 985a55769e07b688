/*
 * Holds three lookup tables, each indexed by a ButtonRaiseType ordinal, that turn an enum constant
 * into a small case number for switch statements over that enum. The tables are filled once, when
 * the class is initialised.
 */
package com.dradatro.android.friends.buttons.view.binding;

import com.dradatro.android.friends.buttons.viewmodel.ButtonRaiseType;

public final class FriendButtonBindingKt$WhenMappings {
    public static final int[] $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType = new int[ButtonRaiseType.values().length];
    public static final int[] $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType$;
    public static final int[] $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType$$;

    static {
        // The first table gives the four listed constants the distinct numbers 1 to 4, so a switch
        // can tell each of them apart.
        $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType[ButtonRaiseType.VISIBLE_SECONDARY.ordinal()] = 1;
        $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType[ButtonRaiseType.VISIBLE.ordinal()] = 2;
        $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType[ButtonRaiseType.GONE.ordinal()] = 3;
        $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType[ButtonRaiseType.INVISIBLE.ordinal()] = 4;
        // The other two tables mark only VISIBLE with 1; every other ordinal keeps Java's default
        // of 0, which matches no numbered case.
        $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType$ = new int[ButtonRaiseType.values().length];
        $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType$[ButtonRaiseType.VISIBLE.ordinal()] = 1;
        $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType$$ = new int[ButtonRaiseType.values().length];
        $SwitchMap$com$dradatro$android$friends$buttons$viewmodel$ButtonRaiseType$$[ButtonRaiseType.VISIBLE.ordinal()] = 1;
    }
}
