/*
 * Menu reply whose list defaults to empty, so the getter returns an empty list rather than null
 * when nothing fills it.
 */
package cn.gallalia.sdk_core.entity;

import java.util.ArrayList;
import java.util.List;

/** 悬浮球菜单接口返回 */
public class FuncationSucess {
    private List<MenuConfigData> funcationList = new ArrayList<>();

    public List<MenuConfigData> getFuncationList() {
        return funcationList;
    }
}
