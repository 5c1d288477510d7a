/*
 * Wraps one TestData record as an event payload; the record is null until setTestData is called.
 */
package com.ixrazo.sanheapplication.eventbus;

import com.ixrazo.sanheapplication.bean.TestData;

/**
 * 仪表存储的一条历史数据（"03" 数据包）。
 */
public class HistoryDataEvent {
    private TestData testData;

    public TestData getTestData() {
        return testData;
    }

    public void setTestData(TestData testData) {
        this.testData = testData;
    }
}
