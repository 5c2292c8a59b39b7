/*
 * Shows a paged list of favorited products, with pull-to-refresh and load-more both routed through
 * request(). request() asks MCollectionList for pages of 10 items, and the result comes back to
 * onSuccess or onFailed because this view registers itself as the response listener. Pages pile up
 * in dataListBegin, a single list that feeds the adapter and is also the source for selection and
 * deletion. setEditor switches edit mode and wires the select-all, per-item check and delete
 * handlers. Those handlers call requestDelete, which on success empties the list and reloads from
 * page one.
 */
package com.seldafen.haitao.act.userbehaviour.collection.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.userbehaviour.collection.adapter.CollectionListAdapter;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.act.userbehaviour.collection.model.MCollectionList;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 商品收藏列表
 *
 */
public class CVCollectionProduct extends LinearLayout implements
        IResponseListener {
    /** 刷新加载控件 */
    private CustomRefreshView refreshLayout;
    /** 内容控件 RecyclerView */
    private RecyclerView recyclerView;
    private CollectionListAdapter adapter;
    /**
     * Next page to ask for: starts at 1, goes back to 1 on refresh and advances only after a
     * non-null page arrives. onFailed also reads it to tell a refresh failure from a load-more
     * failure.
     */
    private int pageNum = 1;
    /**
     * Every loaded item across pages; the same instance is handed to the adapter on each update
     * and is cleared on refresh or after a successful delete.
     */
    private List<CollectionListEntity.DataBean> dataListBegin = new ArrayList<>();
    /** 编辑选择布局 */
    private LinearLayout layoutEditor;
    private CustomTextView tvSelectAll;
    private CustomTextView tvDelete;
    private CustomTextView tvDeleteLose;
    private CustomDialog delDialog;
    /** 是否编辑选择状态 */
    private boolean isEditor;
    /**
     * Select-all state, kept in step with adapter.setAllSelect and the select-all icon wherever it
     * changes.
     */
    private boolean isAllSelect;
    /**
     * Ids gathered at delete time; it is created only when setEditor(true) runs, so the delete
     * handlers depend on edit mode having been entered.
     */
    private List<String> listCheck;
    /**
     * Ids of items whose status is "1", gathered by the delete-invalid button.
     */
    private List<String> listLose;
    /**
     * Told through onCheck when a null page arrives while nothing is loaded.
     */
    private IEditorLlistener editorLlistener;
    private LinearLayout layoutNo;

    public CVCollectionProduct(Context context) {
        super(context);
        initViews(context);
    }

    public CVCollectionProduct(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * method：initViews
     * description：初始化
     */
    private void initViews(Context context) {
        // attachToRoot is true, so the inflated children belong to this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.collection_list_view, this,
                true);
        recyclerView = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutEditor = findViewById(R.id.layout_editor);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvDeleteLose = findViewById(R.id.tv_delete_lose);
        tvDelete = findViewById(R.id.tv_delete);
        layoutNo = (LinearLayout) findViewById(R.id.layout_no_result);
        ItemDecoration itemDecoration = new ItemDecoration(getContext(), LinearLayoutManager.VERTICAL).setSize(1);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CollectionListAdapter();
        recyclerView.setAdapter(adapter);
        // Load-more continues from the current pageNum. Refresh first clears the no-more-data
        // flag, so a list that was exhausted can load further pages after it is refreshed.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                request(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                request(true);
            }
        });
        CustomButton button = findViewById(R.id.btn_goto_home);
        button.setBackground(AppConfig.getRoundShape(30.0F, -36495));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().goHome();
            }
        });
    }

    /**
     * Public entry point; it always does a full reload from page 1, and requestDelete also uses it
     * to reload after a delete.
     */
    public void request(){
        this.request(true);
    }
    /**
     * method：request
     * description：收藏商品列表
     */
    private void request(boolean notifyChanged) {
        // A refresh restarts at page 1, while load-more reuses the value onSuccess already
        // advanced. For example, after pages 1 and 2 arrive, pageNum is 3 and load-more asks for
        // page 3 with size 10.
        if (notifyChanged) {
            this.pageNum = 1;
        }
        // A fresh model is built for each request. notifyChanged is passed through so that the
        // isRefresh flag in the callback tells which kind of load finished.
        MCollectionList mCollectionList = new MCollectionList();
        mCollectionList.setListener(this);
        mCollectionList.requestProductData(notifyChanged,pageNum, 10);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(boolean isRefresh, Object object) {
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
        }
        List<CollectionListEntity.DataBean> dataList = (List<CollectionListEntity.DataBean>) object;
        if (!isRefresh) {
            refreshLayout.finishLoadMore(true);
        }
        // A null page means there is no data. Load-more is marked exhausted, and a refresh empties
        // the held items before the adapter update.
        if (dataList == null) {
            if (!isRefresh) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The empty-state switch (no-result layout shown, editor bar hidden) runs only when no
            // items are held and an editor listener is set. It runs before the refresh clear
            // below, so it reflects the items held before this response.
            if (dataListBegin.size() == 0) {
                if (editorLlistener != null) {
                    editorLlistener.onCheck();
                    layoutNo.setVisibility(VISIBLE);
                    layoutEditor.setVisibility(GONE);
                }
            }
            if (isRefresh) {
                dataListBegin.clear();
            }
            adapter.setData(dataListBegin, isEditor);
            return;
        }

        if (!isRefresh) {
            refreshLayout.finishLoadMore(true);
        }

        // A refresh replaces the held items instead of appending to them, then scrolls back to the
        // top so the new first page is visible.
        if (isRefresh && dataListBegin != null) {
            dataListBegin.clear();
            recyclerView.scrollToPosition(0);
        }
        pageNum++;
        // Clears the selection on newly arrived items, so they start unchecked even in edit mode.
        for (int i =0 ;i<dataList.size(); i++) {
            dataList.get(i).setSelect(false);

        }
        layoutNo.setVisibility(GONE);
        dataListBegin.addAll(dataList);

        adapter.setData(dataListBegin, isEditor);
    }

    @Override
    public void onFailed(String code) {
        // pageNum stays 1 until a page arrives, so a failure at that point finishes the refresh
        // animation; otherwise it finishes load-more.
        if (pageNum == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
        // A null or empty failure code stops further load-more.
        if (TextUtils.isEmpty(code) || code.equals("")) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    /**
     * Any call clears every selection. Entering edit mode recreates the id lists, shows the editor
     * bar, resets select-all to off and installs the click handlers again; leaving edit mode only
     * hides the bar and redraws.
     */
    public void setEditor(boolean editor) {
        isEditor = editor;
        for (int i = 0; i < dataListBegin.size(); i++) {
            dataListBegin.get(i).setSelect(false);
        }

        if (editor) {
            listCheck = new ArrayList<>();
            listLose = new ArrayList<>();
            layoutEditor.setVisibility(VISIBLE);
            adapter.setData(dataListBegin, true);
            isAllSelect = false;
            adapter.setAllSelect(isAllSelect);
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.no_elected), null,
                    null, null);
            tvSelectAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets every item to the opposite of the current isAllSelect, then flips the
                    // flag and swaps the icon to match.
                    for (int i = 0; i < dataListBegin.size(); i++) {
                        if (isAllSelect) {
                            dataListBegin.get(i).setSelect(false);

                        } else {
                            dataListBegin.get(i).setSelect(true);
                        }
                    }
                    if (isAllSelect) {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), R.drawable.no_elected), null,
                                null, null);
                    } else {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), R.mipmap.elected), null,
                                null, null);
                    }
                    isAllSelect = !isAllSelect;
                    adapter.setAllSelect(isAllSelect);
                    adapter.setData(dataListBegin, editor);
                }
            });

            adapter.setCheckChangeListener(new CollectionListAdapter.ICheckListener() {
                @Override
                public void onCheck(int i) {
                    // i indexes dataListBegin directly. After item i is toggled, the scan stops at
                    // the first unchecked item and sets isAllSelect false; if there is none, the
                    // flag ends true. Example: with three items all checked, unchecking item 1
                    // leaves item 0 checked (true), then item 1 is unchecked, so the flag becomes
                    // false and the scan stops.
                    dataListBegin.get(i).setSelect(!dataListBegin.get(i).isSelect());
                    for (int j = 0; j < dataListBegin.size(); j++) {
                        if (!dataListBegin.get(j).isSelect()) {
                            isAllSelect = false;
                            adapter.setAllSelect(isAllSelect);
                            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.no_elected), null,
                                    null, null);
                            break;
                        } else {
                            isAllSelect = true;
                            adapter.setAllSelect(isAllSelect);

                        }
                    }
                    // This overload passes no edit flag, unlike the other adapter updates in this
                    // class.
                    adapter.setData(dataListBegin);
                    if (isAllSelect) {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.elected), null,
                                null, null);
                    } else {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.no_elected), null,
                                null, null);
                    }
                }
            });


            tvDeleteLose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Scans all held items for status "1"; a toast is shown instead of a request
                    // when none are found.
                    for (int i = 0; i < dataListBegin.size(); i++) {
                        if (TextUtils.equals(dataListBegin.get(i).getStatus(),"1")){
                            listLose.add(dataListBegin.get(i).getId());
                        }
                    }
                    if (listLose.size()!=0) {
                        requestDelete(listLose);
                    }else{
                        CustomToast.toastShort("暂无失效商品");
                    }
                }
            });

            tvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listCheck is rebuilt from the current selection on each click, and the
                    // confirm dialog opens only when at least one item is selected.
                    listCheck.clear();
                    for (int i = 0; i < dataListBegin.size(); i++) {
                        if (dataListBegin.get(i).isSelect()){
                            listCheck.add(dataListBegin.get(i).getId());
                        }
                    }
                    if (listCheck.size()!=0) {
                        showDelDialog();
                    }else{
                        CustomToast.toastShort("请选择你要删除的商品");
                    }
                }
            });
        } else {

            layoutEditor.setVisibility(GONE);
            adapter.setData(dataListBegin, editor);
        }

    }

    /**
     * 删除弹框
     */
    private void showDelDialog(){
        // Both listeners dismiss through the delDialog field, which is assigned here before show()
        // is called. The second button sends the delete for listCheck.
        delDialog = DialogTools.getDialogForTwoButtons(getContext(), R.string.STR_COMMON_01,
                R.string.STR_SHOPING_CART_01, 0, new DialogInterface.OnClickListener() {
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

    private void requestDelete(List<String> listId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Builds the path from M_COLLECTION_DELETE, then "60", then the comma-joined ids, then
        // "del"; for example, ids a and b give ".../60/a,b/del". The parameter map is empty.
        HttpUtil.getWithHeaderResp(IDs.M_COLLECTION_DELETE + "/" + "60" + "/" + listFormat(listId) + "/del", params, new IRequestListener() {
            @Override
            public void onSuccess(String content) {
                // After a successful delete, the held list and select-all state are reset and page
                // 1 is reloaded. Both id lists are cleared so the next delete starts empty.
                CustomToast.toastShort("删除成功");
                dataListBegin.clear();
                isAllSelect = false;
                adapter.setAllSelect(isAllSelect);
                tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.no_elected), null,
                        null, null);
                CVCollectionProduct.this.request();
                listCheck.clear();
                listLose.clear();
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String message) {
                // The server message is shown only when it is non-empty. The id lists are still
                // cleared, so a retry gathers the ids again.
                if (!TextUtils.isEmpty(message)){
                    CustomToast.toastShort(message);
                }
                listCheck.clear();
                listLose.clear();
            }
        });
    }

    //数组遍历成字符串
    private String listFormat(List<String> list) {
        // Joins the ids with commas and no trailing comma; for example, ["12","34","56"] becomes
        // "12,34,56" and an empty list becomes "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i));
            if (i != list.size() - 1) {
                stringBuilder.append(",");
            }

        }
        return stringBuilder.toString();
    }

    /**
     * Callback the host implements to learn that a null page arrived while no items were held.
     */
    public interface IEditorLlistener {
        void onCheck();
    }

    /**
     * Registers the callback; without it, onSuccess skips the empty-state layout switch.
     */
    public void setCheckChangeListener(IEditorLlistener listener) {
        this.editorLlistener = listener;
    }
}
