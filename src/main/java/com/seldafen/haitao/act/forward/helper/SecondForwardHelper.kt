/*
 * Turns an open-interface Uri, or a forward target that is already parsed, into navigation. The
 * Uri overload reads the forwardUrl, forwardWeb and optional share query parameters and parses the
 * JSON ones. It hands them to the second overload, and goes home instead on a null context, a null
 * Uri or any exception. The second overload switches on the forwardWeb code: fixed codes go to
 * ForwardTaoBao, category screens, home or web pages, and the login code may re-enter it for a
 * nested target. Any other code is looked up in ActivityMapping and started with the entity's
 * fields as Intent extras.
 */
package com.seldafen.haitao.act.forward.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.customview.CustomToast
import com.seldafen.haitao.module.ForwardModule
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel
import com.seldafen.haitao.util.Utils
import java.io.Serializable

object SecondForwardHelper {

    /**
     * 调用入口，得到开放接口调用数据
     */
    @JvmStatic
    fun forward(context: Context?, data: Uri?) {
        if (context == null || data == null) {
            ActManager.instance().goHome()
            return
        }
        // Any parse failure, or any exception thrown while forwarding, lands in the catch below
        // and sends the user home.
        try {
            var forwardUrl = data.getQueryParameter("forwardUrl")
            var forwardWeb = data.getQueryParameter("forwardWeb")
            var shareModel: ShareModel? = null
            if (!TextUtils.isEmpty(data.getQueryParameter("share"))) {
                val shareStr = data.getQueryParameter("share")
                shareModel = Utils.parseJson(shareStr, ShareModel::class.java)
            }
            forward(context, forwardWeb, Utils.parseJson(forwardUrl, MHomeForwardEntity::class.java), shareModel)
        } catch (e: Exception) {
            e.printStackTrace()
            ActManager.instance().goHome()
        }
    }

    /**
     * 调用入口，得到视图调用数据
     */
    @JvmStatic
    fun forward(context: Context?, forwardWeb: String?, forwardEntity: MHomeForwardEntity?, shareModel: ShareModel?) {
        // Unlike the Uri overload, a null or empty code does nothing at all: there is no home
        // fallback and no toast.
        if (TextUtils.isEmpty(forwardWeb)) return
        val url: String? = forwardEntity?.url
        val extra: String? = forwardEntity?.extra
        val title: String? = forwardEntity?.title
        // param is the only field serialized again to a JSON string. The category, CPS and login
        // branches and the param extra all receive this string, and it is null whenever the entity
        // or its param is null.
        val param = forwardEntity?.param?.toJSONString()

        when (forwardWeb) {
            "99500" -> {
                //淘宝
                ForwardTaoBao.getInstance().goTaoBao(forwardEntity)
                return
            }
            "99501" -> {
                //京东
                ForwardTaoBao.getInstance().goJDong(ActManager.instance().currentActivity(), forwardEntity)
                return
            }
            "99969" -> {
                //淘宝
                ForwardTaoBao.getInstance().getCpsParams(ActManager.instance().currentActivity(), param)
                return
            }
            "99993" -> {
                ActManager.instance().goCategory(0, param)
                return
            }
            "99991" -> {
                ActManager.instance().goCategory(1, param)
                return
            }
            "99990" -> {
                ActManager.instance().goCategory(2, param)
                return
            }
            "80000" -> {
                // 直接跳转首页tab
                ActManager.instance().goHome()
                return
            }
            "99983" -> {
                //会员中心
                ActManager.instance().forwardHaitaoWebActivity(
                    context,
                    IDs.M_VIP_CENTER_URL,
                    "会员中心",
                    null
                )
                return
            }
            "99966" -> {
                // 登录跳转
                val forwardModule = Utils.parseJson(param, ForwardModule::class.java)
                // The param string is parsed into the real target. A target that is itself the
                // login code would recurse without end, so it is dropped, and so is a param that
                // parses to null.
                if (forwardModule == null || "99966" == forwardModule.forwardWeb) return
                val onlyLogin = AppGlobal.getInstance().isLogin
                // A logged-in user goes straight to the nested target through a recursive call,
                // without the share model. Otherwise the target is handed to OneLoginUtils before
                // its login check runs.
                if (onlyLogin) {
                    // 已登录，直接跳转
                    forward(context, forwardModule.forwardWeb, forwardModule.forwardUrl, null)
                } else {
                    // the screen that forwards starts the login; the application can't without a new task
                    OneLoginUtils.getInstance().setForward(forwardModule.forwardWeb, forwardModule.forwardUrl).checkJiYanLogin(context)
                }

                return
            }
            "99988" -> {
                //境外跳转
                ActManager.instance().forwardForeignWebActivity(context, url, title, forwardEntity, shareModel)
                return
            }
            "99999" -> {
                //内置跳转
                ActManager.instance().forwardHaitaoWebActivity(context, url, title, shareModel)
                return
            }
            else -> {
                //原生id跳转
                val struct = ActivityMapping.getInstance().getActivityStructById(forwardWeb)
                // An unmapped code only shows a short toast naming that code, and nothing is
                // started.
                if (struct == null) {
                    CustomToast.toastShort("配置错误:$forwardWeb")
                } else {
                    val intent = Intent(context, struct.className)
                    intent.putExtra("url", url)
                    intent.putExtra("web", forwardWeb)
                    intent.putExtra("param", param)
                    // These casts need the runtime objects to be Serializable; a null value is
                    // passed as a null extra.
                    intent.putExtra("shareInfo", shareModel as Serializable?)
                    intent.putExtra("extra", extra)
                    intent.putExtra("title", title)
                    intent.putExtra("forwardEntity", forwardEntity as Serializable?)
                    ActManager.instance().forwardActivity(context, intent)
                }
            }
        }
    }

}
