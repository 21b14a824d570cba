/*
 * One entry of the list that SmallListProcess parses from the small_list response, filled by Gson
 * and read-only.
 */
package cn.gallalia.sdk_core.entity;

/** 小号列表的一项 */
public class UserSmallAccount {
    private int small_id;
    private String nickname;
    private int is_last;

    public int getSmall_id() {
        return small_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIs_last() {
        return is_last;
    }
}
