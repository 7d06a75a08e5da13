package com.winom.olog;

/**
 * Stand-in for the olog library's app logger: the same calls as {@link Logger}.
 */
public class AppLogger extends Logger {
}
