/*
 * Fragment base that inflates a layout and calls initViews, then setListeners. It defers initData
 * and loadData to the first onResume after each view creation.
 */
package com.seldafen.haitao.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class NewLazyFragment extends Fragment implements View.OnClickListener {
    protected Context context;
    private View rootView;
    private ProgressDialog mProgressDialog;
    private boolean isFirstLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is the host activity, taken in onCreate and used for inflation.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout_ attributes are not applied
        // against the container.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);

        initViews();
        setListeners();
        return rootView;
    }

    /**
     * 设置根布局资源id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected void initViews() {

    }

    /**
     * 设置监听，在 initViews 之后
     */
    protected void setListeners() {

    }

    protected void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    protected void loadData() {

    }

    @Override
    public void onClick(View view) {

    }

    public <T extends View> T findView(@IdRes int viewId) {
        return findViewById(viewId);

    }

    public <T extends View> T findViewById(@IdRes int viewId) {
        // Null before onCreateView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(viewId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag makes the next onResume after the view is recreated run initData and
        // loadData again.
        isFirstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per view; later resumes skip both calls until onDestroyView resets the flag.
        if (isFirstLoad) {
            initData();
            loadData();
            isFirstLoad = false;
        }
    }

}
