/*
 * Gson model of a login or registration answer. Most fields are read-only, while ret, uid, uname
 * and is_account_up can also be set in code.
 */
package com.zennolio.gamesdk.net.model;

/**
 * The session of a logged-in account (XxBaseInfo.gSessionObj); on a failed login, the
 * anti-addiction fields.
 */
public class LoginReturn {
    /**
     * When CallBackAdapter parses the body, ret comes from the same top-level field that chooses
     * between onNext and the error path.
     */
    private int ret;
    private String uid;
    private String uname;
    private String p;
    private String sessionid;
    private String nickName;
    private String headimgurl;
    private String gender;
    private int is_sm_pop;
    private String sm_buttons;
    private String sm_message;
    private int is_account_up;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getP() {
        return p;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getGender() {
        return gender;
    }

    public int getIs_sm_pop() {
        return is_sm_pop;
    }

    public String getSm_buttons() {
        return sm_buttons;
    }

    public String getSm_message() {
        return sm_message;
    }

    /**
     * is_account_up has a setter but no getter, so its value shows up only through toString.
     */
    public void setIs_account_up(int is_account_up) {
        this.is_account_up = is_account_up;
    }

    /**
     * Leaves out p, headimgurl, gender and the sm_ fields, so the p value is not part of this
     * text.
     */
    @Override
    public String toString() {
        return "LoginReturn{ret=" + ret + ", uid=" + uid + ", uname=" + uname + ", sessionid=" + sessionid
                + ", nickName=" + nickName + ", is_sm_pop=" + is_sm_pop + ", is_account_up=" + is_account_up + "}";
    }
}
