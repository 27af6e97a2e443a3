package com.lorsanex.xinhua_ko.utils;

/**
 * The signed-in user. Nothing in the app signs in, so there is never one.
 */
public class UserSessionManager {
    private static final UserSessionManager INSTANCE = new UserSessionManager();

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return null;
    }

    public interface UserInfo {
        String getUserUuid();
    }
}
