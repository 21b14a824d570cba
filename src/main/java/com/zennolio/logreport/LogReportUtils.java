/*
 * Sends statistics events through one shared instance: each public method picks an event name and
 * fills value and msg, then report posts a "report" request to the base URL. Register and login
 * reports need a LoginReturn, interval reports a screen code, error reports a numeric code and
 * message.
 */
package com.zennolio.logreport;

import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;

/**
 * Statistics reports: each is one "report" request with its event; answers are ignored.
 */
public class LogReportUtils {
    private static LogReportUtils instance;

    public static LogReportUtils getDefault() {
        if (instance == null) {
            instance = new LogReportUtils();
        }
        return instance;
    }

    public void onRegisterSuccReport(LoginReturn loginReturn) {
        // Value is the user id and msg the user name; login reports do the same.
        report("register", loginReturn.getUid(), loginReturn.getUname());
    }

    public void onLoginReport(LoginReturn loginReturn) {
        report("login", loginReturn.getUid(), loginReturn.getUname());
    }

    /**
     * 界面打点：50 / 90 / 110
     */
    public void onIntervalReport(String code) {
        // Interval reports carry only the code; msg is sent as null.
        report("interval", code, null);
    }

    public void onRegisterErrorReport(int code, String msg) {
        // code + "" gives the decimal text, so error 1002 is sent as "1002".
        report("register_error", code + "", msg);
    }

    private void report(String event, String value, String msg) {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("report")
                .addParams("event", event)
                .addParams("value", value)
                .addParams("msg", msg)
                .build()
                .execute(new CallBackAdapter<Object>(Object.class) {
                    // Empty body: a successful reply changes nothing.
                    @Override
                    protected void onNext(Object o) {
                    }
                });
    }
}
