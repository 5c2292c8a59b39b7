/*
 * Lets the user pick brand or platform ids from a searchable list and reports them through a
 * CommitListener. The constructor inflates the layout and wires the search field, the list and its
 * adapter, and, for brands, an index bar with section decoration. Typing narrows the rows shown,
 * but selection flags live on shared ItemBean objects, so commit and reset work on the full list
 * whatever the filter. Each report carries the page position first and the joined ids, or null,
 * second. The tag platformIds removes the index bar, changes the hint and changes how descriptions
 * are matched.
 */
package com.seldafen.haitao.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.CleanEditText;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.indexbar.IndexBar;
import com.seldafen.haitao.indexbar.SuspensionDecoration;
import com.seldafen.haitao.tab.sort.list.model.ItemBean;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterListView extends LinearLayout {
    private BaseQuickAdapter<ItemBean, BaseViewHolder> quickAdapter;
    /**
     * Full list from the constructor; commit and reset work on it rather than on the filtered rows
     * being shown.
     */
    private List<ItemBean> allItems;

    public FilterListView(Context context, int position, String tag, List<ItemBean> list, CommitListener listener) {
        super(context);
        inflate(context, R.layout.filter_list_view, this);
        // Clickable so that taps on the page's own area are consumed by it.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        initView(context, position, tag, list, listener);
    }

    private void initView(Context context, int position, String tag, List<ItemBean> list, CommitListener listener) {
        // One click listener serves the search field and both buttons, which it tells apart by
        // view id.
        OnClickListener onClickListener = getOnClickListener(position, tag, listener);
        CleanEditText editText = findViewById(R.id.et_search);
        initEdit(editText, tag, onClickListener);
        IndexBar indexBar = findViewById(R.id.index_bar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        indexBar.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(linearLayoutManager);
        SuspensionDecoration suspensionDecoration = new SuspensionDecoration(context, null);
        recyclerView.addItemDecoration(suspensionDecoration);
        ItemDecoration itemDecoration = new ItemDecoration(context, 1).setSize(2);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setTag(suspensionDecoration);
        // Platforms get no index bar and no section data; brands feed both the decoration and the
        // bar from the same list.
        if (TextUtils.equals(tag, "platformIds")) {
            indexBar.setVisibility(View.GONE);
        } else {
            suspensionDecoration.setData(list);
            indexBar.setSourceData(list).invalidate();
        }
        initRecycler(recyclerView, list);
        editText.addTextChangedWatcher(new CleanEditText.OnTextChangedWatcher() {
            // Reused and cleared on each keystroke. It holds the same ItemBean objects as list, so
            // toggling a filtered row also changes allItems.
            List<ItemBean> filtered = new ArrayList<>();

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercased for case-insensitive matching; empty text matches every item because
                // contains("") is true.
                String string = s.toString().toLowerCase();
                filtered.clear();
                if (TextUtils.equals(tag, "platformIds")) {
                    for (ItemBean iterator : list) {
                        // For platforms the description is matched only when the query has no ';',
                        // while the name is always matched.
                        if ((!string.contains(";") && !TextUtils.isEmpty(iterator.getDesc()) && iterator.getDesc().toLowerCase().contains(string))
                                || iterator.getName().toLowerCase().contains(string)) {
                            filtered.add(iterator);
                        }
                    }
                } else {
                    for (ItemBean iterator : list) {
                        if ((!TextUtils.isEmpty(iterator.getDesc()) && iterator.getDesc().toLowerCase().contains(string))
                                || iterator.getName().toLowerCase().contains(string)) {
                            filtered.add(iterator);
                        }
                    }
                    // Brand section headers and index letters are rebuilt from the filtered rows
                    // only.
                    suspensionDecoration.setData(filtered);
                    indexBar.setSourceData(filtered).invalidate();
                }
                // The adapter now shows the filtered list, and later item clicks resolve their
                // positions against it.
                quickAdapter.setNewData(filtered);
            }
        });
        findViewById(R.id.btn_reset).setOnClickListener(onClickListener);
        findViewById(R.id.btn_commit).setOnClickListener(onClickListener);
    }

    private void initEdit(CleanEditText editText, String tag, OnClickListener onClickListener) {
        // Starts without focus; a tap on the field requests focus through the shared click
        // listener.
        editText.clearFocus();
        String hint;
        if (TextUtils.equals(tag, "platformIds")) {
            hint = "请输入你想要的平台";
        } else {
            hint = "请输入你想要的品牌";
        }
        editText.setHint(hint);
        editText.setOnClickListener(onClickListener);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action only hides the keyboard, and returning true marks the action
                // as handled.
                Utils.hideSoftInput(v);
                return true;
            }
        });
        // Copied into an effectively final variable because hint is assigned in two branches and
        // the anonymous listener captures it.
        String finalHint = hint;
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is hidden while the field has focus and restored when focus leaves.
                if (hasFocus) {
                    editText.setHint("");
                } else {
                    editText.setHint(finalHint);
                }
            }
        });
    }

    private void initRecycler(RecyclerView recyclerView, List<ItemBean> list) {
        allItems = list;
        quickAdapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_brand, list) {
            @Override
            protected void convert(BaseViewHolder helper, ItemBean item) {
                // Selected items use the first color and the rest use the second.
                helper.setText(R.id.tv_name, item.getName())
                        .setTextColor(R.id.tv_name, item.isSelected() ? Color.parseColor("#FF27C3DC") : Color.parseColor("#FF333333"));
            }
        };
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = quickAdapter.getItem(position);
                if (itemBean != null) {
                    // Flips the item's flag; notifyItemChanged redraws only that row.
                    itemBean.setSelected(!itemBean.isSelected());
                    quickAdapter.notifyItemChanged(position);
                }
            }
        });
        recyclerView.setAdapter(quickAdapter);
    }

    private OnClickListener getOnClickListener(int position, String tag, CommitListener listener) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_commit:
                        Utils.hideSoftInput(v);
                        // Every item is checked, so selected items hidden by the search filter
                        // are still part of the commit.
                        List<ItemBean> data = allItems;
                        // Collects ids of selected items in list order. For example, items 3 and 7
                        // selected on the page at position 2 send "2" and "3,7".
                        List<String> ids = new ArrayList<>();
                        for (ItemBean bean : data) {
                            if (bean.isSelected()) {
                                ids.add(String.valueOf(bean.getId()));
                            }
                        }
                        String idS = null;
                        // With nothing selected the id string stays null, the same value reset
                        // sends.
                        if (!ids.isEmpty()) {
                            idS = TextUtils.join(",", ids);
                        }
                        listener.onCommit(tag, Arrays.asList(Integer.toString(position), idS));
                        break;
                    case R.id.btn_reset:
                        Utils.hideSoftInput(v);
                        // Clears every item, including rows hidden by the search text, then
                        // redraws the list and commits the empty state.
                        for (ItemBean bean : allItems) {
                            bean.setSelected(false);
                        }
                        quickAdapter.notifyDataSetChanged();
                        listener.onCommit(tag, Arrays.asList(Integer.toString(position), null));
                        break;
                    case R.id.et_search:
                        // Lets the field take focus on tap, since initEdit cleared its focus.
                        v.setFocusable(true);
                        v.requestFocus();
                        v.setFocusableInTouchMode(true);
                    default:
                        break;
                }
            }
        };
    }
}
