package com.winom.olog;

/**
 * Stand-in for the olog library's Log front end: the same calls as {@link Logger}.
 */
public class Log extends Logger {
}
