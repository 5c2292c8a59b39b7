/*
 * Drives a browsing-history list grouped under date headers. bindRecycler must run first, because
 * it creates the adapter that every other method reads. requestData fetches one page, flattens
 * each day into a header row followed by item rows, and then either replaces or appends the
 * adapter data. In edit mode, taps toggle selection, and deleteData sends the ids of the chosen
 * items to the server; only after the server confirms does it prune those rows and any headers
 * left empty. updateEdit runs after each network result to tell the view whether editing is
 * possible and to attach an empty view.
 */
package com.seldafen.haitao.tab.mine.footprint;

import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.mine.model.FootprintBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FootprintPresenter extends BasePresenter<FootprintContract.IView> implements FootprintContract.IPresenter {

    /**
     * Created in bindRecycler; every later method dereferences it, so calling them before binding
     * throws a NullPointerException.
     */
    private FootprintAdapter footprintAdapter;

    @Override
    public void bindRecycler(RecyclerView mRecyclerView){
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        footprintAdapter = new FootprintAdapter();
        mRecyclerView.addItemDecoration(new ItemDecoration(mRecyclerView.getContext(), 1).setColor(0xffeeeeee));
        mRecyclerView.setAdapter(footprintAdapter);

        footprintAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FootprintSection nextSection = footprintAdapter.getItem(position);
                // Header rows carry a date rather than an item, so taps on them are ignored.
                if(nextSection == null || nextSection.isHeader){
                    return;
                }
                if(footprintAdapter.isEdit()){
                    nextSection.setSelect(!nextSection.isSelect());
                    footprintAdapter.notifyItemChanged(position);
                    // Scans every non-header row; a single unselected item is enough to mark the
                    // list as not fully selected.
                    boolean allSelect=true;
                    for(FootprintSection data:footprintAdapter.getData()){
                        if(!data.isHeader && !data.isSelect()) {
                            allSelect = false;
                            break;
                        }
                    }
                    if(!allSelect){
                        // When any item is unselected, the adapter's select-all state is cleared
                        // and the view's select-all control is set to false; when every item ends
                        // up selected, nothing further is reported here.
                        footprintAdapter.setSelectAll(false,false);
                        if(view==null)
                            return;
                        // FootprintPresenter.this.view is the presenter's view, distinct from the
                        // tapped row's view parameter that shadows it.
                        if(FootprintPresenter.this.view==null)
                            return;
                        FootprintPresenter.this.view.updateSelectAll(allSelect);
                    }
                }else {
                    // Outside edit mode, a tap passes the item's forward web, forward URL and
                    // share values to SecondForwardHelper.
                    SecondForwardHelper.forward(view.getContext()
                            , nextSection.t.getForwardWeb()
                            , nextSection.t.getForwardUrl()
                            , nextSection.t.getShare());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties and releases the lists built from the last page response.
        if(list!=null){
            list.clear();
            list=null;
        }
        if(items!=null){
            items.clear();
            items=null;
        }
    }

    /**
     * Rows built from the latest page response; a new list is created for each response before it
     * is handed to the adapter.
     */
    private List<FootprintSection> list;
    /**
     * After the page loop, this holds the item list of the last day processed.
     */
    private List<MHomeItemEntity> items;
    @Override
    public void requestData(final boolean refresh) {
        // A refresh restarts at page 1; otherwise the request continues from wherever the last
        // successful response left pageIndex.
        if (refresh) {
            pageIndex = 1;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageIndex);
        HttpUtil.get(IDs.FOOTPRINT_LIST, params, new BaseResponse<List<FootprintBean>>() {
            @Override
            public void success(List<FootprintBean> footprintBeans) {
                if(view==null)
                    return;
                view.updateRefresh(refresh, true, footprintBeans.isEmpty());
                // pageIndex advances only on success, so a failed load requests the same page next
                // time.
                pageIndex++;
                list=new ArrayList<>();
                items=new ArrayList<>();
                // Boxed so that null means no select-all state; when the state is set, new rows
                // inherit it, so a page loaded during select-all arrives already matching.
                Boolean editSelectAll=footprintAdapter.getSelectAll();
                for (FootprintBean footprintBean:footprintBeans){
                    items=footprintBean.getItems();
                    // Days without items get no header, so empty date groups never appear.
                    if(items==null||items.isEmpty())
                        continue;
                    // A day with date D and two items becomes three rows: header D, item, item.
                    list.add(new FootprintSection(footprintBean.getDate()));
                    for(MHomeItemEntity entity:items) {
                        FootprintSection footprintSection=new FootprintSection(entity);
                        if(editSelectAll!=null)
                            footprintSection.setSelect(editSelectAll);
                        list.add(footprintSection);
                    }
                }
                if(!refresh){
                    List<FootprintSection> orList=footprintAdapter.getData();
                    // drop the new page's first header when it repeats the last header already shown
                    for (int i =orList.size()-1;i>=0;i--){
                        // Only the last header in the existing data matters, so the scan from the
                        // end stops at the first header it finds.
                        if(orList.get(i).isHeader) {
                            // If the shown list ends under header X and the new page starts with
                            // header X, the repeated header is removed and the new items continue
                            // under the existing one.
                            if(!list.isEmpty() && TextUtils.equals(orList.get(i).header,list.get(0).header))
                                list.remove(0);
                            break;
                        }
                    }
                    footprintAdapter.addData(list);
                }else
                    footprintAdapter.setNewData(list);
                // Runs after both full and appended loads so that the edit control and empty view
                // match the new data.
                updateEdit();
            }

            @Override
            public void failure(int code, String errorMessage, Throwable e) {
                super.failure(code, errorMessage, e);
                if(view==null)
                    return;
                // An IDs.NO_DATA failure is reported to the view as an empty result.
                view.updateRefresh(refresh, true, code==IDs.NO_DATA);
                updateEdit();
            }
        });
    }

    private void updateEdit(){
        // With no rows, editing is turned off and the empty view is attached; the
        // getEmptyViewCount check stops it from being attached again on later calls.
        if(footprintAdapter.getData().isEmpty()){
            if(view!=null)
                view.updateEdit(false);
            if(footprintAdapter.getEmptyViewCount()==0 && view!=null) {
                view.setEmptyView(footprintAdapter);
            }
        }else if(view!=null) {
            view.updateEdit(true);
        }
    }

    @Override
    public void setEdit(boolean edit){
        footprintAdapter.setEdit(edit);
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        // Passes true as the second argument, whereas the tap handler passes false when it clears
        // select-all.
        footprintAdapter.setSelectAll(selectAll,true);
    }


    @Override
    public void deleteData(final boolean del) {
        List<Integer> delIds=new ArrayList<>();
        // Adapter indices of the rows to delete, gathered in ascending order; updateAdapter relies
        // on that order when it removes rows from the end.
        final List<Integer> position=new ArrayList<>();
        List<FootprintSection> data=footprintAdapter.getData();
        if(del){
            for (int i=0;i<data.size();i++){
                FootprintSection section=data.get(i);
                if(section.isHeader || section.t.getStatus()!=1)
                    continue;
                delIds.add(section.t.getOptId());
                position.add(i);
            }
        }else{
            Boolean b=footprintAdapter.getSelectAll();
            if(b!=null && b){
                // With select-all on, the clear endpoint is called with no ids, and on success the
                // adapter is emptied outright instead of being pruned by position.
                HttpUtil.delete(IDs.FOOTPRINT_CLEAR, null, new BaseResponse<Integer>() {
                    @Override
                    public void success(Integer integer) {
                        footprintAdapter.setNewData(null);
                        updateEdit();
                    }

                    @Override
                    public void failure(int code, String errorMessage, Throwable e) {
                        super.failure(code, errorMessage, e);
                        CustomToast.toastShort("删除失败");
                        updateEdit();
                    }
                });
                return;
            }else {
                for (int i=0;i<data.size();i++){
                    FootprintSection s=data.get(i);
                    if(s.isHeader || !s.isSelect())
                        continue;
                    delIds.add(s.t.getOptId());
                    position.add(i);
                }
            }
        }
        // With nothing to send, a toast names the case and no request is made.
        if(delIds.isEmpty()){
            if(del)
                CustomToast.toastShort("没有失效的商品");
            else
                CustomToast.toastShort("请选择商品");
            return;
        }

        Map<String, Object> params = new ArrayMap<>();
        // Ids are sent comma-joined; for example, [12, 40] becomes "12,40".
        params.put("ids", TextUtils.join(",", delIds));
        // The captured positions are applied only after the server confirms, so a failure leaves
        // the list unchanged.
        HttpUtil.delete(IDs.FOOTPRINT_DELETE, params, new BaseResponse<Integer>() {
            @Override
            public void success(Integer integer) {
                updateAdapter(position);
                updateEdit();
            }

            @Override
            public void failure(int code, String errorMessage, Throwable e) {
                CustomToast.toastShort((del ? "清除失败, " : "删除失败, ") + errorMessage);
                updateEdit();
            }
        });
    }

    private void updateAdapter(List<Integer> positionList){
        if(positionList==null || positionList.size()<=0)
            return;
        List<FootprintSection> data=footprintAdapter.getData();
        // Removing from the highest index down keeps the lower indices valid; the int cast selects
        // remove(int index) rather than remove(Object).
        for (int i=positionList.size()-1;i>=0;i--){
            data.remove((int)positionList.get(i));
        }

        // remove headers left without any items
        for (int i=0;i<data.size()-1;i++){
            // Two headers in a row mean the first has lost all its items; after it is removed, i
            // steps back so the same slot is checked again. For example, [H1, H2, item] becomes
            // [H2, item].
            if(data.get(i).isHeader && data.get(i+1).isHeader) {
                data.remove(i);
                i--;
            }
        }
        // The adjacency loop cannot catch a header in the last slot, so a trailing header with no
        // items is removed here.
        if(!data.isEmpty() && data.get(data.size()-1).isHeader){
            data.remove(data.size()-1);
        }
        footprintAdapter.notifyDataSetChanged();
        // An emptied list turns the view's select-all indicator off.
        if(footprintAdapter.getData().isEmpty() && view!=null) {
            view.updateSelectAll(false);
        }
    }
}
