/*
 * Receives the scanned result string once a scan finishes.
 */
package com.mitanix.scancode.api;

public interface ScanResultCallback {
    void scanFinish(String result);
}
