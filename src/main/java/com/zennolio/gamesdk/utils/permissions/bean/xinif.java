package com.zennolio.gamesdk.utils.permissions.bean;

/**
 * 要检查的一组权限
 */
public class xinif {
    private final String[] permissions;

    private xinif(String[] permissions) {
        this.permissions = permissions;
    }

    public static xinif xindo(String... permissions) {
        return new xinif(permissions);
    }

    public String[] getPermissions() {
        return permissions;
    }
}
