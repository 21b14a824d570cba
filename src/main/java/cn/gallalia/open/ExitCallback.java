/*
 * Callback receiving an ExitResult once the exit flow has finished.
 */
package cn.gallalia.open;

public interface ExitCallback {
    void onExitFinish(ExitResult result);
}
