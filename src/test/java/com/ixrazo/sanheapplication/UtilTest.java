/*
 * Pins Util's conversions with exact examples: each test calls one helper on fixed inputs and
 * compares the exact string or number it returns.
 */
package com.ixrazo.sanheapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: the meter checksum, its number formats, and the upload XML. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void checksumIsTheByteSumModulo256() {
        // "F2" is one byte, 242, so the result is "f2". "FF02" sums to 255 + 2 = 257, and 257 mod
        // 256 = 1, giving "01". Empty input gives an empty string, not "00". The result is lower
        // case, unlike TestSupport.withChecksum.
        assertEquals("f2", Util.makeChecksum("F2"));
        assertEquals("01", Util.makeChecksum("FF02"));
        assertEquals("", Util.makeChecksum(""));
    }

    @Test
    public void hexFieldsReadAsBigEndianNumbers() {
        assertEquals(42, Util.string2Int("0000002A"));
        // Eight hex digits are read as a 32-bit two's complement int, so FFFFFFFF is -1.
        assertEquals(-1, Util.string2Int("FFFFFFFF"));
        assertEquals(12.5f, Util.string2Float("41480000"), 0f);
        // 1.23456f comes back as exactly 1.235f with zero tolerance, so the value is rounded to
        // three decimals.
        assertEquals(1.235f, Util.string2Float(String.format("%08X", Float.floatToIntBits(1.23456f))), 0f);
    }

    @Test
    public void meterNumbersHaveSixDigitsAfterZch() {
        assertEquals("ZCH000000", Util.string2Int2Number("00000000"));
        assertEquals("ZCH000042", Util.string2Int2Number("0000002A"));
        assertEquals("ZCH123456", Util.string2Int2Number(String.format("%08X", 123456)));
        // 1234567 still gives ZCH123456, so a longer number keeps its first six digits.
        assertEquals("ZCH123456", Util.string2Int2Number(String.format("%08X", 1234567)));
    }

    @Test
    public void uploadXmlFollowsTheMachineType() {
        TestData anchor = new TestData(0, 1, "PH001", "ZCH000001", "wall", 10.5f, 3, 0.25f, 1);
        String xml = Util.getHtDataXml(anchor);
        assertTrue(xml.startsWith("<?xml version='1.0' encoding='GB2312'?>\n<datainfo>\n<record>\n"));
        assertTrue(xml.contains("<gj_name>wall</gj_name>\n<f>10.5</f>\n<czl>0.25</czl>\n</record>\n</datainfo>"));
        // With value type 1, value3 goes out as czl and no chsj tag appears. After
        // setValueType(2), value2 (3) appears as chsj, and the tags become gj_name1, f1 and f2.
        assertFalse(xml.contains("<chsj>"));

        anchor.setValueType(2);
        xml = Util.getHtDataXml(anchor);
        assertTrue(xml.contains("<gj_name1>wall</gj_name1>\n<f1>10.5</f1>\n<chsj>3</chsj>\n<f2>0.25</f2>\n</record>"));
        assertFalse(xml.contains("<czl>"));
    }

    @Test
    public void blankTextCountsAsEmpty() {
        assertTrue(Util.isStringEmpty(null));
        assertTrue(Util.isStringEmpty("  "));
        assertFalse(Util.isStringEmpty(" a "));
    }
}
