/*
 * Gson model whose values sit under a top-level data object: a status flag, an image URL and a
 * target URL, all read through getters.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 活动弹窗信息
 */
public class ActivityBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean status;
        private String imageUrl;
        private String url;

        public boolean isStatus() {
            return status;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
