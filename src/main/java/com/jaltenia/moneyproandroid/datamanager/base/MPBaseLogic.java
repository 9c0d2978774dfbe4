/*
 * Base for logic classes, holding a shared logger and routing log and exception output through a
 * per-class tag.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

public abstract class MPBaseLogic {

    protected final ILogger logger;

    public MPBaseLogic(ILogger logger){
        this.logger = logger;
    }

    public abstract MPLogicType getLogicType();

    public void cleanData() {}

    public List<String> getNamesForImport() {
        return new ArrayList<String>();
    }

    //
    // MARK: - Logging
    //

    protected String tag() {
        // Simple names contain no dots, so the split leaves the whole name; the tag is tagPrefix,
        // empty unless overridden, followed by the class name.
        String[] parts = this.getClass().getSimpleName().split("\\.");
        return MPBaseLogic.this.tagPrefix() + parts[parts.length - 1];
    }

    protected String tagPrefix() {
        return "";
    }

    public void log(String message) {
        logger.d(tag(), message);
    }

    protected void exception(Exception e) {
        logger.exception(tag(), e);
    }
}
