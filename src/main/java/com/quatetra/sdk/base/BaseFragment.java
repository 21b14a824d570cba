/*
 * Fragment base that inflates its layout by name and finds a callback among its hosts.
 */
package com.quatetra.sdk.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatetra.common.util.ResourceUtils;

/**
 * Fragment 基类：按名字加载布局，向宿主查找回调
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getLayoutName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(ResourceUtils.getLayout(inflater.getContext(), getLayoutName()), container, false);
    }

    /**
     * 依次在父 Fragment、目标 Fragment、Activity 中查找实现了该类型的回调，都没有时返回 null
     */
    public <T> T getCallback(Class<T> type) {
        // Checked in array order. A null host, such as a missing parent fragment, fails isInstance
        // and is skipped. For example, an Activity implementing the type wins only when neither
        // fragment does.
        Object[] hosts = {getParentFragment(), getTargetFragment(), getActivity()};
        for (Object host : hosts) {
            if (type.isInstance(host)) {
                return type.cast(host);
            }
        }
        return null;
    }
}
