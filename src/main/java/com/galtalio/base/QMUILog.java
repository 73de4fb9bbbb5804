/*
 * Static logging facade that passes each level's call to one process-wide delegate. Until
 * setDelegete is given a non-null delegate, every call is dropped without output. The format
 * string and arguments are passed on unformatted, so the delegate decides how to combine them.
 */
package com.galtalio.base;

public class QMUILog {

    public static void setDelegete(QMUILog.QMUILogDelegate delegete) {
        sDelegete = delegete;
    }

    /**
     * Shared by all callers; setDelegete replaces it, and passing null turns logging off again.
     */
    private static QMUILog.QMUILogDelegate sDelegete = null;

    public static void e(String tag, String format, Object... args) {
        if (sDelegete != null) {
            sDelegete.e(tag, format, args);
        }
    }

    public static void w(String tag, String format, Object... args) {
        if (sDelegete != null) {
            sDelegete.w(tag, format, args);
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (sDelegete != null) {
            sDelegete.i(tag, format, args);
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (sDelegete != null) {
            sDelegete.d(tag, format, args);
        }
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (sDelegete != null) {
            sDelegete.printErrStackTrace(tag, tr, format, args);

        }
    }

    /**
     * Receives the forwarded calls; printErrStackTrace is the only method that also carries a
     * throwable.
     */
    public interface QMUILogDelegate {
        void e(String tag, String format, Object... args);

        void w(String tag, String format, Object... args);

        void i(String tag, String format, Object... args);

        void d(String tag, String format, Object... args);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... args);
    }

}
