/*
 * Checks an identity-number string and returns a result string picked from decoded constants, not
 * a boolean. validateId first turns the input into a body, then runs a fixed chain of checks and
 * returns at the first one that fails. The checks are: a pattern match on the body, the date's
 * shape, age and future-date limits, month and day bounds, a region-prefix lookup in the table
 * from createCodeMap, and finally a weighted check character. isValidDate and hasSeventeenDigits
 * are whole-string regex tests called from validateId, and no state is kept between calls.
 */
package app.ui.dialog.util;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class IdCardValidator {

    /**
     * Builds a fresh table of 35 put calls each time it is called. validateId only tests whether
     * the first two body characters are a key, so the values are never read there.
     */
    public static Hashtable createCodeMap() {
        Hashtable hashtable = new Hashtable();
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 238), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 43));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 35), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 61));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 253), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 122));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 112), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 225));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 29), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 60));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 252), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 0));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 107), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 32));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 144), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 248));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 91), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 205));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 246), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 226));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 42), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 189));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 4), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 5));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 68), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 104));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 28), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 105));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 131), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 70));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 147), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 233));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 136), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 203));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 79), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 28));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 46), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 142));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 90), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 221));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 209), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 109));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 89), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 154));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 125), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 64));
        // Hashtable overwrites the value when a key repeats. So decode calls repeated with the
        // same arguments, as here and with StringDecoder2 key 46, add no new key if they yield the
        // same string.
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 107), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 10));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 151), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 33));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 122), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 222));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 46), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 23));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 117), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 143));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 111), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 6));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 59), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 144));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 240), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 7));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 160), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 121));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 117), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 184));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 231), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 7));
        hashtable.put(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 163), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 138));
        return hashtable;
    }

    /**
     * Returns true only when the whole string matches the decoded pattern, because matches()
     * anchors at both ends. The pattern is compiled again on every call. validateId passes in the
     * year, month and day joined by two decoded separators.
     */
    public static boolean isValidDate(String str) {
        if (Pattern.compile(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 148)).matcher(str).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Returns one of several decoded result strings, and which one comes back tells the outcome.
     * checkCodes holds 11 entries, one for each remainder of a sum modulo 11. weights holds 17
     * entries, one for each body character the loop reads.
     */
    public static String validateId(String str) {
        String checkCode0 = app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 34);
        String checkCode1 = app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 242);
        String checkCode2 = app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 200);
        String checkCode3 = app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 229);
        String checkCode4 = app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 252);
        String checkCode5 = app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 179);
        String checkCode6 = app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 21);
        String checkCode7 = app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 188);
        String checkCode8 = app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 123);
        String checkCode9 = app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 140);
        String checkCode10 = app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 79);
        String[] checkCodes = {checkCode0, checkCode1, checkCode2, checkCode3, checkCode4, checkCode5, checkCode6, checkCode7, checkCode8, checkCode9, checkCode10};
        String[] weights = {app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 64), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 152), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 36), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 75), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 255), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 79), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 224), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 172), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 30), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 51), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 110), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 126), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 29), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 21), app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 254), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 247), app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 134)};
        try {
            // Only 15- and 18-character inputs go further, and every other length, including
            // empty, returns here. A null str throws NullPointerException, which the catch at the
            // end turns into its own result.
            if (str.length() != 15 && str.length() != 18) {
                return app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 46);
            }
            // Builds the body that the later checks index into. An 18-character input drops its
            // last character. A 15-character input keeps characters 0–5, then adds the decoded
            // insert, then characters 6–14. The final empty-string branch is never reached,
            // because the length guard has already ruled out other lengths.
            String body = str.length() == 18 ? str.substring(0, 17) : str.length() == 15 ? str.substring(0, 6) + app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 10) + str.substring(6, 15) : "";
            // The body must fully match the hasSeventeenDigits pattern. The loop below also needs
            // at least 17 body characters, each a decimal digit; otherwise parseInt or charAt
            // throws into the catch.
            if (!hasSeventeenDigits(body)) {
                return app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 143);
            }
            // Fixed positions in the body: characters 6–9 are the year, 10–11 the month and 12–13
            // the day.
            String year = body.substring(6, 10);
            String month = body.substring(10, 12);
            String day = body.substring(12, 14);
            // Checks only the shape of the joined date; the numeric ranges are tested further
            // down.
            if (!isValidDate(year + app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 204) + month + app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 150) + day)) {
                return app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 155);
            }
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            // get(1) is Calendar.YEAR, so a year more than 150 below the current one fails. A date
            // after the current instant also fails, because it makes the time difference negative.
            // SimpleDateFormat is lenient by default, so a month such as 13 rolls into the next
            // year instead of failing. A parse that does fail throws ParseException into the
            // catch.
            if (gregorianCalendar.get(1) - Integer.parseInt(year) > 150 || gregorianCalendar.getTime().getTime() - new SimpleDateFormat(app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 209)).parse(year + app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 14) + month + app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 130) + day).getTime() < 0) {
                return app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 147);
            }
            // These explicit bounds are needed because the lenient parse above accepts
            // out-of-range parts. The day bound is 1–31 whatever the month.
            if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
                return app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 18);
            }
            if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                return app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 228);
            }
            // The first two body characters must be a key in the region table, which is rebuilt on
            // this call.
            if (createCodeMap().get(body.substring(0, 2)) == null) {
                return app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 88);
            }
            // weighted digit sum of the first 17 characters picks the check character
            int sum = 0;
            // Each weight string is parsed again on every pass, and each body digit is multiplied
            // by the weight at the same index.
            for (int index = 0; index < 17; index++) {
                sum += Integer.parseInt(String.valueOf(body.charAt(index))) * Integer.parseInt(weights[index]);
            }
            // The check character is the checkCodes entry at index sum % 11. For example, a sum of
            // 145 picks index 2, because 145 = 11 × 13 + 2.
            String expected = body + checkCodes[sum % 11];
            // A 15-character input returns here with no comparison at all. An 18-character input
            // returns here only when it equals expected exactly.
            if (str.length() != 18 || expected.equals(str)) {
                return app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 25);
            }
            // Reached only for an 18-character input whose full text differs from the body plus
            // the computed check character.
            return app.Outer.Outer.Inner.Inner.StringDecoder3.decode(new byte[]{}, 136);
        } catch (Exception e) {
            e.printStackTrace();
            return app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 25);
        }
    }

    /**
     * Tests the whole string against a decoded pattern. validateId uses it to screen the body
     * before taking the fixed-position substrings and running the digit loop.
     */
    public static boolean hasSeventeenDigits(String str) {
        if (Pattern.compile(app.Outer.Outer.Inner.Inner.StringDecoder2.decode(new byte[]{}, 4)).matcher(str).matches()) {
            return true;
        }
        return false;
    }
}
