package com.ds.server;

/**
 * What a client connected with: the connected user's person id.
 */
public class ConnectInfo {

    private final String userID;

    /**
     * Stored as given; the id is not checked against any org data here.
     */
    public ConnectInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
