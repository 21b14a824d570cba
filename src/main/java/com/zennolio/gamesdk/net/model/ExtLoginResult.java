/*
 * Read-only Gson model: no constructor or setters are declared, so deserialization is the only way
 * these fields get values.
 */
package com.zennolio.gamesdk.net.model;

/**
 * The ext-login answer: the SDK user for a channel user.
 */
public class ExtLoginResult {
    private int ret;
    private String userID;
    private String thirdUserID;
    private String username;
    private String thirdUsername;
    private String token;
    private String extension;
    /**
     * bindPhone and adult are plain ints, so when a key is absent from the JSON, Gson leaves the
     * field at 0.
     */
    private int bindPhone;
    private int adult;

    public int getRet() {
        return ret;
    }

    public String getUserID() {
        return userID;
    }

    public String getThirdUserID() {
        return thirdUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getThirdUsername() {
        return thirdUsername;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public int getAdult() {
        return adult;
    }
}
