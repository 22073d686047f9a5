/*
 * Stand-in for Flipper's network plugin (the Flipper debugging desktop bridge is not served): there
 * is no desktop to report to, so it holds nothing.
 */
package com.facebook.flipper.plugins.network;

public class NetworkFlipperPlugin {
}
