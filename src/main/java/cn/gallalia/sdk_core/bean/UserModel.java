/*
 * Lazily created singleton holding the signed-in main account and the chosen small account's id
 * and token. The main account fields are id, token, username, age status, real name, ID card and
 * head image. Other code writes them through the setters and reads them back; nothing here
 * validates or resets them, and the head image has a setter but no getter.
 */
package cn.gallalia.sdk_core.bean;

/**
 * 当前登录的主账号和所选小号
 */
public class UserModel {
    private static UserModel instance;
    /**
     * Numeric id that is zero until set; ageStatus and smallId also start at zero, and the String
     * fields start at null.
     */
    private int userId;
    private String token;
    private String username;
    private int ageStatus;
    private String idCard;
    private String realName;
    private String headImg;
    /**
     * Zero until setSmallId is called; it pairs with smallToken for the selected small account.
     */
    private int smallId;
    private String smallToken;

    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the shared instance.
     */
    private UserModel() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public void setAgeStatus(int ageStatus) {
        this.ageStatus = ageStatus;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getSmallId() {
        return smallId;
    }

    public void setSmallId(int smallId) {
        this.smallId = smallId;
    }

    public String getSmallToken() {
        return smallToken;
    }

    public void setSmallToken(String smallToken) {
        this.smallToken = smallToken;
    }
}
