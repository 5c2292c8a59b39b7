/*
 * Holds the home page response in the shape fastjson binds to. MHomeData wraps one HomeDataEntity,
 * which carries the page id, title, share info and edition, others and pop entities. It also
 * carries the red packet, config strings, modules, website groups and extension data. Nested types
 * describe the red packet's forward target, the config values and the extension maps. getExtend,
 * getBubble and getForward create and store an empty object when their field is null, so they
 * never return null. The other getters return null when the JSON lacked the field.
 */
package com.seldafen.haitao.tab.home.model;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.annotation.JSONField;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;

import java.util.List;
import java.util.Map;

public class MHomeData {

    /**
     * Bound from the top-level "data" property of the response.
     */
    private HomeDataEntity data;

    public HomeDataEntity getData() {
        return data;
    }

    public void setData(HomeDataEntity data) {
        this.data = data;
    }

    /**
     * One home page payload; each field maps to the JSON property of the same name unless
     * annotated.
     */
    public static class HomeDataEntity {

        private int id;
        private String title;
        private ShareModel share;
        private MEditionEntity edition;
        private MOtherEntity others;
        private MPopEntity pop;
        private RedPacket redPacket;
        private ConfigMap configMap;
        private List<MHomeModelEntity> modules;
        private List<MWebSiteGroupEntity> websites;
        private ExtendEntity extend;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ShareModel getShare() {
            return share;
        }

        public void setShare(ShareModel share) {
            this.share = share;
        }

        public List<MHomeModelEntity> getModules() {
            return modules;
        }

        public void setModules(List<MHomeModelEntity> modules) {
            this.modules = modules;
        }

        public MEditionEntity getEdition() {
            return edition;
        }

        public void setEdition(MEditionEntity edition) {
            this.edition = edition;
        }

        public MOtherEntity getOthers() {
            return others;
        }

        public void setOthers(MOtherEntity others) {
            this.others = others;
        }

        public MPopEntity getPop() {
            return pop;
        }

        public void setPop(MPopEntity pop) {
            this.pop = pop;
        }

        public List<MWebSiteGroupEntity> getWebsites() {
            return websites;
        }

        public void setWebsites(List<MWebSiteGroupEntity> websites) {
            this.websites = websites;
        }

        /**
         * The created instance is stored in the field, so repeated calls return the same object
         * and values written into it persist.
         */
        public ExtendEntity getExtend() {
            if(extend == null){
                extend = new ExtendEntity();
            }
            return extend;
        }

        public void setExtend(ExtendEntity extend) {
            this.extend = extend;
        }

        public RedPacket getRedPacket() {
            return redPacket;
        }

        public void setRedPacket(RedPacket redPacket) {
            this.redPacket = redPacket;
        }

        public ConfigMap getConfigMap() {
            return configMap;
        }

        public void setConfigMap(ConfigMap configMap) {
            this.configMap = configMap;
        }
    }

    /**
     * Extension values keyed by string: boolean flags in detailUpload and text in bubble.
     */
    public static class ExtendEntity {
        /**
         * Has no default, so getDetailUpload returns null when the JSON omits it.
         */
        private Map<String, Boolean> detailUpload;
        private Map<String, String> bubble;


        public Map<String, Boolean> getDetailUpload() {
            return detailUpload;
        }

        public void setDetailUpload(Map<String, Boolean> detailUpload) {
            this.detailUpload = detailUpload;
        }

        public Map<String, String> getBubble() {
            // Creates an ArrayMap on first read and stores it, so callers can look up or put keys
            // without a null check; a missing key still reads as null.
            if(bubble == null){
                bubble = new ArrayMap<>();
            }
            return bubble;
        }

        public void setBubble(Map<String, String> bubble) {
            this.bubble = bubble;
        }
    }

    /**
     * Red packet entry of the home payload; getForward always returns a ForwardBean, an empty one
     * if none was bound.
     */
    public static class RedPacket {

        private ForwardBean forward;

        public ForwardBean getForward() {
            if(forward == null){
                forward = new ForwardBean();
            }
            return forward;
        }

        public void setForward(ForwardBean forward) {
            this.forward = forward;
        }

        /**
         * Where the red packet leads: a web id string, a forward URL entity and optional share
         * info, any of which may be null.
         */
        public static class ForwardBean {

            private String forwardWeb;
            private MHomeForwardEntity forwardUrl;
            private ShareModel share;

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

            public ShareModel getShare() {
                return share;
            }

            public void setShare(ShareModel share) {
                this.share = share;
            }
        }
    }

    public static class ConfigMap {
        /**
         * The JSON key contains hyphens, which are not allowed in a Java identifier, so the field
         * is bound by explicit name.
         */
        @JSONField(name = "global-site-link-show")
        private String globalSiteLinkShow;
        /**
         * Kept as the raw string from the JSON; nothing here parses it.
         */
        private String hiddenTabs;

        public String getHiddenTabs() {
            return hiddenTabs;
        }

        public void setHiddenTabs(String hiddenTabs) {
            this.hiddenTabs = hiddenTabs;
        }

        public String getGlobalSiteLinkShow() {
            return globalSiteLinkShow;
        }

        public void setGlobalSiteLinkShow(String globalSiteLinkShow) {
            this.globalSiteLinkShow = globalSiteLinkShow;
        }
    }
}
