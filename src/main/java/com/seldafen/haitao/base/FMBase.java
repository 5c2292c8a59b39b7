/*
 * Fragment base that inflates the subclass's layout, reports page start and end to Umeng
 * analytics, and owns one progress dialog. The root view is kept from onCreateView until
 * onDestroyView, and findView searches only inside it. initData runs once the activity is created,
 * and onDestroyView dismisses and releases the dialog along with the root view.
 */
package com.seldafen.haitao.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.dialog.DialogTools;

/**
 * 片段基类
 */
public abstract class FMBase extends Fragment implements View.OnClickListener {
    private View rootView;
    protected boolean viewDestroyed = false;
    private AlertDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDestroyed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the class name of the context held by AppGlobal, not the name of this
        // fragment.
        MobclickAgent.onPageStart(AppGlobal.getInstance().getContext().getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AppGlobal.getInstance().getContext().getClass().getName());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of 0 falls back to the shared template page, which is inflated without a
        // parent.
        if (layoutId == 0) {
            rootView = inflater.inflate(R.layout.app_fm_template_page, null);
        } else {
            rootView = inflater.inflate(layoutId, container, false);
        }
        return rootView;

    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        // Also hides the progress dialog managed by DialogTools, in addition to this fragment's
        // own dialog.
        DialogTools.instance().hideProgressDialog();
        // Set here and reset in onCreate; subclasses can check it before touching views.
        viewDestroyed = true;
        rootView = null;
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    protected abstract int getLayoutId();

    protected void initData() {

    }

    public <T extends View> T findView(@IdRes int viewId) {
        return findViewById(viewId);

    }

    public <T extends View> T findViewById(@IdRes int viewId) {
        // Returns null before onCreateView and after onDestroyView, so callers must check the
        // result.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {

    }

    protected void setClickListeners(@IdRes int... ids) {
        for (int id : ids) {
            View view = findView(id);
            // Ids with no matching view are skipped, while the View... overload below needs
            // non-null views.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void initProcessDialog(BaseDelegate.DialogType dialogType) {
        // Any earlier dialog is dismissed first, and no new one is built while the activity is
        // missing or finishing.
        if (progressDialog != null) progressDialog.dismiss();
        if (getActivity() == null || getActivity().isFinishing()) return;
        progressDialog = BaseDelegate.initAlertDialog(dialogType, getActivity(), R.style.ProgressDialog);
    }


    /**
     * 本层需要进行弹层的显示隐藏控制
     * 各子类无需处理，直接调用该方法处理
     */
    public void showProgressDialog() {
        // Defaults to the three-point dialog when none exists, and does nothing if the dialog is
        // already showing.
        if (progressDialog == null)
            initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
        else {
            if (progressDialog.isShowing()) return;
        }
        // no dialog is created while the activity is gone or finishing
        if (progressDialog != null) {
            progressDialog.show();
        }

    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    protected boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
