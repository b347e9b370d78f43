/*
 * Stand-in for the crash-reporting kit (obfuscated name) handed to io.a.a.a.f: does nothing.
 */
package com.b.a;

public class h {
}
