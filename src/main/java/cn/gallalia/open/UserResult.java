/*
 * Mutable result of the kind LoginCallback.onFinish receives: a string user id and token, plus age
 * status, real name, ID card and a result code. Getters exist only for the id, the token and the
 * result code. Age status, real name and ID card can be set but cannot be read back through this
 * class.
 */
package cn.gallalia.open;

public class UserResult {
    private String userId;
    private String token;
    private int ageStatus;
    private String realName;
    private String idCard;
    private int resultCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAgeStatus(int ageStatus) {
        this.ageStatus = ageStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
