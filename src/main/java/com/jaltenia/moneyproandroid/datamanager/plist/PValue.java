package com.jaltenia.moneyproandroid.datamanager.plist;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings("WeakerAccess")
public class PValue extends PObject {
    /**
     * Timestamp offset (2001.01.01)
     */
    private final static long EPOCH = 978307200000L;
    /**
     * Any type outside 0–4 makes toXML write only the indentation.
     */
    public static final int ValueString = 0;
    public static final int ValueInteger = 1;
    public static final int ValueDouble = 2;
    public static final int ValueBoolean = 3;
    public static final int ValueDate = 4;

    /**
     * CharsetEncoder used to encode String content into UTF-8 bytes.
     */
    private static CharsetEncoder utf8Encoder;

    /**
     * The content of this object
     */
    public String content;

    @PValueType
    public int type;

    /**
     * Creates a new object of the given type and assigns the given
     * content.
     *
     * @param content - the content of this object
     * @param type    - the type of this object
     */
    public PValue(String content, @PValueType int type) {
        this.content = content;
        this.type = type;
    }

    /**
     * Returns the content of this object as integer value.
     *
     * @return - the integer representation of the object's content, or 0 if it is no integer
     */
    public int intValue() {
        try {
            // Null, decimals such as "12.5" and numbers outside int range all yield 0.
            return Integer.parseInt(content);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Date dateValue() {
        return parseDateString(content);
    }

    /**
     * Returns the content of this object as boolean value.
     *
     * @return - the boolean representation of the object's content
     */
    public boolean booleanValue() {
        try {
            // True only for "true" in any case; null or other text gives false.
            return Boolean.parseBoolean(content);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns the content of this object as string value.
     *
     * @return - the string representation of the object's content
     */
    public String stringValue() {
        // A null content returns the four-letter string "null", not null.
        return String.valueOf(content);
    }

    public @interface PValueType {}

    public PValue(Date content) {
        this.content = "";
        setDate(content);
    }

    public PValue(boolean content) {
        this.content = "";
        // Always lowercase; toXML compares it case-insensitively.
        this.content = content ? "true" : "false";
        this.type = ValueBoolean;
    }

    /**
     * Sets this object's content to the given date.
     *
     * @param content - the date value of this object
     */
    public void setDate(Date content) {
        this.type = ValueDate;
        // Stored as GMT text such as "2001-01-01T00:00:00Z"; the Z is a literal character.
        this.content = makeDateString(content);
    }

    @Override
    void toXML(StringBuilder xml, int level) {

        indent(xml, level);

        switch (type) {
            case ValueString:

                xml.append("<string>");

                // Ensure the string is encoded in UTF-8
                if (utf8Encoder == null) {
                    // The encoder is static and shared; reset() below clears state left by the
                    // previous encode.
                    utf8Encoder = StandardCharsets.UTF_8.newEncoder();
                } else {
                    utf8Encoder.reset();
                }

                try {
                    // Unpaired surrogates make encode fail, which becomes a RuntimeException. On
                    // success, content is overwritten with the round-tripped string.
                    ByteBuffer byteBuffer = utf8Encoder.encode(CharBuffer.wrap(content));
                    byte[] bytesUTF8 = new byte[byteBuffer.remaining()];
                    byteBuffer.get(bytesUTF8);
                    content = new String(bytesUTF8, StandardCharsets.UTF_8);
                } catch (Exception ex) {
                    throw new RuntimeException("Could not encode the NSString into UTF-8: " + ex.getMessage());
                }

                // Check if the string contains characters which need escaping
                if (content.contains("&") || content.contains("<") || content.contains(">")) {

                    // Any content containing "]]>" also contains ">", so it always lands here and
                    // is split as for dictionary keys.
                    xml.append("<![CDATA[");

                    // Break escaped CDATA blocks
                    String escapedContent = content.replaceAll("]]>", "]]]]><![CDATA[>");
                    xml.append(escapedContent);
                    xml.append("]]>");
                } else {
                    xml.append(content);
                }

                xml.append("</string>");
                break;
            case ValueInteger:

                xml.append("<integer>");
                // Integer, real and date content is written verbatim without escaping, so it must
                // already be valid element text.
                xml.append(content);
                xml.append("</integer>");
                break;
            case ValueDouble:

                xml.append("<real>");
                xml.append(content);
                xml.append("</real>");
                break;
            case ValueBoolean:

                // Any content other than "true" (any case) writes <false/>.
                if (content.equalsIgnoreCase("true")) {

                    xml.append("<true/>");
                } else {

                    xml.append("<false/>");
                }
                break;
            case ValueDate:

                indent(xml, level);

                xml.append("<date>");
                xml.append(content);
                xml.append("</date>");
                break;
        }

    }

    private static final SimpleDateFormat sdfDefault = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final SimpleDateFormat sdfGnuStep = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

    static {
        // Both formats parse and print in GMT, whatever the device time zone.
        sdfDefault.setTimeZone(TimeZone.getTimeZone("GMT"));
        sdfGnuStep.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Parses a date String in the format yyyy-MM-dd'T'HH:mm:ss'Z', falling back
     * to yyyy-MM-dd HH:mm:ss Z and, if both fail, to the current date.
     *
     * @param dateString the date string to parse
     * @return the parsed date
     */
    private Date parseDateString(String dateString) {
        // Example: "2001-01-01T00:00:00Z" matches the first format and "2001-01-01 00:00:00 +0000"
        // the second. Anything else yields the current time, not an error.
        Date parsedDate;
        synchronized (PValue.class) {
        try {
            // First, try the default xml format
            parsedDate = sdfDefault.parse(dateString);
        } catch (ParseException ex) {
            // On failure, try the format in plists that are GnuStep compatible
            try {

                parsedDate = sdfGnuStep.parse(dateString);
            } catch (ParseException ex2) {

                parsedDate = new Date();
            }
        }
        }
        return parsedDate;
    }

    /**
     * Generates a date string in the format yyyy-MM-dd'T'HH:mm:ss'Z'. This
     * method is synchronized to avoid problems when called by multiple
     * threads.
     *
     * @param date the date to convert
     * @return the date string
     */
    private synchronized static String makeDateString(Date date) {
        // SimpleDateFormat keeps mutable state between calls.
        return sdfDefault.format(date);
    }

    /**
     * Values log nothing, and PArray and PDict only recurse, so print() output comes from PList's
     * own log lines.
     */
    @Override
    void print(String indentation) {

    }
}
