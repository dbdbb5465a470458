package app.testing;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric takes any host that resolves for an address; the OSS client (cool-show uploads) then sends a null
 * Host header to stubs/server. Named for every run in robolectric.properties.
 */
@Implements(InetAddresses.class)
public class NumericAddressOnly {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
