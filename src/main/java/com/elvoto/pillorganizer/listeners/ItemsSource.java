/*
 * Supplies a raw, untyped List of items to the caller.
 */
package com.elvoto.pillorganizer.listeners;

import java.util.List;

public interface ItemsSource {
    public List getItems();
}
