/*
 * Holds one page of the order list queried by goods rather than by order group: the page number, a
 * last-page flag and the items.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import java.util.List;

/**
 * 按商品查询订单的一页结果
 */
public class MOrderNoGroupResponse {

    private int pageNo;
    private boolean lastPage;
    private List<ContentEntity> content;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    /**
     * Adds no fields of its own, so each item is a plain MOrderGoodsListEntity under this nested
     * type name.
     */
    public static class ContentEntity extends MOrderGoodsListEntity {

    }

}
