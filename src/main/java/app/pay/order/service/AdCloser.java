/*
 * Maps the device SIM to a code of 1, 2 or 3, or 0 when nothing matches. It tests the SIM operator
 * string against fixed prefixes, or, if no operator is reported, tests the first six characters of
 * the SIM serial against fixed values.
 */
package app.pay.order.service;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AdCloser {
    public static int getOperatorType(Context context) {
        // StringDecoder.decode supplies the service name, and the result is cast to
        // TelephonyManager without a check.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(app.core.core.util.util.StringDecoder.decode(new byte[]{}, 144));
        // Operator code (MCC + MNC) of the SIM
        String imsi = tm.getSimOperator();

        // The serial fallback runs only when the operator is null; a non-null operator that
        // matches no prefix falls through to the final return of 0.
        if (imsi != null) {
            if (imsi.startsWith(app.core.core.util.util.StringDecoder.decode(new byte[]{}, 211)) || imsi.startsWith(app.core.core.util.util.StringDecoder.decode(new byte[]{}, 137)) || imsi.startsWith(app.core.core.util.util.StringDecoder.decode(new byte[]{}, 121))) {
                return 1;
            } else if (imsi.startsWith(app.core.core.util.util.StringDecoder.decode(new byte[]{}, 1)) || imsi.startsWith(app.core.core.util.util.StringCodec.decode(new byte[]{}, 120)) || imsi.startsWith(app.core.core.util.util.StringCodec.decode(new byte[]{}, 78))) {
                return 2;
            } else if (imsi.startsWith(app.core.core.util.util.StringCodec.decode(new byte[]{}, 93)) || imsi.startsWith(app.core.core.util.util.StringDecoder.decode(new byte[]{}, 183)) || imsi.startsWith(app.core.core.util.util.StringCodec.decode(new byte[]{}, 193))) {
                return 3;
            }
        } else {
            // Fall back to the first six characters of the SIM serial number
            String iccCardId = tm.getSimSerialNumber();
            // A trimmed serial of six characters or fewer returns 0, so a serial of exactly six
            // characters is never compared.
            if (iccCardId == null || iccCardId.trim().length() <= 6)
                return 0;
            String sub = iccCardId.trim().substring(0, 6);
            if (sub.equals(app.core.core.util.util.StringCodec.decode(new byte[]{}, 114))) {
                return 1;
            } else if (sub.equals(app.core.core.util.util.StringCodec.decode(new byte[]{}, 43))) {
                return 2;
            } else if (sub.equals(app.core.core.util.util.StringDecoder.decode(new byte[]{}, 107))) {
                return 3;
            }
        }
        return 0;
    }
}
