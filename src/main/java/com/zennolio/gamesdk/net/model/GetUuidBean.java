/*
 * Wraps a JSON data array as a list of LoginInfo records.
 */
package com.zennolio.gamesdk.net.model;

import java.util.List;

public class GetUuidBean {
    private List<LoginInfo> data;

    public List<LoginInfo> getData() {
        return data;
    }
}
