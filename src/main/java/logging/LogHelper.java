/*
 * A static-only helper that logs a throwable at error level, using its message as the text.
 */
package logging;

import android.util.Log;

public final class LogHelper {
    private LogHelper() {
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, error.getMessage(), error);
    }
}
