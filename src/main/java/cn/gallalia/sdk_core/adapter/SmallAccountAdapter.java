/*
 * Backs a list of sub-accounts for an AdapterView. setListData replaces the whole list and asks
 * the view to redraw. getView inflates a row or reuses a recycled one, then fills in the nickname
 * and shows the icon only when the item's is_last value is nonzero. The row layout and view ids
 * are looked up by resource name at runtime through InflaterUtil.
 */
package cn.gallalia.sdk_core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gallalia.sdk_core.entity.UserSmallAccount;
import cn.gallalia.sdk_core.utils.InflaterUtil;

import java.util.ArrayList;
import java.util.List;

public class SmallAccountAdapter extends BaseAdapter {
    private final Context context;
    private static final String TAG = "SmallAccountAdapter";
    private List<UserSmallAccount> listData = new ArrayList<>();

    public SmallAccountAdapter(Context context) {
        this.context = context;
    }

    public void setListData(List<UserSmallAccount> data) {
        // The caller's list is kept as given, so data must not be null: getCount calls size() on
        // it.
        this.listData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public UserSmallAccount getItem(int position) {

        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView and skips inflation, but its child views are still
        // looked up again on each call.
        if (convertView == null) {
            convertView = View.inflate(context, InflaterUtil.getLayout(context, "yxy_item_small_account"), null);
        }
        UserSmallAccount item = listData.get(position);
        TextView itemAccountName = convertView.findViewById(InflaterUtil.getIdByName(context, "id", "small_account"));
        TextView icon = convertView.findViewById(InflaterUtil.getIdByName(context, "id", "icon"));
        itemAccountName.setText(item.getNickname());
        // Only is_last 0 hides the icon; any other value, such as 1 or 2, shows it.
        if(item.getIs_last()==0){
            icon.setVisibility(View.GONE);
        }else{
            icon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
