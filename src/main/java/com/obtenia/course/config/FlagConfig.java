package com.obtenia.course.config;

public class FlagConfig {

    /**
     * Public and mutable, so callers may change it after construction.
     */
    public boolean enabled;

    public FlagConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
