/*
 * DialogFragment that inflates its layout by resource name and loads the img_url argument into the
 * image with Glide. Tapping the image opens act_url through an ACTION_VIEW intent, and both that
 * tap and the close button dismiss the dialog.
 */
package com.zennolio.gamesdk.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 活动弹窗：显示活动图片（参数 img_url），点击图片打开活动页（参数 act_url）
 */
public class EventDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(XxUtils.addRInfo("layout", "xinxin_event_dialog"), container, false);
        ImageView image = view.findViewById(XxUtils.addRInfo("id", "xinxin_event_image"));
        // Arguments must be set before the fragment is shown, or these reads fail.
        Glide.with(getActivity()).load(getArguments().getString("img_url")).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse accepts any string. If no app handles the intent, startActivity throws
                // ActivityNotFoundException and dismiss is not reached.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("act_url"))));
                dismiss();
            }
        });
        view.findViewById(XxUtils.addRInfo("id", "xinxin_event_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
