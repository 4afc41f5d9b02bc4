// Stand-in for one phone vendor's device-identifier service (a system app's ContentProvider/Binder on that
// vendor's phones, not present here): it answers "no id".
package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;

public final class VendorProviderG extends IdProvider {
    public VendorProviderG(Context context) {
    }
}
