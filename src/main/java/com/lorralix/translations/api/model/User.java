/*
 * Immutable holder for a user name and a first and last name, each set once by the constructor and
 * exposed only through getters; nothing here rejects null.
 */
package com.lorralix.translations.api.model;

/**
 * A translator's account.
 */
public final class User {
    private final String username;
    private final String firstName;
    private final String lastName;

    public User(String username, String firstName, String lastName) {
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getUsername() { return username; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }
}
