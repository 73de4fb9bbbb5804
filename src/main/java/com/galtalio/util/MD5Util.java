/*
 * Upper-cases MD5.MD5's digest; Locale.ROOT keeps the casing the same in every locale.
 */
package com.galtalio.util;

import java.util.Locale;

public class MD5Util {
    /** The MD5 digest of the text as 32 upper-case hex digits. */
    public static String MD52(String text) {
        return MD5.MD5(text).toUpperCase(Locale.ROOT);
    }
}
