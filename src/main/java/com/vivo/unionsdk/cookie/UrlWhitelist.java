/*
 * Decides whether a URL's host belongs to a trusted domain. The one-argument isTrustedUrl accepts
 * only two fixed prefixes, supplies two fixed domains and converts any exception into false. The
 * two-argument form checks its own prefix and replaces the characters listed in charMap so that
 * java.net.URI can parse the URL. It then compares the prefixed host against each prefixed domain
 * by suffix match.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import protect.strings.core.decoder.impl.AdMediator;
import protect.strings.core.decoder.impl.StringDecoder3;

public final class UrlWhitelist {
    /**
     * Filled once in the static block and only read afterwards; each listed character is replaced
     * with its mapped text.
     */
    private static final HashMap<Character, String> charMap;

    static {
        charMap = new HashMap<Character, String>();
        charMap.put(Character.valueOf('|'), AdMediator.decode(new byte[]{}, 247));
        charMap.put(Character.valueOf('>'), AdMediator.decode(new byte[]{}, 21));
        charMap.put(Character.valueOf('<'), StringDecoder3.decode(new byte[]{}, 15));
        charMap.put(Character.valueOf('%'), AdMediator.decode(new byte[]{}, 173));
        charMap.put(Character.valueOf('{'), AdMediator.decode(new byte[]{}, 222));
        charMap.put(Character.valueOf('}'), AdMediator.decode(new byte[]{}, 192));
        charMap.put(Character.valueOf('^'), AdMediator.decode(new byte[]{}, 182));
        charMap.put(Character.valueOf('`'), StringDecoder3.decode(new byte[]{}, 10));
        charMap.put(Character.valueOf(' '), AdMediator.decode(new byte[]{}, 165));
        charMap.put(Character.valueOf('\"'), StringDecoder3.decode(new byte[]{}, 101));
    }

    // Replaces every character found in charMap with its mapped text before URI parsing
    private static String replaceEscapes(String urlAddress) {
        StringBuilder sb = new StringBuilder();
        for (char item : urlAddress.toCharArray()) {
            if (charMap.containsKey(Character.valueOf(item))) {
                sb.append(charMap.get(Character.valueOf(item)));
            } else {
                sb.append(item);
            }
        }
        return sb.toString();
    }


    /**
     * A null or empty URL, or one without either prefix, returns false without any parsing.
     */
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(AdMediator.decode(new byte[]{}, 176)) || url.startsWith(AdMediator.decode(new byte[]{}, 25))) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(AdMediator.decode(new byte[]{}, 84));
            arrayList.add(AdMediator.decode(new byte[]{}, 188));
            try {
                return isTrustedUrl(url, arrayList);
            } catch (Exception e) {
                Logger.error(AdMediator.decode(new byte[]{}, 214), StringDecoder3.decode(new byte[]{}, 5), e);
                return false;
            }
        }
        return false;
    }


    // Accepts the URL when its prefixed host ends with one of the prefixed trusted domains
    public static boolean isTrustedUrl(String url, ArrayList<String> trustedDomains) throws URISyntaxException {
        // Any URL without this prefix is rejected before escaping or parsing.
        if (!url.startsWith(StringDecoder3.decode(new byte[]{}, 114))) {
            return false;
        }

        String url2 = replaceEscapes(url);

        // Characters left invalid after replaceEscapes make this constructor throw
        // URISyntaxException, which propagates to the caller.
        URI uriFromUrl = new URI(url2);
        String host = uriFromUrl.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String formatUrl = AdMediator.decode(new byte[]{}, 64) + host;
        Iterator it = trustedDomains.iterator();
        while (it.hasNext()) {
            String domain = (String) it.next();
            // Each domain without one decoded prefix gets another decoded string prepended, so it
            // is compared in the same shape as formatUrl.
            if (!domain.startsWith(StringDecoder3.decode(new byte[]{}, 128))) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder3.decode(new byte[]{}, 42));
                stringBuilder.append(domain);
                domain = stringBuilder.toString();
            }
            if (formatUrl.endsWith(domain)) {
                // A domain shorter than two characters after prefixing never makes the URL
                // trusted.
                if (domain.length() >= 2) {
                    return true;
                }
            }
        }
        // Reached when no domain matches, including when trustedDomains is empty.
        return false;
    }
}
