/*
 * Holds the permission names to check; build keeps the varargs array as given and getPermissions
 * returns that same array.
 */
package com.zennolio.gamesdk.utils.permissions.bean;

/**
 * 要检查的一组权限
 */
public class Permissions {
    private final String[] permissions;

    private Permissions(String[] permissions) {
        this.permissions = permissions;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions);
    }

    public String[] getPermissions() {
        return permissions;
    }
}
