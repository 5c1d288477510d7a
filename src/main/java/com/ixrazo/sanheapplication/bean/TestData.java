/*
 * Holds one test record as a Room entity in table testData. Room rebuilds rows through the
 * nine-argument constructor, while the no-argument one marked @Ignore is for code that fills
 * fields through setters. The fields must stay in step with the CREATE TABLE and the schema check
 * in MyDatabase_Impl.
 */
package com.ixrazo.sanheapplication.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 一条测试记录：样品编号、仪表编号、测试部位和三个测试值，保存在表 testData 中。
 */
@Entity(tableName = "testData")
public class TestData {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next AUTOINCREMENT value.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int loaded;//是否已测试或勾选，1 为是
    private String number;//样品编号
    private String gjnumber;//仪表编号
    private String position;//测试部位
    /**
     * value1 and value3 are stored as REAL and value2 as INTEGER, all NOT NULL, so a record whose
     * values were never set saves them as 0.
     */
    private float value1;
    private int value2;
    private float value3;
    private int valueType;//设备类型

    @Ignore
    public TestData() {
    }

    /**
     * Parameter names match the field names so Room can map each column to this constructor.
     */
    public TestData(int id, int loaded, String number, String gjnumber, String position,
                    float value1, int value2, float value3, int valueType) {
        this.id = id;
        this.loaded = loaded;
        this.number = number;
        this.gjnumber = gjnumber;
        this.position = position;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.valueType = valueType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLoaded() {
        return loaded;
    }

    public void setLoaded(int loaded) {
        this.loaded = loaded;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGjnumber() {
        return gjnumber;
    }

    public void setGjnumber(String gjnumber) {
        this.gjnumber = gjnumber;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public float getValue1() {
        return value1;
    }

    public void setValue1(float value1) {
        this.value1 = value1;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public float getValue3() {
        return value3;
    }

    public void setValue3(float value3) {
        this.value3 = value3;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
}
