package com.lanvonia.lanvonia.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {
    static String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    static char[] digits = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    static DecimalFormat formatter = new DecimalFormat();

    /**
     * Digits map to the units table by place, so only values from 0 up to 13 digits fit. A
     * negative number fails because '-' is not a digit. Example: 105 gives 一百零五, 123456 gives
     * 一十二万三千四百五十六; a run of zeros at the end gives no 零, so 10000 gives 一万.
     */
    public static String toChinese(int number) {
        char[] valArr = String.valueOf(number).toCharArray();
        int n = valArr.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            int num = Integer.valueOf("" + valArr[i]);
            boolean isZero = (num == 0);
            // 万 and 亿 go only after the last nonzero digit of their group of four
            String unit = String.valueOf(valArr, i + 1, ((n - 1) - i) % 4).matches("0*") ? units[(n - 1) - i] : units[((n - 1) - i) % 4];
            if (isZero) {
                // 连续的0只输出一个零
                if (i == 0 || '0' != valArr[i - 1]) {
                    stringBuilder.append(digits[num]);
                }
            } else {
                stringBuilder.append(digits[num]);
                stringBuilder.append(unit);
            }
        }
        return n > 1 && valArr[n - 1] == '0' ? stringBuilder.substring(0, stringBuilder.length() - 1) : stringBuilder.toString();
    }

    /**
     * The formatter is shared and static, so each call resets every setting it relies on. Calls
     * from more than one thread can interfere.
     */
    public static String formatDecimal(double number, boolean round) {
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        // Grouping is turned back on here, since formatInteger turns it off.
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);
        // FLOOR rounds toward negative infinity, so -1.234 gives -1.24.
        formatter.setRoundingMode(round ? RoundingMode.HALF_UP : RoundingMode.FLOOR);
        return formatter.format(number);
    }

    public static String formatInteger(double number, boolean round) {
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        formatter.setGroupingUsed(false);
        formatter.setRoundingMode(round ? RoundingMode.HALF_UP : RoundingMode.FLOOR);
        return formatter.format(number);
    }

    //角标的显示|>99显示99+
    public static String badgeCount(int originVal){
        if (originVal > 99){
            return "99+";
        }else if (originVal > 0){
            return String.valueOf(originVal);
        }else {
            return "";
        }
    }
}
