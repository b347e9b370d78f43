/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elvoto.pillorganizer.screens;

class EmptyHolder {
}
