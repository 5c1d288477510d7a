/*
 * Carries a list of TestData records as one event payload; the getter returns the same list
 * object, which is null until set.
 */
package com.ixrazo.sanheapplication.eventbus;

import com.ixrazo.sanheapplication.bean.TestData;

import java.util.ArrayList;

/**
 * 服务器下发的待测样品列表。
 */
public class HomeDataEvent {
    private ArrayList<TestData> testDataList;

    public ArrayList<TestData> getTestDataList() {
        return testDataList;
    }

    public void setTestDataList(ArrayList<TestData> testDataList) {
        this.testDataList = testDataList;
    }
}
