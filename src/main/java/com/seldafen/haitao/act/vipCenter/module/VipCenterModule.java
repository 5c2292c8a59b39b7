/*
 * Data model for the VIP-center response. MVipCenter fills it through Utils.parseJson, and
 * CVVipInfoView reads the nested VipInfoBean to lay out its header, its savings section and its
 * privilege pages. The classes hold only fields with getters and setters and have no logic. The
 * nested bean classes give the shape of the member data, its amounts, its forward targets and its
 * privileges.
 */
package com.seldafen.haitao.act.vipCenter.module;

import com.seldafen.haitao.tab.home.model.MHomeData;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

import java.util.List;

public class VipCenterModule {

    /**
     * Typed with the home-screen data entity, not with a class of its own.
     */
    private MHomeData.HomeDataEntity webModuleList;

    /**
     * CVVipInfoView.setData returns early on a null bean, so a response without this object
     * changes nothing in that view.
     */
    private VipInfoBean vipInfo;

    public MHomeData.HomeDataEntity getWebModuleList() {
        return webModuleList;
    }

    public void setWebModuleList(MHomeData.HomeDataEntity webModuleList) {
        this.webModuleList = webModuleList;
    }

    public VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * Member details for the current user. CVVipInfoView chooses a header layout from type (5, 2
     * to 4, and 1 each take a different branch), uses vip for the name badge and reads expireTime
     * as a duration.
     */
    public static class VipInfoBean {
        /**
         * CVTimerCountView reads this as remaining milliseconds and splits it into days, hours and
         * minutes. For example, 90,061,000 is shown as 1 day, 1 hour and 1 minute.
         */
        private long expireTime;
        /**
         * Passed to HttpUtil.getImage for the header layout background.
         */
        private String backDropImage;
        private String textDescr;
        private VipAmountBean vipAmount;
        /**
         * Passed to HttpUtil.getImage for the circular header image.
         */
        private String avatar;
        private String nickName;
        private String statusDescr;
        /**
         * Only the values 1 to 5 change the header in CVVipInfoView. Any other value leaves the
         * timer, the buy button and the activity row as the layout declares them.
         */
        private int type;
        /**
         * A primitive boolean, so it stays false when the parse does not set it. When true, the
         * VIP icon is drawn to the right of the nickname.
         */
        private boolean vip;
        /**
         * Formatted with FormatTools.formatDouble into the discount line, which is filled only
         * when amountGroup is non-empty.
         */
        private double totalAmount;
        /**
         * Passed unchanged to CVVipSaveView together with amountGroup and type.
         */
        private ForwardBean forward;
        /**
         * CVVipInfoView splits this list into pages of at most eight for the privilege pager. A
         * null or empty list skips that section.
         */
        private List<PrivilegesBean> privileges;
        /**
         * The outer list holds groups and each inner list holds amount-image pairs. A null or
         * empty outer list hides the whole savings container.
         */
        private List<List<VipAmount>> amountGroup;
        /**
         * Shown in the header only when type is 5.
         */
        private String privilegeDescr;//当前权益

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }


        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getStatusDescr() {
            return statusDescr;
        }

        public void setStatusDescr(String statusDescr) {
            this.statusDescr = statusDescr;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getBackDropImage() {
            return backDropImage;
        }

        public void setBackDropImage(String backDropImage) {
            this.backDropImage = backDropImage;
        }

        public String getTextDescr() {
            return textDescr;
        }

        public void setTextDescr(String textDescr) {
            this.textDescr = textDescr;
        }

        public VipAmountBean getVipAmount() {
            return vipAmount;
        }

        public void setVipAmount(VipAmountBean vipAmount) {
            this.vipAmount = vipAmount;
        }

        public ForwardBean getForward() {
            return forward;
        }

        public void setForward(ForwardBean forward) {
            this.forward = forward;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<PrivilegesBean> getPrivileges() {
            return privileges;
        }

        public void setPrivileges(List<PrivilegesBean> privileges) {
            this.privileges = privileges;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public List<List<VipAmount>> getAmountGroup() {
            return amountGroup;
        }

        public void setAmountGroup(List<List<VipAmount>> amountGroup) {
            this.amountGroup = amountGroup;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPrivilegeDescr() {
            return privilegeDescr;
        }

        public void setPrivilegeDescr(String privilegeDescr) {
            this.privilegeDescr = privilegeDescr;
        }

        /**
         * Holds two forward targets: a structured forward entity of the home module and a plain
         * string.
         */
        public static class ForwardBean {
            private MHomeForwardEntity forwardUrl;
            private String forwardWeb;

            public MHomeForwardEntity getForwardUrl() {
                return forwardUrl;
            }

            public void setForwardUrl(MHomeForwardEntity forwardUrl) {
                this.forwardUrl = forwardUrl;
            }

            public String getForwardWeb() {
                return forwardWeb;
            }

            public void setForwardWeb(String forwardWeb) {
                this.forwardWeb = forwardWeb;
            }
        }

        /**
         * Pairs each part of the savings with an image string (postage, returned points and VIP
         * goods) and carries a separate total.
         */
        public static class VipAmountBean {

            private double totalAmount;
            private double postageAmount;
            private String postageImage;
            private double returnPointsAmount;
            private String returnPointsImage;
            private double vipGoodsAmount;
            private String vipGoodsImage;

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public double getPostageAmount() {
                return postageAmount;
            }

            public void setPostageAmount(double postageAmount) {
                this.postageAmount = postageAmount;
            }

            public String getPostageImage() {
                return postageImage;
            }

            public void setPostageImage(String postageImage) {
                this.postageImage = postageImage;
            }

            public double getReturnPointsAmount() {
                return returnPointsAmount;
            }

            public void setReturnPointsAmount(double returnPointsAmount) {
                this.returnPointsAmount = returnPointsAmount;
            }

            public String getReturnPointsImage() {
                return returnPointsImage;
            }

            public void setReturnPointsImage(String returnPointsImage) {
                this.returnPointsImage = returnPointsImage;
            }

            public double getVipGoodsAmount() {
                return vipGoodsAmount;
            }

            public void setVipGoodsAmount(double vipGoodsAmount) {
                this.vipGoodsAmount = vipGoodsAmount;
            }

            public String getVipGoodsImage() {
                return vipGoodsImage;
            }

            public void setVipGoodsImage(String vipGoodsImage) {
                this.vipGoodsImage = vipGoodsImage;
            }
        }

        /**
         * One privilege cell. Pages of up to eight of these form the items of CVVipRightsView.
         */
        public static class PrivilegesBean {
            private String title;
            private String imageUrl;
            private String url;//跳转H5
            private boolean old;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public boolean getOld() {
                return old;
            }

            public void setOld(boolean old) {
                this.old = old;
            }
        }

        /**
         * An amount-image pair. Instances of it make up the inner lists of amountGroup.
         */
        public static class VipAmount {
            private double amount;
            private String image;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

        }
    }
}
