/*
 * Holds the schema version, 7, that LegacyDosingReader uses when it opens the legacy SQLite file.
 */
package com.elvoto.pillorganizer.db;

public interface DbConstants {
    public static final Integer version = 7;
}
