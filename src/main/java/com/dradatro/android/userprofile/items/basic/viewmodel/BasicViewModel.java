/*
 * Holds the mapper and the observable holders for the header, country model and one-off user
 * events. Nothing here posts values into them, so they stay empty until other code sets them.
 */
package com.dradatro.android.userprofile.items.basic.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapper;
import com.dradatro.android.util.lifecycle.SingleLiveEvent;

public final class BasicViewModel extends ViewModel {
    public final DataToUiMapper mapper;
    public final MutableLiveData<BasicProfileCountryUiModel> countryData;
    public final MutableLiveData<BasicProfileUiModel> profile;
    public final SingleLiveEvent<BasicUserUiEvent> userEvents;

    public BasicViewModel(DataToUiMapper mapper) {
        this.mapper = mapper;
        profile = new MutableLiveData();
        // Created but never stored
        new MutableLiveData();
        countryData = new MutableLiveData();
        userEvents = new SingleLiveEvent();
    }
}
