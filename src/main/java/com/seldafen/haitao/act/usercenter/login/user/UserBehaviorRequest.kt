/*
 * Builds a UserBehaviorParams record for each user event and posts it as JSON, ignoring the reply.
 * Plain click, share and search events go to IDs.M_USER_BEHAVIOR. The forward-based click and view
 * events go to the same path plus /fwd, and their content is a UserForward serialized to a JSON
 * string.
 */
package com.seldafen.haitao.act.usercenter.login.user

import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity
import com.seldafen.haitao.util.Utils
import org.json.JSONObject

/**
 * 埋点工具类
 * <p>
 * 埋点分为四类：
 * 1.View: 停留时长
 * 2.Click: 点击
 * 3.Share: 分享
 * 4.Search: 搜索关键字
 * **/
object UserBehaviorRequest {

    /**
     * 点击统计，上传信息：{"type":"click","objectId":"xxx","objectType":"xxx"}
     */
    @JvmStatic
    fun postClick(objectType: String?, objectId: String?) {
        val params = UserBehaviorParams()
        params.type = "click"
        params.objectType = objectType
        params.objectId = objectId
        httpPost(params)
    }


    /**
     * 点击统计，上传信息：{"type":"click","content":"跳转信息"}
     */
    @JvmStatic
    fun postClickByFwd(forwardWeb: String?, forwardUrl: MHomeForwardEntity?) {
        val params = UserBehaviorParams()
        params.type = "click"
        val forward = UserForward()
        forward.forwardWeb = forwardWeb
        forward.forwardUrl = forwardUrl
        // content is assigned the forward as an already serialized JSON string, so once params is
        // serialized it sits in the outer JSON as an escaped string, not a nested object.
        params.content = Utils.json2String(forward)
        httpPostByForward(params)
    }

    /**
     * 上传时间{"type":"view","content":"跳转信息","durationSeconds":2}
     * @param time 单位：毫秒
     */
    @JvmStatic
    fun postTimeByFwd(time: Long?, forwardWeb: String?, forwardUrl: MHomeForwardEntity?) {
        val params = UserBehaviorParams()
        params.type = "view"
        // 单位：秒
        params.durationSeconds = (time?.let { it / 1000 }).toString()
        val forward = UserForward()
        forward.forwardWeb = forwardWeb
        forward.forwardUrl = forwardUrl
        params.content = Utils.json2String(forward)
        httpPostByForward(params)
    }

    /**
     * 上传分享{"type":"share","objectId":"xxx","objectType":"xxx","content":{"url": "https://xxxx"}}
     */
    @JvmStatic
    fun postShare(objectType: String?, objectId: String?, content: String?) {
        val params = UserBehaviorParams()
        params.type = "share"
        params.objectType = objectType
        params.objectId = objectId
        // content is wrapped as {"url": content} only when Utils.isNull is false; otherwise it
        // stays unset.
        if (!Utils.isNull(content)) {
            val obj = JSONObject()
            obj.put("url", content)
            params.content = obj.toString()
        }
        httpPost(params)
    }

    /**
     * 搜索记录保存{   "type": "search",   "objectType": "60",   "content": {   "keywords" : "搜索的词" } }
     */
    @JvmStatic
    fun postSearch(objectType: String?, content: String?) {
        val params = UserBehaviorParams()
        params.type = "search"
        params.objectType = objectType
        val obj = JSONObject()
        // Unlike postShare, this wraps content with no check. org.json drops a null value on put,
        // which leaves "{}".
        obj.put("keywords", content)
        params.content = obj.toString()
        httpPost(params)
    }

    /**
     * 【埋点】httpClient调用 region
     *
     */
    private fun httpPost(params: UserBehaviorParams) {
        val json = Utils.json2String(params)

        // Only the success callback is overridden here, and it does nothing.
        HttpUtil.post(IDs.M_USER_BEHAVIOR, json, object : BaseResponse<String?>() {
            override fun success(data: String?) {
                //表示发送成功
            }
        })
    }

    private fun httpPostByForward(params: UserBehaviorParams) {
        val json = Utils.json2String(params)

        // Identical to httpPost except for the /fwd suffix on the endpoint.
        HttpUtil.post(IDs.M_USER_BEHAVIOR + "/fwd", json, object : BaseResponse<String?>() {
            override fun success(data: String?) {
                //表示发送成功
            }
        })
    }

    /**
     * 【埋点】httpClient调用 end region
     */
}
