/*
 * Keeps the saved-account list as a JSON array in a single file, reading and rewriting the whole
 * file on each change. Adding an account first deletes entries with that name, then rereads the
 * file and appends, so a name that was already saved moves to the end instead of repeating.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.net.model.LoginInfo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 登录过的账号记录，存在SD卡的应用目录里，按登录先后排列（最后一条是最近登录的）
 */
public class LoginInfoUtils {
    private static final String FILE_NAME = "xinxin_accounts.json";

    private static File getFile() {
        Context context = XXSDKContext.getContext();
        File dir = context.getExternalFilesDir(null);
        // Falls back to internal storage when getExternalFilesDir returns null, as it does when
        // external storage is unavailable.
        return new File(dir == null ? context.getFilesDir() : dir, FILE_NAME);
    }

    public static List<LoginInfo> getLoginInfoFormSDCard() {
        List<LoginInfo> list = null;
        File file = getFile();
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                list = new Gson().fromJson(reader, new TypeToken<List<LoginInfo>>() {
                }.getType());
            } catch (Exception e) {
                LogUtil.e("读取账号记录失败:" + e.getMessage());
            }
        }
        // Callers get a list, never null, even when the file is absent, empty or unparsable.
        return list == null ? new ArrayList<LoginInfo>() : list;
    }

    /**
     * Returns null for a null or empty list, and otherwise the final element.
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    public static void delAccountFormSDCard(String uname) {
        List<LoginInfo> list = getLoginInfoFormSDCard();
        for (Iterator<LoginInfo> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getU().equals(uname)) {
                // Removes every match, not only the first; removing through the iterator lets the
                // list shrink during the loop.
                it.remove();
            }
        }
        // Rewrites the file even when nothing was removed.
        save(list);
    }

    /**
     * 记为最近登录的账号；savePsd 为 false 时不保存密码
     */
    public static void addLoginInfoToSDCard(Context context, String uname, String psd, boolean savePsd) {
        delAccountFormSDCard(uname);
        // The list is read again from the file after the delete instead of being reused.
        List<LoginInfo> list = getLoginInfoFormSDCard();
        list.add(new LoginInfo(uname, savePsd ? psd : ""));
        save(list);
    }

    private static void save(List<LoginInfo> list) {
        // FileWriter truncates the file before writing, and a failure is only logged, so callers
        // cannot tell that the save failed.
        try (Writer writer = new FileWriter(getFile())) {
            new Gson().toJson(list, writer);
        } catch (Exception e) {
            LogUtil.e("保存账号记录失败:" + e.getMessage());
        }
    }
}
