/*
 * Requests the float-ball menu for the main account and parses the data object into
 * FuncationSucess.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.FuncationSucess;

/** 悬浮球菜单 */
public class FuncationProcess extends BaseProcess {
    public FuncationProcess(Context context) {
        super(context, "menu", FuncationSucess.class);
        putUser();
    }
}
