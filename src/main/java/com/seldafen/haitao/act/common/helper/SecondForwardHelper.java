/*
 * Routes a numeric string code to an app destination. Some codes switch the main screen via
 * ActManager and, for the discovery codes, post a sticky event that carries the parameters. Some
 * open a web page, and the rest build an Intent with title, code, parameter JSON or share data as
 * extras. Those built intents end in ActManager.forwardActivity. The two shorter overloads feed
 * into the five-argument one: one takes a forward entity, the other reads a deep-link Uri and
 * falls back to the home screen.
 */
package com.seldafen.haitao.act.common.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.act.customHome.ActCustomHome;
import com.seldafen.haitao.act.integral.ActMyIntegral;
import com.seldafen.haitao.act.inventory.ActInventory;
import com.seldafen.haitao.act.product.ActProductList;
import com.seldafen.haitao.act.product.ProductDetailActivity;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.vipCenter.VipCenterHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.haowuquanshu.act.ActActivityList;
import com.seldafen.haitao.haowuquanshu.act.ActGrassList;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.tab.home.list.ActTopicList;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.secondLevelPage.ActMessageList;
import com.seldafen.haitao.tab.home.secondLevelPage.GrassGoodsActivity;
import com.seldafen.haitao.tab.home.secondLevelPage.SettingNotifyActivity;
import com.seldafen.haitao.tab.home.view.billFeaturedRecommend.ActBillFeaturedRecommend;
import com.seldafen.haitao.tab.sort.SortFragment;
import com.seldafen.haitao.tab.sort.list.BrandDynamicsActivity;
import com.seldafen.haitao.tab.topic.PostAuthorActivity;
import com.seldafen.haitao.tab.topic.comment.CommentDetailActivity;
import com.seldafen.haitao.tab.topic.news.PraisedDetailActivity;
import com.seldafen.haitao.tab.topic.postdetail.PostDetailActivity;
import com.seldafen.haitao.tab.topic.publish.PublishPostActivity;
import com.seldafen.haitao.tab.topic.topic.TopicDetailActivity;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级页面跳转
 */
public class SecondForwardHelper {

    /**
     * The parameter string comes from the entity's JSON. The five-argument overload re-reads the
     * same JSON, so it is the entity's param that is used whenever the entity has one.
     */
    public static void forward(Context context, String forwardWeb, MHomeForwardEntity model, ShareModel data) {
        JSONObject json = null;
        String param = null;
        if (model != null && (json = model.getParam()) != null) {
            param = json.toJSONString();
        }
        forward(context, forwardWeb, param, model, data);
    }

    /**
     * A null context or Uri sends the user home instead of routing.
     */
    public static void forward(Context context, Uri uri) {
        if (context == null || uri == null) {
            ActManager.instance().goHome();
            return;
        }
        ShareModel share = null;
        try {
            // The Uri carries the entity as JSON in "forwardUrl", the code in "forwardWeb" and
            // optional share data as JSON in "share".
            String redirectData = uri.getQueryParameter("forwardUrl");
            String redirectType = uri.getQueryParameter("forwardWeb");
            if (!TextUtils.isEmpty(uri.getQueryParameter("share"))) {
                share = Utils.parseJson(uri.getQueryParameter("share"), ShareModel.class);
            }
            if (!TextUtils.isEmpty(redirectType)) {
                // Returns after routing so the fallback to home below only runs for a missing code
                // or a parse exception.
                forward(context, redirectType, Utils.parseJson(redirectData, MHomeForwardEntity.class), share);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActManager.instance().goHome();
    }

    /**
     * An empty code does nothing, not even the fallback to home.
     */
    public static void forward(Context context, String forwardWeb, String param, MHomeForwardEntity model, ShareModel data) {
        if (TextUtils.isEmpty(forwardWeb))
            return;
        Intent intent = null;
        String title = "", forwardUrl = null, extra = null;
        // Without an entity the title stays "" and the url and extra stay null, so only param from
        // the caller is available.
        if (model != null) {
            forwardUrl = model.getUrl();
            extra = model.getExtra();
            title = model.getTitle();
            JSONObject json = model.getParam();
            // The entity's JSON takes precedence; the caller's param is kept only when the entity
            // has none.
            param = json != null ? json.toJSONString() : param;
        }
        switch (forwardWeb) {
            // Switches to the discovery screen first, then posts the event sticky so a
            // SortFragment that subscribes after the switch still receives it.
            case "99990":
                ActManager.instance().goDiscovery();
                EventBus.getDefault().postSticky(new SortFragment.Event("discovery_brand", param));
                return;
            case "99993":
                ActManager.instance().goDiscovery();
                EventBus.getDefault().postSticky(new SortFragment.Event("discovery_category", param));
                return;
            case "99991":
                ActManager.instance().goDiscovery();
                EventBus.getDefault().postSticky(new SortFragment.Event("discovery_web", param));
                return;
            case "99997":
                ActManager.instance().goRecommend(forwardWeb, param);
                return;
            case "80000":
                ActManager.instance().goHome();
                return;
            case "99983":
                // A logged-in user gets the VIP info request instead of a screen; otherwise the
                // login screen depends on Utils.isPswLogin.
                if (AppGlobal.getInstance().isLogin()) {
                    VipCenterHelper.requestVipInfo(context);
                    return;
                }
                if (Utils.isPswLogin(context))
                    intent = new Intent(context, ActLogin.class);
                else
                    intent = new Intent(context, ActMobileLogin.class);
                break;
            case "99984":
                intent = new Intent(context, ActMobileLogin.class);
                break;
            case "99982":
                intent = new Intent(context, ActGrassList.class);
                intent.putExtra("title", title);
                intent.putExtra("web", forwardWeb);
                intent.putExtra("param", param);
                break;
            case "99981"://活动列表
                intent = new Intent(context, ActActivityList.class);
                intent.putExtra("title", title);
                intent.putExtra("web", forwardWeb);
                intent.putExtra("param", param);
                break;
            case "99980"://商品列表
                intent = new Intent(context, ActProductList.class);
                intent.putExtra("title", title);
                intent.putExtra("web", forwardWeb);
                intent.putExtra("param", param);
                break;
            case "99998":
                // An analytics event is recorded before the product detail screen opens.
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P005_01);
                intent = new Intent(context, ProductDetailActivity.class);
                // Product detail receives the entity url, not the title.
                intent.putExtra("productUrl", forwardUrl);
                intent.putExtra("param", param);
                intent.putExtra("shareInfo", data);
                break;
            case "99989"://活动列表推荐
                intent = new Intent(context, ActBillFeaturedRecommend.class);
                intent.putExtra("web", forwardWeb);
                intent.putExtra("param", param);
                intent.putExtra("shareInfo", data);
                intent.putExtra("title", title);
                break;
            case "99976":
                intent = new Intent(context, ActMyIntegral.class);
                break;
            case "99995"://话题推荐
                intent = new Intent(context, ActTopicList.class);
                intent.putExtra("web", forwardWeb);
                intent.putExtra("param", param);
                intent.putExtra("shareInfo", data);
                intent.putExtra("title", title);
                break;
            case "99994":
                intent = new Intent(context, BrandDynamicsActivity.class);
                intent.putExtra("web", forwardWeb);
                intent.putExtra("param", param);
                break;
            case "99992":
                ActManager.instance().goGlobalWebSite();
                return;
            case "99975":
                intent = new Intent(context, ActMessageList.class);
                break;
            case "99986":
                intent = new Intent(context, ActInventory.class);
                break;
            case "99985"://定制中心
                intent = new Intent(context, ActCustomHome.class);
                intent.putExtra("title", title);
                intent.putExtra("param", param);
                break;
            case "99807":
                intent = new Intent(context, PraisedDetailActivity.class).putExtra("web", forwardWeb).putExtra("param", param);
                break;
            // Requires a url; the flag passed on is true only when extra equals "1".
            case "99988":
                if (TextUtils.isEmpty(forwardUrl))
                    return;
                ActManager.instance().forwardForeignWebActivity(context, forwardUrl, title, extra != null && TextUtils.equals("1", extra), data);
                return;
            case "99999":
                // Without a url nothing opens and no intent is forwarded.
                if (TextUtils.isEmpty(forwardUrl))
                    return;
                ActManager.instance().forwardHaitaoWebActivity(context, forwardUrl, title, data);
                return;
            case "99804":
                intent = new Intent(context, PostDetailActivity.class).putExtra("web", forwardWeb).putExtra("param", param).putExtra("extra", extra);//帖子详情
                break;
            case "99805":
                intent = new Intent(context, TopicDetailActivity.class).putExtra("web", forwardWeb).putExtra("param", param);//话题详情
                break;
            case "99977":
                intent = new Intent(context, ActAllSearch.class);
                intent.putExtra("param", param);//全域搜索
                break;
            case "99806":
                intent = new Intent(context, CommentDetailActivity.class).putExtra("title", title).putExtra("web", forwardWeb).putExtra("param", param);//评论详情
                break;
            case "99801":
                intent = new Intent(context, PostAuthorActivity.class).putExtra("web", forwardWeb).putExtra("param", param);//作者详情
                break;
            case "99979"://种草专区商品
                intent = new Intent(context, GrassGoodsActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("web", forwardWeb);
                intent.putExtra("param", param);
                break;
            case "80001"://发布帖子
                intent = new Intent(context, PublishPostActivity.class).putExtra("title", title).putExtra("param", param);
                break;
            case "99974"://推送消息设置
                intent = new Intent(context, SettingNotifyActivity.class).putExtra("title", title).putExtra("param", param);
                break;
            // An unlisted code leaves intent null and still reaches forwardActivity below.
            default:
                break;
        }
        // Every case that breaks out of the switch ends here; cases that return handled navigation
        // themselves.
        ActManager.instance().forwardActivity(context, intent);
    }
}
