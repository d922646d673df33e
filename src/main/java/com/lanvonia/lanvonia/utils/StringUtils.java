package com.lanvonia.lanvonia.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * 是否为null、空串或只含空白字符
     * @param cs
     * @return
     */
    public static boolean isBlank(final String cs) {
        if (cs == null) {
            return true;
        }
        // \s below covers only ASCII whitespace, so a string of full-width spaces is not blank.
        if (cs.length() == 0) {
            return true;
        }
        // cs.length() > 0 always holds here. matches needs the whole string to be whitespace.
        return cs.length() > 0 && cs.matches("\\s+");
    }

    /**
     * <p>Note that a {@code null} java character sequence returns {@code false}.</p>
     *
     * @param cs  the java character sequence to check, may be null
     * @return {@code true} if the java character sequence is not null, empty and not whitespace only
     */
    public static boolean isNotBlank(final String cs) {
        return !isBlank(cs);
    }

    /**
     * 元转分
     * @param yuan
     * @return
     */
    public static String toCents(String yuan){
        BigDecimal cents = new BigDecimal(0);
        try{
            // Fractions of a cent are cut off, so 1.239 becomes 123. Null or bad input stays 0.
            cents = new BigDecimal(yuan).multiply(new BigDecimal(100)).setScale(0, RoundingMode.DOWN);
        }catch (Exception e){
            // 无法解析的金额按0处理
        }
        // Scale 0 prints plain digits; DOWN rounds toward zero, so "-1.239" gives "-123".
        return String.valueOf(cents);
    }

    /**
     * 去除多个新行的方法,保留一个
     * @param content 输入的字符串
     * @return
     */
    public static String removeBlankLines(String content) {
        // With more than one line but all of them empty, the result is "".
        String result = "";
        // content must not be null. split drops trailing empty strings, so "a\n\n" is one element
        // and comes back unchanged; "a\n\nb" gives "a\nb\n".
        String[] lines = content.split("\n");
        // Single-line input is returned unchanged. Otherwise every kept line ends in a newline,
        // trailing one included.
        if(lines.length > 1){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0 ; i< lines.length; i++) {
                String temp = lines[i];
                // A line holding only spaces or \r is not empty and is kept.
                if(!temp.isEmpty()){
                    stringBuilder.append(temp.replace("\n","") +"\n");
                    result = stringBuilder.toString();
                }
            }
        } else{
            return content;
        }
        return result;
    }
}
