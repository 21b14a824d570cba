package com.zennolio.gamesdk.net.service;

import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;

public class SystemService {
    private static SystemService instance;

    public static SystemService getInstance() {
        if (instance == null) {
            instance = new SystemService();
        }
        return instance;
    }

    /**
     * Sends an error to the server; the request runs off the calling thread and its answer is ignored.
     */
    public void upErrorToServerThread(String tag, String msg) {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("uperror")
                .addParams("tag", tag)
                .addParams("msg", msg)
                .build()
                .execute(new CallBackAdapter<Object>(Object.class) {
                    @Override
                    protected void onNext(Object o) {
                    }
                });
    }
}
