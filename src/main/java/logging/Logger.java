package logging;

/**
 * Minimal logging abstraction with message arguments passed as varargs.
 */
public interface Logger {

    /** Logs at DEBUG level. */
    void debug(String message, Object... args);

    /** Logs at INFO level. */
    void info(String message, Object... args);

    /** Logs at WARNING level. */
    void warn(String message, Object... args);
}
