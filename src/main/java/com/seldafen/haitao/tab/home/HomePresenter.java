/*
 * Loads the home screen's data for a presenter that reports results to an attached view, which may
 * be null once detached, so every callback checks it first. The main feed is paged with its own
 * homeIndex counter. Load-more requests and their page numbers go through the inherited page
 * field. Alongside these, it stores a condition file on disk, fetches a message list for the view,
 * and sends a category order to the server, treating one error code as a success.
 */
package com.seldafen.haitao.tab.home;

import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.acache.CacheUtils;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.BaseVoidResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.HomeContract;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeData;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MsgBean;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.IView> implements HomeContract.IPresenter {

    /**
     * Next page of the main feed, 1-based and separate from the inherited page used by
     * requestLoadMoreData; it advances only after a successful response.
     */
    private int homeIndex = 1;

    @Override
    public void request(final boolean refresh) {
        // A refresh resets both counters so the feed and the load-more list start again from their
        // first pages.
        if (refresh) {
            homeIndex = 1;
            page = 1;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("page", Integer.toString(homeIndex));
        params.put("pageSize", Integer.toString(pageSize));

        // page index this request was sent for; only the first page is cached
        final int requestIndex = homeIndex;
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO1, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                // The counter advances even when the view is gone or parsing fails, so the next
                // non-refresh call asks for the following page either way.
                homeIndex++;
                if (view == null) {
                    return;
                }
                MHomeData data = Utils.parseJson(response, MHomeData.class);
                if (data == null) {
                    view.updateHomeData(refresh, null, "数据解析错误");
                } else {
                    view.updateHomeData(refresh, data, null);
                }
                // Uses the captured index, not homeIndex, which has already been incremented here.
                // Only a first-page response is cached, as its raw text, and caching is skipped
                // when the view is null because of the early return above.
                if (requestIndex <= 1) {
                    CacheUtils instance = CacheUtils.instance(AppGlobal.getInstance());
                    if (instance == null) {
                        return;
                    }
                    instance.saveHomePage(response);
                }
            }

            @Override
            public void onFailure(int code, Throwable error, String content) {
                if (view != null) {
                    view.updateHomeData(refresh, null, content);
                }
            }
        });
    }

    @Override
    public void requestWebConditionUrl() {
        HttpUtil.get(IDs.M_IS_DETAIL, new BaseResponse<String>() {
            @Override
            public void success(String data) {
                // The directory and then the file are created when missing, so the write below has
                // a target; if creating the file fails, nothing is written.
                File file = new File(IDs.getConditionFileDirectory());
                if (!file.exists()) {
                    file.mkdirs();
                }
                File condition = new File(IDs.getConditionFilePath());
                if (!condition.exists()) {
                    try {
                        condition.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // An empty response leaves any existing file contents untouched. Otherwise
                // FileOutputStream truncates the file and writes the text using the platform
                // default charset.
                if (!TextUtils.isEmpty(data)) {
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(condition);
                        out.write(data.getBytes());
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        Utils.closeStream(out);
                    }
                }
            }
        });
    }

    @Override
    public void requestMessage() {
        HttpUtil.get(IDs.M_MESSAGE_NUM1, new BaseResponse<List<MsgBean>>() {
            @Override
            public void success(List<MsgBean> data) {
                if (view != null) {
                    // The received list is passed on as is, with no null or empty check here.
                    view.showOrHide(data);
                }
            }
        });
    }


    @Override
    public void requestLoadMoreData(int type, String cid, final boolean refresh) {
        // A non-refresh load never uses a page below 2, since page 1 is assumed loaded already.
        // For example, page 1 becomes 2 and page 4 stays 4.
        if (refresh) {
            page = 1;
        } else {
            page = Math.max(page, 2);
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("param", cid);
        map.put("page", page);
        map.put("pageSize", pageSize);
        String url = null;
        // Only types 105 and 122 map to an endpoint. Any other type sends no request and the view
        // gets no callback.
        if (type == 105) {
            map.put("id", "99997");
            map.put("withoutHead", true);
            url = IDs.M_FORAD_WEB_INFO1;
        } else if (type == 122) {
            map.put("needHeader", "0");
            url = IDs.M_CID_EXPLOSIVE;
        }
        if (url == null) {
            return;
        }
        HttpUtil.get(url, map, new BaseResponse<MHomeGoodsItemEntity>(view, refresh) {
            @Override
            public void success(MHomeGoodsItemEntity data) {
                if (view == null) {
                    return;
                }
                // The page only advances on success with a live view, so a failed load retries the
                // same page next time.
                page++;
                view.addLoadMoreData(data.getData(), refresh);
            }

            @Override
            public void finish(boolean hasData) {
                super.finish(hasData);
                if (view != null) {
                    // The third argument is true when the response or its item list is null or
                    // empty, letting the view tell an empty result apart from one with items.
                    view.updateRefresh(refresh, hasData, getData() == null || getData().getData() == null || getData().getData().size() == 0);
                }
            }
        });
    }

    @Override
    public void updateSort(final List<MCategoryEntity> topEntities) {
        // A null or empty list sends nothing. Entries that are null or have id 0 are dropped, so
        // ids 3, 0 and 7 are sent as "3,7".
        if (topEntities != null && !topEntities.isEmpty()) {
            List<Integer> ids = new ArrayList<>();
            for (MCategoryEntity entity : topEntities) {
                if (entity != null && entity.getId() != 0) {
                    ids.add(entity.getId());
                }
            }
            Map<String, Object> params = new ArrayMap<>();
            params.put("ids", TextUtils.join(",", ids));
            HttpUtil.get(IDs.M_EXPLOSIVE, params, new BaseVoidResponse(view, true) {
                @Override
                public void success(Void data) {
                    if (view != null) {
                        view.updatedSort(topEntities);
                    }
                }

                @Override
                public void failure(int code, String msg, Throwable e) {
                    super.failure(code, msg, e);
                    // This error code is handled like success and the view still receives the new
                    // order. Any other failure shows the server message as a toast after the base
                    // handling runs.
                    if (code == 40000009) {
                        if (view != null) {
                            view.updatedSort(topEntities);
                        }
                    } else {
                        CustomToast.toastShort(msg);
                    }
                }
            });
        }
    }
}
