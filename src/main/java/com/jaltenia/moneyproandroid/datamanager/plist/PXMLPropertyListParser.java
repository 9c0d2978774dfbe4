/*
 * Converts between XML plist text and the PObject tree. parse builds a DOM with a non-validating
 * parser, picks the root object and maps it recursively through parseObject, where the element
 * name selects a PDict, PArray or PValue. writeXML wraps the tree's own toXML output in a fixed
 * header and footer, and saveAsXML sends that output to a file. Every member is static.
 */
package com.jaltenia.moneyproandroid.datamanager.plist;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads and writes the XML property list format: a plist element holding one dict, array or
 * value, as PObject.toXML writes it.
 */
class PXMLPropertyListParser {

    /**
     * Ends with a newline, so the root's XML starts on its own line at indentation level zero.
     */
    private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + PObject.NEWLINE
            + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">" + PObject.NEWLINE
            + "<plist version=\"1.0\">" + PObject.NEWLINE;

    /**
     * Starts with a newline because toXML writes none after the root.
     */
    private static final String FOOTER = PObject.NEWLINE + "</plist>" + PObject.NEWLINE;

    private PXMLPropertyListParser() {
    }

    /**
     * Parses the XML plist in the stream and returns its root object.
     */
    static PObject parse(InputStream inputStream) throws Exception {
        // With validation off, the DTD checks nothing; parseObject does all structural checking
        // and throws on any element it does not know.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setValidating(false);
        factory.setIgnoringComments(true);
        // CDATA sections are joined with the text around them.
        factory.setCoalescing(true);
        factory.setExpandEntityReferences(false);

        DocumentBuilder builder = factory.newDocumentBuilder();
        // The DOCTYPE names Apple's DTD; it is never fetched.
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new ByteArrayInputStream(new byte[0])));

        Document document = builder.parse(inputStream);
        Element plist = document.getDocumentElement();
        if (plist == null) {
            throw new PPropertyListFormatException("The document has no root element");
        }
        if (!"plist".equals(plist.getNodeName())) {
            // A bare object without the plist wrapper is accepted too.
            return parseObject(plist);
        }

        // Only the first element child is read and any later children of plist are ignored;
        // whitespace text between tags never counts as a child.
        List<Element> children = elements(plist);
        if (children.isEmpty()) {
            throw new PPropertyListFormatException("The plist element is empty");
        }
        return parseObject(children.get(0));
    }

    /**
     * Writes root as an XML plist file, replacing the file.
     */
    static void saveAsXML(PObject root, File file) throws IOException {
        // Missing parent folders are created first; the stream then truncates any existing file,
        // so a write that fails midway leaves it partly written.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            writeXML(root, stream);
        }
    }

    /**
     * Writes root as an XML plist to the stream, in UTF-8. The stream stays open.
     */
    static void writeXML(PObject root, OutputStream stream) throws IOException {
        StringBuilder xml = new StringBuilder(HEADER);
        root.toXML(xml, 0);
        xml.append(FOOTER);
        stream.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        stream.flush();
    }

    private static PObject parseObject(Element element) throws PPropertyListFormatException {
        String name = element.getNodeName();
        switch (name) {
            case "dict": {
                PDict dict = new PDict();
                List<Element> children = elements(element);
                // Children must alternate key, value: i moves once inside the body and once in the
                // loop, so [key a, string x, key b, integer 3] gives the pairs (a, x) and (b, 3),
                // and a trailing key with nothing after it is rejected.
                for (int i = 0; i < children.size(); i++) {
                    Element keyElement = children.get(i);
                    if (!"key".equals(keyElement.getNodeName())) {
                        throw new PPropertyListFormatException("Expected a key in a dict, found " + keyElement.getNodeName());
                    }
                    if (i + 1 >= children.size()) {
                        throw new PPropertyListFormatException("The key " + text(keyElement) + " has no value");
                    }
                    // The key is the element's full, untrimmed text; the value is parsed by the
                    // same method, so dicts and arrays nest to any depth.
                    dict.put(text(keyElement), parseObject(children.get(++i)));
                }
                return dict;
            }
            case "array": {
                PArray array = new PArray();
                for (Element child : elements(element)) {
                    array.add(parseObject(child));
                }
                return array;
            }
            // Both keep their text exactly, whitespace included, and become string values.
            case "string":
            case "data":
                return new PValue(text(element), PValue.ValueString);
            // Numbers and dates are trimmed so that surrounding newlines or spaces don't reach
            // PValue; no conversion happens here.
            case "integer":
                return new PValue(text(element).trim(), PValue.ValueInteger);
            case "real":
                return new PValue(text(element).trim(), PValue.ValueDouble);
            // true and false are empty elements, and their content is not read.
            case "true":
                return new PValue(true);
            case "false":
                return new PValue(false);
            case "date":
                return new PValue(text(element).trim(), PValue.ValueDate);
            // Any other name, such as a key outside a dict, stops the whole parse.
            default:
                throw new PPropertyListFormatException("Unknown plist element " + name);
        }
    }

    /**
     * Element children only, in document order; text and other node kinds are skipped.
     */
    private static List<Element> elements(Element parent) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                result.add((Element) node);
            }
        }
        return result;
    }

    /**
     * The text of all descendants joined together, with an empty string in place of null.
     */
    private static String text(Element element) {
        String content = element.getTextContent();
        return content != null ? content : "";
    }
}
