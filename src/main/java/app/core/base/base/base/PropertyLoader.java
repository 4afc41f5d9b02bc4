/*
 * Parses a line-based text file into named sections of key/value Properties, then answers lookups
 * from that map. Both the map and the section being filled are static and shared. load must
 * therefore run before getValue, which otherwise calls into a null map, and each new load discards
 * the earlier sections.
 */
package app.core.base.base.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

import app.base.base.util.util.StringDecoder3;
import app.base.base.util.util.TextDecoder;

public class PropertyLoader {
    public static Properties currentSection;
    public static HashMap<String, Properties> sections;

    // A section header line opens a new section; a key=value line goes into the current one.
    public static void parseLine(String s) {
        s = s.trim();
        if (s.matches(TextDecoder.decode(new byte[]{}, 70))) {
            String sectionName = s.replaceFirst(TextDecoder.decode(new byte[]{}, 104), TextDecoder.decode(new byte[]{}, 46));
            // A repeated section name replaces the earlier Properties in the map; before the first
            // header matches, currentSection is null, so key lines are ignored.
            currentSection = new Properties();
            sections.put(sectionName, currentSection);
        } else if (s.matches(StringDecoder3.decode(new byte[]{}, 69)) && currentSection != null) {
            // Splitting at the first '=' keeps later ones in the value: "a = b=c" gives key "a"
            // and value "b=c"; a repeated key overwrites the earlier value.
            int equalsIndex = s.indexOf('=');
            String propertyName = s.substring(0, equalsIndex).trim();
            String propertyValue = s.substring(equalsIndex + 1).trim();
            currentSection.put(propertyName, propertyValue);
        }
    }

    public static void load(File file) throws IOException {
        sections = new HashMap<String, Properties>();
        FileInputStream stream = new FileInputStream(file);
        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader buffered = new BufferedReader(reader);
        String line;
        while ((line = buffered.readLine()) != null)
            parseLine(line);
        stream.close();
    }

    public static String getValue(String propertyName, String sectionName) {
        if (!sections.containsKey(sectionName))
            return null;
        if (!sections.get(sectionName).containsKey(propertyName))
            return null;
        // Returns null when either the section or the key is absent.
        return String.valueOf(sections.get(sectionName).get(propertyName));
    }
}
