/*
 * Static helper that appends an exception's text to the caller's builder and logs the result at
 * error level under the given tag.
 */
package com.fenrotec;

import android.util.Log;

public abstract class ExceptionLogger {

    public static void logException(Exception error, StringBuilder sb, String tag) {
        sb.append(error.toString());
        Log.e(tag, sb.toString());
    }

}
