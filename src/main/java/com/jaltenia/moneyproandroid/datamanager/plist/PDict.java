package com.jaltenia.moneyproandroid.datamanager.plist;

import java.util.HashMap;

/**
 * Key/value map backed by HashMap, so print and toXML visit keys in hash order, not insertion
 * order.
 */
public class PDict extends PObject {

    public HashMap<String, PObject> content;

    /**
     * Default constructor
     */
    public PDict() {

        super();

        content = new HashMap<>();
    }

    /**
     * Adds a new key-value pair to this dictionary.
     *
     * @param key   - the key to use
     * @param value - the value to use
     */
    public void put(String key, PObject value) {

        // A null key or value is ignored, and any existing entry stays unchanged.
        if (key == null || value == null) {

            return;
        }

        // An existing key is replaced.
        content.put(key, value);
    }

    /**
     * Get an object by the key
     *
     * @param key the key
     * @return the value assigned to the key
     */
    public PObject get(String key) {
        return content.get(key);
    }

    /**
     * Get a PValue object by the key
     *
     * @param key the key
     * @return the value assigned to the key
     */
    public PValue getValue(String key) {
        PObject obj = content.get(key);
        // Returns null for a missing key and throws ClassCastException if the value is not a
        // PValue.
        return (PValue) obj;
    }

    /**
     * Passes print() on to all values with a deeper indentation.
     *
     * @param indentation - the indentation that should be used for this object
     */
    @Override
    void print(String indentation) {

        indentation += "  ";

        for (String key : content.keySet()) {

            content.get(key).print(indentation);
        }
    }

    /**
     * This method triggers toXML() of all child items currently saved in this dictionary.
     *
     * @param xml         - the builder holding the current XML document
     * @param indentLevel - defines how deep this object is located within the structure
     */
    @Override
    void toXML(StringBuilder xml, int indentLevel) {

        indent(xml, indentLevel);
        xml.append("<dict>");
        xml.append(NEWLINE);

        for (String key : content.keySet()) {

            PObject value = content.get(key);
            indent(xml, indentLevel + 1);

            xml.append("<key>");
            // Any key containing "]]>" also contains ">", so it always takes this branch.
            if (key.contains("&") || key.contains("<") || key.contains(">")) {

                xml.append("<![CDATA[");
                // Break escaped CDATA blocks keys
                String escapedKey = key.replaceAll("]]>", "]]]]><![CDATA[>");
                // Example: "a]]>b" is written as "<![CDATA[a]]]]><![CDATA[>b]]>", which splits the
                // terminator across two sections.
                xml.append(escapedKey);
                xml.append("]]>");
            } else {

                xml.append(key);
            }
            xml.append("</key>");

            xml.append(NEWLINE);
            // The value starts on its own line at the same depth as its key.
            value.toXML(xml, indentLevel + 1);
            xml.append(NEWLINE);
        }

        indent(xml, indentLevel);
        xml.append("</dict>");
    }
}
