/*
 * Reads an Android-manifest-style XML stream with a pull parser and collects its components,
 * intent filters, meta-data, permissions, features and libraries into a ManifestConfig. The loop
 * acts only on start tags, matching each tag name against fixed decoded strings. Most entries are
 * added only when CommonUtils.getBoolean on one attribute, called with true as its default,
 * returns false. Two local variables carry state between tags, the latest component or meta-data
 * item and the latest intent filter, so child tags attach to whatever came before them in document
 * order.
 */
package com.vivo.unionsdk.pkginfo;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import encrypted.strings.strings.decoder.decoder.AdMediator;
import encrypted.strings.strings.decoder.decoder.StringDecoder3;

public class ManifestParser {
    /**
     * Returns null only for a null stream; otherwise it always returns a ManifestConfig, holding
     * whatever was collected before any parse error.
     */
    public static ManifestConfig parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ManifestConfig manifestConfig = new ManifestConfig();
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, AdMediator.timer(new byte[]{}, 55));
            int eventType = xmlPullParser.getEventType();
            // Holds the last component or meta-data item seen; a later filter tag is attached to
            // it only if it is an ActivityEntry.
            ComponentBase componentBase = null;
            // Stays null until the first filter tag, so an action, category or data tag before one
            // throws on the null reference and the outer catch ends parsing.
            IntentFilter intentFilter = null;
            // 1 = END_DOCUMENT, 2 = START_TAG
            while (eventType != 1) {
                String name = xmlPullParser.getName();
                if (eventType == 2) {
                    if (StringDecoder3.decode(new byte[]{}, 146).equals(name)) {
                        String attributeValue = xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 157));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // A placeholder in the name is replaced with the host app's package
                            // name, so the same stream fits any package.
                            attributeValue = attributeValue.replace(StringDecoder3.decode(new byte[]{}, 80), context.getPackageName());
                        }
                        ActivityEntry activityEntry = new ActivityEntry(attributeValue);
                        // The entry goes to receivers when getBoolean returns false and to
                        // activities otherwise; only the activity branch resolves a theme.
                        if (!CommonUtils.getBoolean(xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 141)), true)) {
                            manifestConfig.addReceiver(activityEntry);
                        } else {
                            manifestConfig.addActivity(activityEntry);
                            String themeValue = xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 2));
                            int identifier = 0;
                            if (!TextUtils.isEmpty(themeValue)) {
                                // resolve the theme resource by the part after the last separator
                                String substring = themeValue.substring(themeValue.lastIndexOf(AdMediator.timer(new byte[]{}, 119)) + 1, themeValue.length());
                                // If the separator is absent, lastIndexOf gives -1 and the +1
                                // makes the substring the whole value. A value ending in the
                                // separator leaves it empty, and the identifier stays 0.
                                if (!TextUtils.isEmpty(substring)) {
                                    // getIdentifier returns 0 when no resource of that name and
                                    // type exists, so setTheme then gets 0, the same as when no
                                    // theme is given.
                                    identifier = context.getResources().getIdentifier(substring, AdMediator.timer(new byte[]{}, 113), StringDecoder3.decode(new byte[]{}, 84));
                                }
                            }
                            activityEntry.setTheme(identifier);
                        }
                        componentBase = activityEntry;
                    } else if (StringDecoder3.decode(new byte[]{}, 22).equals(name)) {
                        // This branch also builds an ActivityEntry, so later filter tags attach to
                        // it even when it was not added to the config.
                        ActivityEntry serviceEntry = new ActivityEntry(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 183)));
                        if (!CommonUtils.getBoolean(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 109)), true)) {
                            manifestConfig.addService(serviceEntry);
                        }
                        componentBase = serviceEntry;
                    } else if (StringDecoder3.decode(new byte[]{}, 165).equals(name)) {
                        ComponentBase componentBase2 = new ComponentBase(xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 124)));
                        if (!CommonUtils.getBoolean(xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 199)), true)) {
                            manifestConfig.addComponent(componentBase2);
                        }
                        componentBase = componentBase2;
                    } else if (StringDecoder3.decode(new byte[]{}, 114).equals(name)) {
                        IntentFilter newFilter = new IntentFilter();
                        // The filter is tracked even when it is not attached, so its action,
                        // category and data children still fill it.
                        if (componentBase instanceof ActivityEntry) {
                            ((ActivityEntry) componentBase).addFilter(newFilter);
                        }
                        intentFilter = newFilter;
                    } else if (AdMediator.timer(new byte[]{}, 228).equals(name)) {
                        intentFilter.addAction(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 8)));
                    } else if (StringDecoder3.decode(new byte[]{}, 109).equals(name)) {
                        intentFilter.addCategory(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 168)));
                    } else if (AdMediator.timer(new byte[]{}, 251).equals(name)) {
                        String scheme = xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 196));
                        if (!TextUtils.isEmpty(scheme)) {
                            // The scheme gets the same placeholder-to-package-name swap as the
                            // component name.
                            intentFilter.addDataScheme(scheme.replace(StringDecoder3.decode(new byte[]{}, 221), context.getPackageName()));
                        }
                        String host = xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 55));
                        if (!TextUtils.isEmpty(host)) {
                            // A null port makes the authority match any port.
                            intentFilter.addDataAuthority(host, null);
                        }
                        String path = xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 15));
                        if (!TextUtils.isEmpty(path)) {
                            // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                            // exactly.
                            intentFilter.addDataPath(path, 0);
                        }
                    } else if (AdMediator.timer(new byte[]{}, 180).equals(name)) {
                        ComponentBase providerEntry = new ComponentBase(xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 214)));
                        manifestConfig.addProvider(providerEntry);
                        componentBase = providerEntry;
                    } else if (StringDecoder3.decode(new byte[]{}, 95).equals(name)) {
                        String attributeValue2 = xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 240));
                        String attributeValue3 = xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 214));
                        // When the name equals this fixed string, the value from the stream is
                        // dropped and a fixed value is stored instead.
                        if (StringDecoder3.decode(new byte[]{}, 122).equals(attributeValue2)) {
                            attributeValue3 = AdMediator.timer(new byte[]{}, 121);
                        }
                        MetaDataItem metaDataItem = new MetaDataItem(attributeValue2, attributeValue3);
                        // After this item, the earlier component is no longer the target for later
                        // filter tags.
                        componentBase = metaDataItem;
                        manifestConfig.addMetaData(metaDataItem);
                    } else if (StringDecoder3.decode(new byte[]{}, 171).equals(name)) {
                        // Permission, feature and library tags follow the same rule: the value is
                        // added only when getBoolean on the checked attribute returns false.
                        if (!CommonUtils.getBoolean(xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 21)), true)) {
                            manifestConfig.addPermission(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 81)));
                        }
                    } else if (StringDecoder3.decode(new byte[]{}, 163).equals(name)) {
                        if (!CommonUtils.getBoolean(xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 239)), true)) {
                            manifestConfig.addFeature(xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 154)));
                        }
                    } else if (AdMediator.timer(new byte[]{}, 173).equals(name) && !CommonUtils.getBoolean(xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 239)), true)) {
                        manifestConfig.addLibrary(xmlPullParser.getAttributeValue(null, AdMediator.timer(new byte[]{}, 1)));
                    }
                }
                // next() moves to the following event; the loop stops at END_DOCUMENT.
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Any exception, including XML errors and the null-filter case, is logged, and the
            // partly filled config is still returned.
            Logger.error(StringDecoder3.decode(new byte[]{}, 129), AdMediator.timer(new byte[]{}, 132), e);
        } finally {
            // The method owns the stream: it is closed on every path, and a failure while closing
            // is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return manifestConfig;
    }
}
