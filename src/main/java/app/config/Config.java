/*
 * Holds six settings as an immutable snapshot, filled in one step by copying each public field of
 * a Builder that the caller has set beforehand. Changing the builder later leaves an existing
 * Config unchanged, but the listener object is shared by reference.
 */
package app.config;

import app.events.ConfigListener;

/**
 * Configuration container
 */
public final class Config {

    public final boolean enabled;
    public final int threads;
    public final boolean verbose;
    public final int priority;
    public final boolean strict;
    public final ConfigListener listener;

    public Config(Builder builder) {
        enabled = builder.enabled;
        threads = builder.threads;
        verbose = builder.verbose;
        priority = builder.priority;
        listener = builder.listener;
        strict = builder.strict;
    }

    /**
     * Configuration's builder
     */
    public static final class Builder {
        /**
         * These values apply when a field is left untouched: disabled, zero threads, quiet,
         * priority 1, not strict, and a null listener.
         */
        public boolean enabled = false;
        public int threads = 0;
        public boolean verbose = false;
        public int priority = 1;
        public ConfigListener listener;
        public boolean strict = false;

    }
}
