/*
 * Static helpers shared across the app: a blank-string test, one reused toast, hex-string decoding
 * into bytes, big-endian ints and rounded floats, a one-byte checksum, a padded ZCH code and a
 * small XML record built from a TestData. The hex readers chain: string2Int, string2Float and
 * string2Int2Number go through creatCharValueHexString to hexStringToByteArray, then read the
 * first four bytes with bytes2Int or bytes2Float. Only the toast keeps state between calls.
 */
package com.ixrazo.sanheapplication.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixrazo.sanheapplication.bean.TestData;

public class Util {
    public static boolean isStringEmpty(String str){
        if(str == null || str.isEmpty()){
            return true;
        }else{
            // Strips only plain spaces, so a string of spaces counts as empty but tabs or newlines
            // do not.
            String tempStr = str.replace(" ","");
            if(tempStr == null || tempStr.isEmpty())
                return true;
            else
                return false;
        }
    }
    
    /**
     * Shared by every showToast call, so each call updates and reshows one toast instead of
     * creating another; it is built from the context of the first call.
     */
    private static Toast mToast = null;


    public static void showToast(Context context, int resId, int duration) {

        String toastMsg = context.getResources().getString(resId);

        if(mToast == null)
        {
            mToast =  Toast.makeText(context, toastMsg, duration);
        }else
        {
            mToast.setText(toastMsg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    /**
     * 经常使用的十六进制字符串转字节数值转换
     * @param s String
     * @return byte[]
     */
    public static byte[] hexStringToByteArray(String s) {

        int len = s.length();

        byte[] data = new byte[len / 2]; // 两个字符表示一个字节，所以字节数组长度是字符串长度除以 2

        for (int i = 0; i < len; i += 2) {

            // Each pass reads two characters, high nibble shifted left four plus low nibble, e.g.
            // "1A" gives (1 << 4) + 10 = 26; an odd length makes the last charAt(i + 1) throw.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));

        }
        return data;
    }

    /**
     * 校验和
     * @param s
     * @return 各字节之和对256求余后的两位十六进制字符串
     */
    public static String makeChecksum(String s) {
        if (s == null || s.equals("")) {
            return "";
        }
        int total = 0;
        int len = s.length();
        int num = 0;

        // Sums each two-character pair as one byte, e.g. "0102FF" gives 1 + 2 + 255 = 258; an odd
        // length makes the final substring throw.
        while (num < len) {

            String temp  = s.substring(num, num + 2);
            total += Integer.parseInt(temp, 16);
            num = num + 2;
        }
        /**
         * 用256求余最大是255, 即16进制的FF
         */
        int mod = total % 256;
        String hex = Integer.toHexString(mod);
        // Pads to two digits, so 258 % 256 = 2 comes back as "02", not "2".
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    public static byte[] creatCharValueHexString(String hex){
        if(hex == null) {
            return null;
        }
        return Util.hexStringToByteArray(hex);
    }

    /**
     * Needs at least eight hex digits; only the first four bytes are read, e.g. "0000012C" gives
     * 300.
     */
    public static int string2Int(String hex){
        byte[] src = creatCharValueHexString(hex);
        return bytes2Int(src);
    }

    /**
     * Treats the first four bytes as IEEE 754 bits, e.g. "3F800000" gives 1.0.
     */
    public static float string2Float(String hex){
        byte[] src = creatCharValueHexString(hex);
        return bytes2Float(src);
    }

    /**
     * Pads the decimal value to six digits after ZCH: 42 gives "ZCH000042", and 1234567 keeps its
     * first six digits as "ZCH123456". A minus sign counts toward the length.
     */
    public static String string2Int2Number(String hex){
        byte[] src = creatCharValueHexString(hex);
        int i = bytes2Int(src);
        String numberString = "" + i;
        Log.i(TAG, "string2Int2Number: " + numberString);
        if(numberString.length() == 0){
            return "ZCH000000";
        }else if(numberString.length() == 1){
            return "ZCH00000" + numberString;
        }else if(numberString.length() == 2){
            return "ZCH0000" + numberString;
        }else if(numberString.length() == 3){
            return "ZCH000" + numberString;
        }else if(numberString.length() == 4){
            return "ZCH00" + numberString;
        }else if(numberString.length() == 5){
            return "ZCH0" + numberString;
        }else 
            if(numberString.length() == 6)
                return "ZCH" + numberString;
            else
                return "ZCH" + numberString.substring(0,6);
    }

    public static int bytes2Int(byte[] b) {
        int value = 0;
        for(int i=3;i>=0;i--){
            // Big-endian: b[0] lands in the top eight bits, b[3] in the lowest; masking with 0xFF
            // stops a negative byte from sign-extending over the higher bits.
            value |= (b[i] & 0xFF)   << (8 * (3-i));

        }

        return value;
    }

    public static float bytes2Float(byte[] b){
        
        int value = 0;

        for(int i=3;i>=0;i--){
            value |= (b[i] & 0xFF)   << (8 * (3-i));

        }
        float fvalue = Float.intBitsToFloat(value);
        
        // Rounds to three decimals, e.g. 1.23456 becomes 1.235; the float multiply can add small
        // error for large values. Rounding through a long keeps values past the int range.
        fvalue = Math.round((double) (fvalue * 1000))/(float)1000.0;
        
        return fvalue;
    }
    
    private static final String TAG = Util.class.getSimpleName();
    
    /**
     * Value type 1 emits gj_name, f and czl from position, value1 and value3; any other type emits
     * gj_name1, f1, chsj and f2 from position, value1, value2 and value3, inserted as they are.
     */
    public static String getHtDataXml(TestData testData) {
        String Head = "<?xml version='1.0' encoding='GB2312'?>\n<datainfo>\n<record>\n";
        String f, ff, czl,chsj, chsj1;
        Log.i(TAG, "getHtDataXml getValueType:" + testData.getValueType());
        if (testData.getValueType() == 1) {
            f = "<gj_name>" + testData.getPosition() + "</gj_name>\n";
            ff = "<f>" + testData.getValue1() + "</f>\n";
            czl = "<czl>" + testData.getValue3() + "</czl>\n";
            // Empty strings let the one concatenation below serve both layouts.
            chsj = "";
            chsj1 = "";
        } else {
            f = "<gj_name1>" + testData.getPosition() + "</gj_name1>\n";
            ff = "<f1>" + testData.getValue1() + "</f1>\n";
            chsj = "<chsj>" + testData.getValue2() + "</chsj>\n";
            chsj1 = "<f2>" + testData.getValue3() + "</f2>\n";
            czl = "";
        }

        Log.i(TAG, "getHtDataXml: " + Head + f + ff + czl + chsj + chsj1 + "</record>\n</datainfo>");
        return Head + f + ff + czl + chsj + chsj1 + "</record>\n</datainfo>";
    }



}
