/*
 * Stand-in for the Tencent hawk (TGPA) vendor layer: the game's callback type that K holds.
 */
package com.tencent.hawk.bridge;

public interface I {
}
