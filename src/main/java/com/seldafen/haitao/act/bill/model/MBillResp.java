/*
 * Parsing shape for one page of bills. DataEntity carries the page number and a content list, and
 * each ContentEntity bundles a bill order, its group, its goods and its payment. Fields are plain
 * and start null or zero, and nothing here checks that they are set.
 */
package com.seldafen.haitao.act.bill.model;

import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.act.order.model.entity.MPayMentEntity;

import java.util.List;

/**
 * 拼单列表（IDs.USER_BILL）的响应：一页拼单，每条含拼单订单、拼团、商品与支付信息
 */
public class MBillResp {

    /**
     * Page wrapper whose content list may be null when it was never set.
     */
    public static class DataEntity {
        private int pageNo;
        private List<ContentEntity> content;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        /**
         * One bill row; each of its four parts can be null independently, so a reader must check
         * each part before use.
         */
        public static class ContentEntity {
            private MBillOrderEntity pdOrder;
            private MBillGroupOrderEntity groupOrder;
            private List<MOrderGoodsListEntity> orderGoods;
            private MPayMentEntity payMent;

            public MBillOrderEntity getPdOrder() {
                return pdOrder;
            }

            public void setPdOrder(MBillOrderEntity pdOrder) {
                this.pdOrder = pdOrder;
            }

            public MBillGroupOrderEntity getGroupOrder() {
                return groupOrder;
            }

            public void setGroupOrder(MBillGroupOrderEntity groupOrder) {
                this.groupOrder = groupOrder;
            }

            public List<MOrderGoodsListEntity> getOrderGoods() {
                return orderGoods;
            }

            public void setOrderGoods(List<MOrderGoodsListEntity> orderGoods) {
                this.orderGoods = orderGoods;
            }

            public MPayMentEntity getPayMent() {
                return payMent;
            }

            public void setPayMent(MPayMentEntity payMent) {
                this.payMent = payMent;
            }
        }
    }
}
