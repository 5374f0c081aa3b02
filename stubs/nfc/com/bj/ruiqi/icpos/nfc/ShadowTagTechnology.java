// Stand-in for the NFC reader (a device), for tests under Robolectric only: a shadow of the tag
// technologies' common base (NfcA's connect and close), which there have no tag service. A tag
// delivered by intent then reaches the scan screens' code, which reads its id from the Tag.
package com.bj.ruiqi.icpos.nfc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
public class ShadowTagTechnology {

    @Implementation
    protected void connect() {
    }

    @Implementation
    protected void close() {
    }
}
