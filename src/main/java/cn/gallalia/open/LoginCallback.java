/*
 * Callback handed a UserResult when a login attempt finishes.
 */
package cn.gallalia.open;

public interface LoginCallback {
    void onFinish(UserResult result);
}
