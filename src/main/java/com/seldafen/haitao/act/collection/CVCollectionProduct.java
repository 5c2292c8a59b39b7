/*
 * Shows the user's collected products as a paged, pull-to-refresh list and lets them select and
 * delete entries. request(true) resets pageNum to 1 and asks MCollectionList for a page of 10
 * items. Results return through onSuccess and onFailed, which end the refresh or load-more spinner
 * and append rows to dataListBegin. That list is shared with CollectionListAdapter and with every
 * edit-mode click handler. setEditor switches edit mode and wires select-all, per-row check and
 * two delete actions. Deletions go through requestDelete, which on success empties the list and
 * reloads page 1.
 */
package com.seldafen.haitao.act.collection;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.network.IResponseListener;

import java.util.ArrayList;
import java.util.List;

public class CVCollectionProduct extends LinearLayout implements IResponseListener {

    private RecyclerView recyclerView;
    private CustomRefreshView refreshLayout;
    private CollectionListAdapter adapter;
    private LinearLayout layoutEditor;
    private CustomTextView tvSelectAll;
    private CustomTextView tvDeleteLose;
    private CustomTextView tvDelete;
    /**
     * True when every loaded row is ticked; the select-all click handler flips it and the per-row
     * check handler recomputes it.
     */
    private boolean isAllSelect;
    /**
     * Host callback, fired when a response has no list and nothing is loaded yet.
     */
    private IEditorLlistener editorLlistener;
    private LinearLayout layoutNo;

    public interface IEditorLlistener {
        void onCheck();
    }

    /**
     * Passed to the adapter on each setData call so rows draw in or out of edit mode.
     */
    private boolean isEditor;
    /**
     * listCheck holds ids of ticked rows and listLose ids of rows with status "1"; setEditor(true)
     * creates both.
     */
    private List<String> listCheck;
    private List<String> listLose;
    private CustomDialog delDialog;
    /**
     * Next page to fetch, starting at 1; a refresh resets it and each non-null page advances it.
     */
    private int pageNum = 1;
    /**
     * Every row loaded so far, in page order; the adapter and each click handler read and change
     * the same list.
     */
    private List<CollectionListEntity.DataBean> dataListBegin = new ArrayList<>();

    public CVCollectionProduct(Context context) {
        super(context);
        initViews(context);
    }
    /**
     * Empties and nulls the three lists; the activity calls this from onDestroy, and onSuccess
     * rebuilds dataListBegin if a response arrives later.
     */
    public void freeMemory() {
        if (dataListBegin != null) {
            dataListBegin.clear();
            dataListBegin = null;
        }
        if (listCheck != null) {
            listCheck.clear();
            listCheck = null;
        }
        if (listLose != null) {
            listLose.clear();
            listLose = null;
        }
    }
    public CVCollectionProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.collection_list_view, this, true);
        recyclerView = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutEditor = findViewById(R.id.layout_editor);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvDeleteLose = findViewById(R.id.tv_delete_lose);
        tvDelete = findViewById(R.id.tv_delete);
        layoutNo = findViewById(R.id.layout_no_result);
        recyclerView.setLayoutManager(new RecyclerLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDecoration(getContext(), 1).setSize(1));
        adapter = new CollectionListAdapter();
        recyclerView.setAdapter(adapter);

        // onRefresh clears the no-more-data flag so load-more works again after an earlier page
        // reported the end.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                refresh.setNoMoreData(false);
                // 下拉刷新，刷新列表
                request(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // 加载更多，获取下一页
                request(false);
            }
        });
        CustomButton btnGoHome = findViewById(R.id.btn_goto_home);
        btnGoHome.setBackground(AppConfig.getRoundShape(30, 0xffff7171));
        // The empty-list view's button leaves this screen for home.
        btnGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回首页
                ActManager.instance().goHome();
            }
        });
    }
    public void request() {
        request(true);
    }
    /**
     * With two pages already loaded pageNum is 3, so load-more asks for page 3 with size 10, while
     * a refresh asks for page 1 again.
     */
    private void request(boolean isRefresh) {
        //请求收藏的商品列表
        if (isRefresh) {
            pageNum = 1;
        }
        MCollectionList mCollectionList = new MCollectionList();
        mCollectionList.setListener(this);
        mCollectionList.requestProductData(isRefresh, pageNum, 10);
    }
    /**
     * data is cast to a list of DataBean; a null list means the server had nothing more to return.
     */
    @Override
    public void onSuccess(boolean isRefresh, Object data) {
        if (dataListBegin == null) {
            dataListBegin = new ArrayList<>();
        }
        //刷新列表
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
        }
        List<CollectionListEntity.DataBean> list = (List<CollectionListEntity.DataBean>) data;
        if (!isRefresh) {
            refreshLayout.finishLoadMore(true);
        }
        // No list: load-more is marked as at its end, the empty view replaces the editor bar when
        // nothing is loaded and a host listener is set, and a refresh drops the old rows.
        if (list == null) {
            if (!isRefresh) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (dataListBegin.size() == 0) {
                if (editorLlistener != null) {
                    editorLlistener.onCheck();
                    layoutNo.setVisibility(VISIBLE);
                    layoutEditor.setVisibility(GONE);
                }
            }
            if (isRefresh) {
                if (dataListBegin != null) {
                    dataListBegin.clear();
                    adapter.notifyDataSetChanged();
                }
            }
            adapter.setData(dataListBegin, isEditor);
            return;
        }
        if (!isRefresh) {
            refreshLayout.finishLoadMore(true);
        }
        // A refresh drops the old rows and scrolls to the top before the new first page is
        // appended.
        if (isRefresh) {
            if (dataListBegin != null) {
                dataListBegin.clear();
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        }
        // Advanced only when a list arrived, so a failed or empty fetch asks for the same page
        // again.
        pageNum++;
        // New rows arrive unticked even when edit mode is already on.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
        layoutNo.setVisibility(GONE);
        adapter.notifyDataSetChanged();
        dataListBegin.addAll(list);
        adapter.setData(dataListBegin, isEditor);
    }

    @Override
    public void onFailed(String msg) {
        // pageNum is still 1 until the first successful page, so a failed first load ends the
        // refresh spinner and a later failure ends load-more.
        if (pageNum == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null or empty message marks the list as having no more data.
        if (TextUtils.isEmpty(msg)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if (msg.equals("")) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
    /**
     * Clears every row's tick on entry to or exit from edit mode, so a selection never survives a
     * mode switch.
     */
    public void setEditor(boolean editor) {
        isEditor = editor;
        if (dataListBegin.size() > 0 && dataListBegin != null) {
            for (int i = 0; i < dataListBegin.size(); i++) {
                dataListBegin.get(i).setSelect(false);
            }
        }
        if (editor) {
            // Each entry into edit mode creates fresh id lists and replaces every click handler.
            listCheck = new ArrayList<>();
            listLose = new ArrayList<>();
            layoutEditor.setVisibility(VISIBLE);
            adapter.setData(dataListBegin, true);
            isAllSelect = false;
            adapter.setAllSelect(false);
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.no_elected), null, null, null);
            // Sets every row to the opposite of isAllSelect, swaps the icon, then flips the flag;
            // with three rows and isAllSelect false, all three become ticked and the flag ends
            // true.
            tvSelectAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataListBegin.size() > 0 && dataListBegin != null) {
                        for (int i = 0; i < dataListBegin.size(); i++) {
                            if (isAllSelect) {
                                dataListBegin.get(i).setSelect(false);
                            } else {
                                dataListBegin.get(i).setSelect(true);
                            }
                        }
                    }
                    if (isAllSelect) {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(v.getContext(), R.drawable.no_elected), null, null, null);
                    } else {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(v.getContext(), R.mipmap.elected), null, null, null);
                    }
                    isAllSelect = !isAllSelect;
                    adapter.setAllSelect(isAllSelect);
                    adapter.setData(dataListBegin, editor);
                }
            });
            // Toggles the tapped row, then scans from the top: the first unticked row clears
            // isAllSelect and stops the scan, while reaching the end sets it.
            adapter.setCheckChangeListener(new CollectionListAdapter.ICheckListener() {
                @Override
                public void onCheck(int position) {
                    if (dataListBegin != null && dataListBegin.size() > 0) {
                        // Example: rows 0 and 1 ticked and row 2 just unticked, the scan sets true
                        // at 0 and 1, then false at 2 and breaks.
                        dataListBegin.get(position).setSelect(!dataListBegin.get(position).isSelect());
                        for (int i = 0; i < dataListBegin.size(); i++) {
                            if (!dataListBegin.get(i).isSelect()) {
                                isAllSelect = false;
                                adapter.setAllSelect(false);
                                tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.no_elected), null, null, null);
                                break;
                            } else {
                                isAllSelect = true;
                                adapter.setAllSelect(true);
                            }
                        }
                    }
                    adapter.setData(dataListBegin);
                    if (isAllSelect) {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.elected), null, null, null);
                    } else {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.no_elected), null, null, null);
                    }
                }
            });
            // Deletes at once, with no confirmation dialog, every row whose status is "1";
            // requestDelete clears listLose afterwards.
            tvDeleteLose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除失效商品
                    if (dataListBegin.size() > 0) {
                        for (int i = 0; i < dataListBegin.size(); i++) {
                            if (TextUtils.equals(dataListBegin.get(i).getStatus(), "1")) {
                                listLose.add(dataListBegin.get(i).getId());
                            }
                        }
                    }
                    if (listLose.size() != 0) {
                        requestDelete(listLose);
                    } else {
                        CustomToast.toastShort("暂无失效商品");
                    }

                }
            });
            tvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除勾选商品
                    listCheck.clear();
                    if (dataListBegin.size() > 0 && dataListBegin != null) {
                        for (int i = 0; i < dataListBegin.size(); i++) {
                            if (dataListBegin.get(i).isSelect()) {
                                listCheck.add(dataListBegin.get(i).getId());
                            }
                        }
                    }
                    if (listCheck.size() != 0) {
                        // Ticked rows are deleted only after the user confirms in the dialog.
                        showDelDialog();
                    } else {
                        CustomToast.toastShort("请选择你要删除的商品");
                    }
                }
            });
        } else {
            layoutEditor.setVisibility(GONE);
            adapter.setData(dataListBegin, editor);
        }
    }

    private void requestDelete(List<String> idList) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The request path joins the delete endpoint, the fixed segment 60, the comma-joined ids
        // and "/del"; params stays empty.
        HttpUtil.getWithHeaderResp(IDs.M_COLLECTION_DELETE + "/" + 60 + "/" + listFormat(idList)+ "/del", params, new IRequestListener() {
            @Override
            public void onSuccess(String json) {
                CustomToast.toastShort("删除成功");
                // The list is cleared and page 1 reloaded instead of removing single rows, so the
                // view matches the server after deletion.
                if (dataListBegin != null) {
                    dataListBegin.clear();
                }
                isAllSelect = false;
                adapter.setAllSelect(false);
                tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.no_elected), null, null, null);
                // request() resets pageNum to 1 before fetching.
                request();
                if (null != listCheck){
                    listCheck.clear();
                }
                if (null != listLose){
                    listLose.clear();
                }
            }

            @Override
            public void onFailure(int code, Throwable e, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.toastShort(msg);
                }
                // Both id lists are emptied on failure too, so the next click starts from an empty
                // list.
                if (null != listCheck){
                    listCheck.clear();
                }
                if (null != listLose){
                    listLose.clear();
                }
            }
        });
    }

    /**
     * Joins ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an empty list
     * gives "".
     */
    private String listFormat(List<String> listCheck) {
        StringBuilder tempStr = new StringBuilder();
        for (int i = 0; i < listCheck.size(); i++) {
            tempStr.append(listCheck.get(i));
            if (i != listCheck.size()-1) {
                tempStr.append(",");
            }
        }
        return tempStr.toString();
    }

    public void setCheckChangeListener(IEditorLlistener editorLlistener) {
        this.editorLlistener = editorLlistener;
    }
    /**
     * Builds a two-button confirm dialog from string resources: the first button only dismisses
     * it, the second deletes the ids in listCheck and then dismisses it. The dialog is kept in a
     * field so both handlers can close it.
     */
    private void showDelDialog() {
        delDialog = DialogTools.getDialogForTwoButtons(getContext(),R.string.STR_COMMON_01,R.string.STR_SHOPING_CART_01, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delDialog.dismiss();
            }
        }, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestDelete(listCheck);
                delDialog.dismiss();
            }
        });
        delDialog.show();
    }
}
