package com.telrirex.app;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own InetAddressUtils shadow parses an address with InetAddress.getByName, which
 * looks a host name up, so android.net.InetAddresses.isNumericAddress("localhost") is true; on a
 * device it never looks a name up. The OSS client takes a numeric endpoint's Host from a setting
 * the app leaves empty, so this shadow (robolectric.properties) parses address literals only.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class NumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        try {
            return address.matches("\\d+\\.\\d+\\.\\d+\\.\\d+|.*:.*") ? InetAddress.getByName(address) : null;
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
