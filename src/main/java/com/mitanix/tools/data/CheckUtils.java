/*
 * Checks whether a string has the link form the SDK accepts.
 */
package com.mitanix.tools.data;

public class CheckUtils {

    /**
     * A usable link is an http or https URL with a host, e.g. "https://a.com/Config".
     */
    public static boolean checkLink(String link) {
        return link != null && link.matches("https?://[^/\\s]+\\S*");
    }
}
