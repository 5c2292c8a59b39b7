/*
 * Describes one promotion: rule type, title and subtitle, group-buy progress, bonus amount and
 * countdown, a mark, a web link string, a structured forward target, share data and a highlight
 * flag. MQueryPostageResp uses it for both its direct-purchase and group-buy lists, and
 * ProductListEntity.Other holds a single one. All strings are null until set and the highlight
 * flag starts false.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

public class PromotionEntity {
    private String type;    // 规则类型
    private String title;
    private String subtitle;

    /**
     * These three fields share names and string types with those in GroupBuyEntity, so both can be
     * read the same way.
     */
    private String progress;                //拼团进度
    private String lackMoney;               //拼团后赠送XX元
    private String leftTime;                //倒计时（秒）

    private String mark;
    private String forwardWeb;
    private MHomeForwardEntity forwardUrl;
    private ShareModel share;
    /**
     * Starts false; the field, getter and setter all use this spelling, so a rename must change
     * all three together with any mapping that reads the field by name.
     */
    private boolean hightlight;

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getLackMoney() {
        return lackMoney;
    }

    public void setLackMoney(String lackMoney) {
        this.lackMoney = lackMoney;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getForwardWeb() {
        return forwardWeb;
    }

    public void setForwardWeb(String forwardWeb) {
        this.forwardWeb = forwardWeb;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public boolean isHightlight() {
        return hightlight;
    }

    public void setHightlight(boolean hightlight) {
        this.hightlight = hightlight;
    }
}
