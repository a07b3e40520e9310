/*
 * Decodes HTML character entities in a single left-to-right pass. Each '&' is tried as an entity
 * up to the next ';'. A match appends its text and jumps past the ';'. Any other character,
 * including a '&' that did not match, is copied and the scan moves one step.
 */
package com.zalsatec.classes.genneral.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns HTML-escaped text back into markup: "&lt;p&gt;" becomes "<p>". Named entities in the
 * table and numeric ones ("&#39;", "&#x27;") are decoded; anything else is left as it is.
 */
public class HTMLDecoder {

    /**
     * Keys are case-sensitive, so "&LT;" is not decoded.
     */
    private static final Map<String, String> ENTITIES = new HashMap<>();

    static {
        ENTITIES.put("lt", "<");
        ENTITIES.put("gt", ">");
        ENTITIES.put("amp", "&");
        ENTITIES.put("quot", "\"");
        ENTITIES.put("apos", "'");
        ENTITIES.put("nbsp", "\u00a0");
        ENTITIES.put("copy", "\u00a9");
        ENTITIES.put("reg", "\u00ae");
        ENTITIES.put("ldquo", "\u201c");
        ENTITIES.put("rdquo", "\u201d");
        ENTITIES.put("lsquo", "\u2018");
        ENTITIES.put("rsquo", "\u2019");
        ENTITIES.put("mdash", "\u2014");
        ENTITIES.put("ndash", "\u2013");
        ENTITIES.put("hellip", "\u2026");
        ENTITIES.put("middot", "\u00b7");
    }

    private HTMLDecoder() {
    }

    public static String decode(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            char c = source.charAt(i);
            int end;
            // The name between '&' and ';' must be non-empty and at most 9 characters long. "&;",
            // or a ';' far away, leaves the '&' as plain text.
            if (c == '&' && (end = source.indexOf(';', i)) > i + 1 && end - i <= 10) {
                String name = source.substring(i + 1, end);
                String value = null;
                // The part after '#' is read as decimal, and the part after "#x" or "#X" as
                // hexadecimal: "&#65;" and "&#x41;" both give "A".
                if (name.charAt(0) == '#') {
                    try {
                        int code = name.length() > 1 && (name.charAt(1) == 'x' || name.charAt(1) == 'X')
                                ? Integer.parseInt(name.substring(2), 16)
                                : Integer.parseInt(name.substring(1));
                        value = new String(Character.toChars(code));
                    } catch (IllegalArgumentException e) {
                        value = null;
                    }
                } else {
                    value = ENTITIES.get(name);
                }
                if (value != null) {
                    sb.append(value);
                    // Jumping past the ';' means decoded text is never decoded again: "&amp;lt;"
                    // becomes "&lt;", not "<".
                    i = end + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
