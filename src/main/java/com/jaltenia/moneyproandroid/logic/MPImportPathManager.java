/*
 * Keeps three import file paths (CSV, OFX and backup) as plain mutable fields. Each path has its
 * own getter and setter, with no checks and no synchronization.
 */
package com.jaltenia.moneyproandroid.logic;

/**
 * Each path stays null until a caller assigns it.
 */
public class MPImportPathManager {
    private String pathForCsvImport = null;
    private String pathForOfxImport = null;
    private String pathForBackupImport = null;

    public String getPathForCsvImport() {
        return pathForCsvImport;
    }

    /**
     * The value is stored as given, so passing null returns the path to its unset state.
     */
    public void setPathForCsvImport(String pathForCsvImport) {
        this.pathForCsvImport = pathForCsvImport;
    }

    public String getPathForOfxImport() {
        return pathForOfxImport;
    }

    public void setPathForOfxImport(String pathForOfxImport) {
        this.pathForOfxImport = pathForOfxImport;
    }

    public String getPathForBackupImport() {
        return pathForBackupImport;
    }

    public void setPathForBackupImport(String pathForBackupImport) {
        this.pathForBackupImport = pathForBackupImport;
    }
}
