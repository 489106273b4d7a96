/*
 * Gives pay plugins one entry point, pay, which takes a PayParams.
 */
package com.mitanix.sdk;

/**
 * Base class for pay plugins.
 */
public abstract class IPay {

    public abstract void pay(PayParams params);
}
