/*
 * List adapter for the floating-ball menu that shows each MenuConfigData as a title and an icon.
 * setListData replaces the list and refreshes the view. getView reuses or inflates a row,
 * resolving layout and view ids by name through InflaterUtil, and sets the title and the built-in
 * switch-account image. If the item has a non-empty icon URL, it downloads the icon on a new
 * thread and posts the bitmap back to the row's ImageView.
 */
package cn.gallalia.sdk_core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gallalia.sdk_core.entity.MenuConfigData;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮球菜单：图标和标题；图标为空（本地的切换账号）时用内置图片
 */
public class FunctionAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount returns 0 before any data is set; setListData assigns the caller's
     * list itself rather than a copy.
     */
    private List<MenuConfigData> listData = new ArrayList<>();

    public FunctionAdapter(Context context) {
        this.context = context;
    }

    public void setListData(List<MenuConfigData> data) {
        this.listData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public MenuConfigData getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row order and not the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, InflaterUtil.getLayout(context, "yxy_item_function"), null);
        }
        MenuConfigData item = listData.get(position);
        final ImageView icon = convertView.findViewById(InflaterUtil.getControl(context, "function_icon"));
        TextView title = convertView.findViewById(InflaterUtil.getControl(context, "function_title"));
        title.setText(item.getTitle());
        // The default image is set on every bind, so a reused row shows it instead of a previous
        // item's icon while a download runs. It stays when the URL is empty or the download yields
        // null.
        icon.setImageResource(InflaterUtil.getMipmap(context, "yxy_switch_account"));
        final String url = item.getIcon();
        if (url != null && !url.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = SystemUtils.getBitmap(url);
                    if (bitmap != null) {
                        // View.post runs the update on the main thread, since views may only be
                        // changed from that thread.
                        icon.post(new Runnable() {
                            @Override
                            public void run() {
                                icon.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }).start();
        }
        return convertView;
    }
}
