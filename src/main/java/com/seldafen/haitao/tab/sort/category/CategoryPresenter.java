/*
 * Fetches the category tree from M_FIND_CLASS for the attached CategoryFragment: success passes
 * the list to updateData, and finish reports the outcome to updateRefresh.
 */
package com.seldafen.haitao.tab.sort.category;

import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.model.Classification;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryFragment> {

    @Override
    public void requestData(final boolean refresh) {
        HttpUtil.post(IDs.M_FIND_CLASS, new BaseResponse<List<Classification.SortBean>>() {
            @Override
            public void success(List<Classification.SortBean> data) {
                if (view == null) return;
                view.updateData(data);
            }

            @Override
            public void finish(boolean result) {
                super.finish(result);
                // Both callbacks skip the view when none is attached, so a reply arriving late
                // touches no UI; finish still runs the base handling first.
                if (view == null) return;
                view.updateRefresh(refresh, result, !result);
            }
        });
    }
}
