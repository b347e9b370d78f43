/*
 * Declares an empty final class with no members or behaviour.
 */
package com.elvoto.pillorganizer;

public final class Empty { }
