package com.jaltenia.moneyproandroid.datamanager.plist;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Holds a root plist object and an optional file path used by save(). After a failed parse, root
 * is null.
 */
public class PList {

    public PObject root;
    private final ILogger logger;
    private String filePath;

    private PList(ILogger logger) {
        this.logger = logger;
        root = new PDict();
        filePath = null;
    }

    /**
     * Reads the file immediately. On any failure the error is logged and root stays null, but
     * filePath is kept.
     */
    private PList(String filePath, ILogger logger) {
        this.logger = logger;
        this.filePath = filePath;
        try {
            parse(new File(filePath));
        } catch (IOException e) {
            exception(e);
        }
    }

    private PList(PDict root, ILogger logger) {
        this.root = root;
        this.logger = logger;
        filePath = null;
    }

    private PList(StringBuilder xml, ILogger logger) {
        this.logger = logger;
        // Parse errors are logged, not thrown; root stays null.
        parse(xml);
        filePath = null;
    }

    private PList(InputStream inputStream, ILogger logger) {
        this.logger = logger;
        parse(inputStream);
        filePath = null;
    }

    /**
     * Only affects where save() writes; returns this for chaining.
     */
    public PList setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Logs this object in a simple readable format.
     */
    public void print() {

        if (root == null) {

            log("No root object detected");
            return;
        }

        log("PList representation:");
        root.print("  ");
    }

    public void test() {
        // Writes ReportsClearedType = 1 into the root dictionary and saves; does nothing unless
        // root is a PDict.
        if (root != null && root instanceof PDict) {
            PDict dict = (PDict)root;

            PValue value = new PValue(String.valueOf(1), PValue.ValueInteger);
            dict.put("ReportsClearedType", value);

            save();
        }
    }

    /**
     * This method saves this property list to its file path. The file path is only
     * known if the property list was created from a file path or set with
     * setFilePath(String); otherwise nothing is saved.
     */
    public void save() {

        // Also covers a PList whose parse failed.
        if (root == null) {

            log("No root object detected");
            return;
        }

        if (filePath == null) {

            log("No filepath detected");
            return;
        }

        try {
            // IOException is logged, not thrown, so the caller cannot tell whether the file was
            // written.
            PXMLPropertyListParser.saveAsXML(root, new File(filePath));
        } catch (IOException e) {
            exception(e);
        }
    }

    public void writeXML(java.io.OutputStream stream) {
        try {
            PXMLPropertyListParser.writeXML(root, stream);
        } catch (IOException e) {
            exception(e);
        }
    }

    /**
     * Creates the property list object from the file represented by the given object.
     *
     * @param file - the property list file
     * @throws IOException If an IO error occurs during reading
     */
    private void parse(File file) throws IOException {

        FileInputStream fis = new FileInputStream(file);
        parse(fis);
        fis.close();
    }

    private void parse(InputStream inputStream) {
        try {

            // Any exception, not only IOException, is logged; root then stays as it was.
            root = PXMLPropertyListParser.parse(inputStream);
        } catch (Exception e) {
            exception(e);
        }
    }

    private void parse(StringBuilder xml) {
        try {
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            root = PXMLPropertyListParser.parse(new ByteArrayInputStream(xml.toString().getBytes()));
        } catch (Exception e) {
            exception(e);
        }
    }

    private void log(String message) {
        logger.d("PList", message);
    }

    private void exception(Exception e) {
        logger.exception("PList", e);
    }

    /**
     * Injectable builder that passes its one logger to every PList it creates.
     */
    public static class Factory {

        private final ILogger logger;

        @Inject
        public Factory(ILogger logger) {
            this.logger = logger;
        }

        /**
         * Creates a pList with an empty top level dictionary
         */
        public PList create() {
            return new PList(logger);
        }

        /**
         * Creates a pList from a file
         *
         * @param filePath the file path of the plist
         */
        public PList create(String filePath) {
            return new PList(filePath, logger);
        }

        /**
         * Creates a pList from a dictionary
         *
         * @param root the top level dictionary of the pList
         */
        public PList create(PDict root) {
            return new PList(root, logger);
        }

        /**
         * Creates a pList from XML
         *
         * @param xml the XML representation of the pList
         */
        public PList create(StringBuilder xml) {
            return new PList(xml, logger);
        }

        /**
         * Creates a pList from a stream
         *
         * @param inputStream the XML representation of the pList
         */
        public PList create(InputStream inputStream) {
            return new PList(inputStream, logger);
        }
    }
}
