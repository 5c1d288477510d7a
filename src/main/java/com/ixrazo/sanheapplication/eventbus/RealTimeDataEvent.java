/*
 * Carries one real-time data packet as a string payload, null until set.
 */
package com.ixrazo.sanheapplication.eventbus;

/**
 * 仪表实时测试数据（"02" 数据包的十六进制字符串）。
 */
public class RealTimeDataEvent {
    private String testData;

    public String getTestData() {
        return testData;
    }

    public void setTestData(String testData) {
        this.testData = testData;
    }
}
