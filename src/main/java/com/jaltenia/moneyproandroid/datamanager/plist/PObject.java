package com.jaltenia.moneyproandroid.datamanager.plist;

/**
 * Base of the property list objects (PDict, PArray, PValue).
 */
public abstract class PObject {

    /**
     * Line separator written between XML elements.
     */
    static final String NEWLINE = "\n";

    /**
     * One indentation level in the XML output.
     */
    static final String INDENT = "\t";

    /**
     * Logs this object and its children, each level deeper in indentation.
     *
     * @param indentation - the indentation that should be used for this object
     */
    abstract void print(String indentation);

    /**
     * Appends the XML of this object to the builder, without a trailing newline.
     *
     * @param xml   - the builder holding the current XML document
     * @param level - defines how deep this object is located within the structure
     */
    abstract void toXML(StringBuilder xml, int level);

    /**
     * Appends level indentations to the builder.
     *
     * @param xml   - the builder holding the current XML document
     * @param level - the number of indentations
     */
    void indent(StringBuilder xml, int level) {
        for (int i = 0; i < level; i++) {
            xml.append(INDENT);
        }
    }
}
