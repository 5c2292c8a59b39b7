/*
 * Searches a list of websites received from the global screen. The list arrives as a sticky
 * EventBus event, is filtered locally on every text change, and a result click opens either the
 * brand screen or a web page, depending on the type extra. The cancel button closes the screen.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.impl.MyTextWatcher;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.list.BrandDynamicsActivity;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity<EmptyPresenter> implements View.OnClickListener {
    private BaseQuickAdapter<MWebSiteEntity, BaseViewHolder> quickAdapter;
    /**
     * Holds the full list that each keystroke filters. handleMsg replaces it with the received
     * list.
     */
    private List<MWebSiteEntity> entities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        super.initData();
        // A sticky event is delivered during register, so handleMsg runs here while quickAdapter
        // is still null. It sets entities, and the adapter below is then built on that list.
        EventBus.getDefault().register(this);
        // A missing extra falls back to the wap mode.
        final int type = getIntent().getIntExtra("type", GlobalPresenter.TYPE_WAP);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        quickAdapter = new BaseQuickAdapter<MWebSiteEntity, BaseViewHolder>(R.layout.item_search, entities) {
            @Override
            protected void convert(BaseViewHolder helper, MWebSiteEntity item) {
                bindEntity(helper, item);
            }

            protected void bindEntity(BaseViewHolder holder, MWebSiteEntity item) {
                holder.setText(R.id.tv_name, item.getName());
                HttpUtil.getImage(item.getPlatform().getCountryLogo(), holder.getView(R.id.iv_icon), 0);
            }
        };
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MWebSiteEntity entity = quickAdapter.getItem(position);
                if (entity != null) {
                    // The values 1 and 0 match GlobalPresenter.TYPE_APP and TYPE_WAP, mirroring
                    // the click handling on the global screen.
                    if (type == 1) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_05);
                        Intent intent = new Intent(view.getContext(), BrandDynamicsActivity.class);
                        intent.putExtra("platformIds", String.valueOf(entity.getWebsiteIds()));
                        intent.putExtra("title", entity.getName());
                        ActManager.instance().forwardActivity(view.getContext(), intent);
                    } else if (type == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P016_01);
                        ActManager.instance().forwardHaitaoWebActivity(view.getContext(), entity.getUrl(),
                                entity.getName(), entity.getShare());
                    }
                }
            }
        });
        // The adapter shows this view whenever its data is empty, and the text watcher fills in
        // its message.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_search_empty, null);
        final TextView textView = emptyView.findViewById(R.id.tv_empty);
        quickAdapter.setEmptyView(emptyView);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // This list is reused for every keystroke, so after the first filter the adapter holds
        // this same list.
        final List<MWebSiteEntity> dataList = new ArrayList<>();
        final EditText editText = findViewById(R.id.et_search);
        editText.setBackground(AppConfig.getRoundShape(16.0F, -1184275));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
        editText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Matching ignores case and surrounding spaces. Empty text matches every entity,
                // because contains("") is true.
                String text = s.toString().toLowerCase().trim();
                dataList.clear();
                for (MWebSiteEntity entity : entities) {
                    // An entity is kept when its name contains the text, or when its keyword
                    // contains the text and the text has no semicolon. For example, "am" keeps a
                    // name "Camera" even if its keyword lacks "am".
                    if (!text.contains(";") && entity.getKeyword().toLowerCase().contains(text) ||
                            entity.getName().toLowerCase().contains(text)) {
                        dataList.add(entity);
                    }
                }
                // The empty message is only updated when nothing matches, and it quotes the search
                // text.
                if (dataList.size() == 0) {
                    textView.setText(getString(R.string.search_empty, text));
                }
                quickAdapter.setNewData(dataList);
            }
        });
    }

    @Subscribe(sticky = true)
    public void handleMsg(List<MWebSiteEntity> value) {
        EventBus.getDefault().removeStickyEvent(this);
        // The text watcher reads this field on each change, so later filters use the received
        // list.
        entities = value;
        if (quickAdapter != null) {
            quickAdapter.setNewData(entities);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that no further events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button uses this listener, so any click here closes the screen.
        ActManager.instance().popActivity();
    }
}
