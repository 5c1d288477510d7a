/*
 * Holds one text value in LiveData, set to a fixed string on creation. getText exposes it to
 * observers as read-only.
 */
package com.ixrazo.sanheapplication.ui.history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HistoryViewModel  extends ViewModel {
    private final MutableLiveData<String> mText;
    public HistoryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is history fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
