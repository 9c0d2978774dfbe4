/*
 * Holds a profile name and a per-thread nesting counter meant for timing code blocks. start() and
 * stop() return at once because IS_TIMEPROFILE_ENABLED is false, so building or stopping an
 * instance does no timing and no logging.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class MPTimeProfile {
    public String name;
    private long time = 0;

    private static final boolean IS_TIMEPROFILE_ENABLED = false;
    private final int level;


    /**
     * Each thread's counter starts at 0, and both constructors set level to 0.
     */
    private static final ThreadLocal<Integer> pLevel = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return 0;
        }
    };
    private final ILogger logger;

    public MPTimeProfile(ILogger logger) {
        level = 0;
        name = "";
        this.logger = logger;
        start();
    }
    public MPTimeProfile(String profile_name, ILogger logger) {
        level = 0;
        name = profile_name;
        this.logger = logger;
        start();
    }

    public void start(String profile_name) {
        name = profile_name;
        start();
    }
    
    public void start() {
        if (!IS_TIMEPROFILE_ENABLED) return;
    }

    public void stop() {
        stop("");
    }
    
    public void stop(String additionalComment) {
        if (!IS_TIMEPROFILE_ENABLED) return;
    }
}
