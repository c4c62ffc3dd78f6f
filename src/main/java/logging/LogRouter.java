package logging;

/**
 * Static logging facade that forwards to a registered {@link Logger}.
 *
 * <p>Messages are dropped while no delegate has been set via
 * {@link #setDelegate(Logger)}.</p>
 */
public final class LogRouter {

    public static final LogRouter instance = new LogRouter();

    public volatile Logger delegate;

    /**
     * Registers the logging delegate.
     */
    public static void setDelegate(Logger delegate) {
        // Passing null makes later messages be dropped again.
        instance.delegate = delegate;
    }

    /** Logs at DEBUG level. */
    public static void debug(String message, Object... args) {
        // Reads the delegate once, so the null check and the call see the same logger even if
        // setDelegate runs in between.
        Logger logger = instance.delegate;
        if (logger != null) {
            logger.debug(message, args);
        }
    }

    /** Logs at WARNING level. */
    public static void warn(String message, Object... args) {
        Logger logger = instance.delegate;
        if (logger != null) {
            logger.warn(message, args);
        }
    }
}
