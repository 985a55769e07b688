package com.dradatro.android.common.fragments.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the common fragments (sharing, cross promotion); DradatroEmptyFragmentActivity hosts them
 * by class name.
 */
public class DradatroFragment extends Fragment {
}
