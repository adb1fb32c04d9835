package com.obranor.netbargmerchants.model;

/**
 * The signed-in merchant.
 */
public class UserProfile {

    private final String id, name, email;

    public UserProfile(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
