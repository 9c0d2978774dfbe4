package com.jaltenia.moneyproandroid.datamanager.plist;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of plist objects; the list order is the order written to XML.
 */
public class PArray extends PObject {

    public List<PObject> content = new ArrayList<>();

    /**
     * Adds an object at the end of the array.
     *
     * @param o - object to add
     */
    public void add(PObject o) {

        // Nulls are dropped silently, so content never holds null and print/toXML need no null
        // checks.
        if (o == null) {

            return;
        }

        content.add(o);
    }

    /**
     * Passes print() on to all child items with a deeper indentation.
     *
     * @param indentation - the indentation that should be used for this object
     */
    @Override
    void print(String indentation) {

        indentation += "  ";

        for (PObject obj : content) {

            obj.print(indentation);
        }
    }

    /**
     * This method triggers toXML() of all child items currently saved in this
     * array.
     *
     * @param xml - the builder holding the current XML document
     * @param indentLevel - defines how deep this object is located within the structure
     */
    @Override
    void toXML(StringBuilder xml, int indentLevel) {

        indent(xml, indentLevel);
        xml.append("<array>");
        xml.append(NEWLINE);

        for (PObject obj : content) {

            // Children are written one level deeper; toXML never ends with a newline, so one is
            // appended after each child.
            obj.toXML(xml, indentLevel + 1);
            xml.append(NEWLINE);
        }

        indent(xml, indentLevel);
        // No trailing newline; the caller adds it.
        xml.append("</array>");
    }
}
