/*
 * Gates an action on account state. Without a login it starts the login flow; otherwise it fetches
 * closure info from the server. Any non-null closure entity is treated as a closed account, so a
 * toast is shown and the flow stops. Next, stored preference flags may send the user to a profile
 * verification screen, carrying forwardType. Only when neither case applies is the listener told
 * of success, so set it before calling requestClosureInfo.
 */
package com.seldafen.haitao.tab.mine.model;

import android.content.Context;
import android.content.Intent;

import com.seldafen.haitao.act.usercenter.UserInfoVerifyActivity;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.DateTools;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.Utils;

public class ClosureHelper {

    private int forwardType = 0;

    private Context context;
    private ClosureListener listener;


    public ClosureHelper(Context context, int type) {
        this.forwardType=type;
        this.context=context;
    }
    public void setClosureListener(ClosureListener listener){
        this.listener = listener;
    }


    public void requestClosureInfo() {
        if (!AppGlobal.getInstance().isLogin()) {
            OneLoginUtils.getInstance().checkJiYanLogin(context);
        } else {
            HttpUtil.get(IDs.M_CLOSURE_INFO, new BaseResponse<ClosureEntity>(null, false, false, true) {
                @Override
                public void success(ClosureEntity closureEntity) {
                    if (getClosureStatus(closureEntity))
                        return;
                    if (goToNext(context))
                        return;
                    if(listener!=null)
                        listener.onClosureSuccess(closureEntity);
                }

                @Override
                public void failure(int code, String errorMessage, Throwable e) {
                    CustomToast.toastShort(errorMessage);
                }
            });
        }
    }

    /**
     * Returns true after starting UserInfoVerifyActivity when either stored flag asks for an
     * avatar or nickname edit; the flags tell that screen which fields to show.
     */
    private boolean goToNext(Context context) {
        boolean isNeedEditAvatar = SharedPrefsUtil.getValue("isNeedEditAvatar", false);
        boolean isNeedEditNickName = SharedPrefsUtil.getValue("isNeedEditNickName", false);
        if (isNeedEditNickName || isNeedEditAvatar) {
            Intent intent = new Intent(context, UserInfoVerifyActivity.class);
            intent.putExtra("forwardType", this.forwardType);
            intent.putExtra("isShowIcon", isNeedEditAvatar);
            intent.putExtra("isShowUserName", isNeedEditNickName);
            ActManager.instance().forwardActivity(context, intent);
            return true;
        }
        return false;
    }

    private boolean getClosureStatus(final ClosureEntity closureEntity) {
        if (closureEntity == null) return false;
        // With no end time, the toast omits the unlock date; otherwise it shows the end time
        // formatted as yyyy-MM-dd.
        if (Utils.isNull(closureEntity.getEndTime() + ""))
            CustomToast.toastShort("抱歉，您的账户处于封禁状态，无法发帖、评论");
        else {
            CustomToast.toastShort("抱歉，您的账户目前处于封禁状态，无法发帖、评论," + DateTools.dateFormat("yyyy-MM-dd", closureEntity.getEndTime()) + "后解禁");
        }
        // Any non-null entity returns true, which stops requestClosureInfo before the profile
        // check and the listener callback.
        return true;
    }

    public interface ClosureListener{
        void onClosureSuccess(ClosureEntity closureEntity);
    }


}
