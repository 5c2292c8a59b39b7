/*
 * Drives the home list screen with three independent HttpUtil requests, each answered through a
 * BaseResponse callback. The web-condition text goes to Utils, the message list goes to the view
 * only for logged-in users, and the home data drives both the refresh state and the list content.
 * None reads another's result, so they can be called in any order.
 */
package com.seldafen.haitao.tab.home.homelist

import android.util.ArrayMap

import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.base.BasePresenter
import com.seldafen.haitao.customview.CustomToast
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.model.HomeModelEntity
import com.seldafen.haitao.tab.home.model.MsgBean
import com.seldafen.haitao.util.Utils

class HomePresenter : BasePresenter<HomeContract.IView>(), HomeContract.IPresenter {

    override fun requestWebConditionUrl() {
        HttpUtil.get(IDs.M_IS_DETAIL, object : BaseResponse<String>() {
            override fun success(data: String?) {
                Utils.setWebConditionFileData(data)
            }
        })
    }

    override fun requestMessage() {
        if (AppGlobal.getInstance().isLogin()) {//如果已登录，查询消息
            HttpUtil.get(IDs.M_MESSAGE_NUM1, object : BaseResponse<List<MsgBean>>() {
                override fun success(data: List<MsgBean>?) {
                    view?.showOrHide(data)
                }
            })
        }
    }

    /**
     * Always asks for page 1 with 10 items, whatever isRefresh is; isRefresh only travels back
     * into updateRefresh.
     */
    override fun requestData(isRefresh: Boolean) {
        super.requestData(isRefresh)
        val params = ArrayMap<String, Any>()
        params["page"] = 1
        params["pageSize"] = 10

        HttpUtil.get(IDs.M_FORAD_WEB_INFO1, params, object : BaseResponse<HomeModelEntity>() {
            override fun success(data: HomeModelEntity) {
                // True when modules is null or has no items. For example, an entity with an empty
                // modules list reports updateRefresh(isRefresh, true, true) yet is still handed to
                // updateHomeData.
                val isEmpty = data.modules.isNullOrEmpty()
                view.updateRefresh(isRefresh, true, isEmpty)
                view?.updateHomeData(data)
            }

            override fun failure(statusCode: Int, responseString: String?, throwable: Throwable?) {
                super.failure(statusCode, responseString, throwable)
                CustomToast.toastShort(responseString)
                // After the server text is toasted, a failure reaches the view with the same flags
                // as an empty page.
                view.updateRefresh(isRefresh, true, true)
            }
        })

        params.clear()
    }
}
