/*
 * Holds a LiveData string set once in the constructor to fixed placeholder text; getText exposes
 * it read-only.
 */
package com.ixrazo.sanheapplication.ui.meter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MeterViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public MeterViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is meter fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
