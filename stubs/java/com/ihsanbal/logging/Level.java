// Stand-in for LoggingInterceptor's Level (only the level the app sets).
package com.ihsanbal.logging;

public enum Level {
    /** request method and url; response code, message and time */
    BASIC
}
