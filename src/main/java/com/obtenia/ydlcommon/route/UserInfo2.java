package com.obtenia.ydlcommon.route;

/**
 * The logged-in user as the base library sees it: id and access token (sent with every request),
 * the IM password, the nick name and the avatar URL.
 */
public class UserInfo2 {
    private final String userId;
    private final String token;
    private final String imPassword;
    private final String name;
    private final String avatar;

    public UserInfo2(String userId, String token, String imPassword, String name, String avatar) {
        this.userId = userId;
        this.token = token;
        this.imPassword = imPassword;
        this.name = name;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getImPassword() {
        return imPassword;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "UserInfo2{userId=" + userId + ", name=" + name + "}";
    }
}
