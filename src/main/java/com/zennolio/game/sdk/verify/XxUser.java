/*
 * Holds a user's identity, token and account flags, all set by the constructor. Three more fields,
 * extendParameters, type and suc, change only through their setters. Getters expose just the user
 * id, username, token and suc, while toString prints every field.
 */
package com.zennolio.game.sdk.verify;

/**
 * The logged-in user handed to the game's UserListener.
 */
public class XxUser {
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;
    private int bindPhone;
    private int adult;
    private String extendParameters;
    private String type;
    /**
     * Starts as true, so a user counts as successful unless setSuc(false) is called afterwards.
     */
    private boolean suc = true;

    public XxUser(int userID, String sdkUserID, String username, String sdkUsername, String token, String extension, int bindPhone, int adult) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
        this.bindPhone = bindPhone;
        this.adult = adult;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public void setExtendParameters(String extendParameters) {
        this.extendParameters = extendParameters;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Every field is printed, the token included; extendParameters and type print as null
        // until their setters have run.
        return "XxUser{userID=" + userID + ", sdkUserID=" + sdkUserID + ", username=" + username + ", sdkUsername=" + sdkUsername
                + ", token=" + token + ", extension=" + extension + ", bindPhone=" + bindPhone + ", adult=" + adult
                + ", extendParameters=" + extendParameters + ", type=" + type + ", suc=" + suc + "}";
    }
}
