/*
 * Stand-in for the Tencent hawk (TGPA) vendor layer's callback type constants.
 */
package com.tencent.hawk.bridge;

public class L {
    public static final int b = 1;
}
