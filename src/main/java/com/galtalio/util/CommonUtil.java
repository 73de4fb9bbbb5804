/*
 * Gathers text checks and conversions used across screens, plus in-place sorting of parsed result
 * lists. Number text goes through BigDecimal so values stay exact. The regex checks return false
 * for null instead of throwing, while DeciFormat throws on null or non-numeric text. The sorts
 * read their counts as longs through count.
 */
package com.galtalio.util;

import com.galtalio.bean.IncludeJsonBean3;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * Covers the common CJK ideograph block only.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern ENGLISH = Pattern.compile("[A-Za-z]");

    /** Drops a decimal part's trailing zeros and then a trailing dot: "30.0" gives "30", "2.50" gives "2.5". */
    public static String subZeroAndDot(String s) {
        // Only text with a dot after its first character is changed, so "300" keeps its zeros.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    /** A number written out in full, without an exponent: "1.2E7" gives "12000000". Other text is returned as it is. */
    public static String getNewNumber(String number) {
        try {
            // Null input also reaches the catch, through trim, and comes back as null.
            return new BigDecimal(number.trim()).toPlainString();
        } catch (RuntimeException e) {
            return number;
        }
    }

    /** The number with two decimals, rounded half up: "3.14159" gives "3.14". */
    public static String DeciFormat(String number) {
        return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double mul(double v1, double v2) {
        // BigDecimal.valueOf goes through the double's shortest text, so 0.1 times 3 gives 0.3
        // rather than 0.30000000000000004.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static boolean isContainChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    public static boolean isContainEnglish(String s) {
        return s != null && ENGLISH.matcher(s).find();
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean checkMobileNumber(String phone) {
        // The whole string must match, so spaces or a "+86" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }

    /** A resident ID number: 15 digits, or 17 digits and a final digit or X. */
    public static boolean checkIdCard(String id) {
        return id != null && id.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /** The size of a file or a folder with everything in it, as a label such as "1.25MB". */
    public static String getAutoFileOrFilesSize(String path) {
        return DataCleanManager.formatSize(DataCleanManager.sizeOf(new File(path)));
    }

    /**
     * Sorts the entries from index low to high by their count (size): mode 1 puts the largest
     * last, any other mode puts it first.
     */
    public static void quickSortByList(List<IncludeJsonBean3.IncludeJson2.ProList> list, int low, int high, int mode) {
        Comparator<IncludeJsonBean3.IncludeJson2.ProList> bySize = Comparator.comparingLong(item -> count(item.size));
        // subList sorts the backing list in place over low to high inclusive, hence high + 1.
        // List.sort is stable, so equal counts keep their order. With mode 1, sizes "3", "10", "x"
        // end up as "x", "3", "10".
        list.subList(low, high + 1).sort(mode == 1 ? bySize : bySize.reversed());
    }

    /** Sorts the people from index low to high by their company count (sumSize), largest first. */
    public static void quickSortByList2(List<IncludeJsonBean3.IncludeJson2> list, int low, int high) {
        list.subList(low, high + 1).sort(Comparator.comparingLong((IncludeJsonBean3.IncludeJson2 item) -> count(item.sumSize)).reversed());
    }

    /**
     * Null, blank or non-numeric text counts as 0, so such entries sort as the smallest.
     */
    private static long count(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
