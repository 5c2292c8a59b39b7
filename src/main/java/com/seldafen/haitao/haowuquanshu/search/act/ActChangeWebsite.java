/*
 * Site picker that edits a grouped list of websites passed in as the "websiteData" extra and
 * returns it to the caller. CVGlobalSearchView displays the groups and reports the updated list on
 * each item click. Confirming returns RESULT_OK with that list only when at least one site is
 * selected; otherwise a toast asks for a choice. Pressing back finishes with RESULT_CANCELED.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.haowuquanshu.view.CVGlobalSearchView;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.tab.category.model.MWebSiteEntity;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;

import java.io.Serializable;
import java.util.List;

public class ActChangeWebsite extends BaseActivity<EmptyPresenter> {

    /**
     * Current group list, replaced by whatever the view reports on each click, so confirming sends
     * the latest selection.
     */
    private List<MWebSiteGroupEntity> webSiteGroupEntityList;

    CVGlobalSearchView searchView;


    @Override
    protected void initData() {
        super.initData();
        // Unchecked cast. A missing extra leaves null, which checkSelect treats as no selection.
        webSiteGroupEntityList = (List<MWebSiteGroupEntity>) getIntent().getSerializableExtra("websiteData");
        initView();

    }

    private void initView() {
        searchView = (CVGlobalSearchView) findViewById(R.id.view);
        searchView.setData(webSiteGroupEntityList, new com.seldafen.haitao.act.search.adapter.SearchAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(List<MWebSiteGroupEntity> data) {
                webSiteGroupEntityList = data;
            }
        },"red");
        //确认选择
        searchView.setOnConfrimClickListener(new CVGlobalSearchView.IOnConfrimClickListener(){
            @Override
            public void onConfrimClickListener() {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The list is bundled before validation but delivered only when checkSelect
                // passes.
                bundle.putSerializable("websiteData", (Serializable) webSiteGroupEntityList);
                intent.putExtras(bundle);
                if (checkSelect(webSiteGroupEntityList)) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    CustomToast.toastShort("请选择海外网站");
                }
            }
        });


    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.act_change_website;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // RESULT_CANCELED carries no data, so the caller keeps its existing site list.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            ActManager.instance().popActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when any site in any group is selected. It builds an id string only to test it
     * for emptiness: for example, a group with sites 4 and 7 where only 7 is selected gives "7;"
     * and so true. Each group's getValue() must be non-null.
     */
    private boolean checkSelect(List<MWebSiteGroupEntity> webSiteGroupEntityList) {
        if (webSiteGroupEntityList == null || webSiteGroupEntityList.isEmpty()) return false;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < webSiteGroupEntityList.size(); i++) {
            for (int j = 0; j < webSiteGroupEntityList.get(i).getValue().size(); j++) {
                if (webSiteGroupEntityList.get(i).getValue().get(j).isSelected()) {
                    stringBuilder.append(webSiteGroupEntityList.get(i).getValue().get(j).getId());
                    stringBuilder.append(";");
                }
            }
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) return false;
        return true;
    }
}
