/*
 * A white vertical panel that lets the user pick several ItemBean entries from a searchable list
 * and report the picks through a CommitListener. The constructor inflates the layout and hands off
 * to initView, which wires the search box, the recycler and (except for the "platformIds" type) a
 * suspension header decoration and an index bar. Each keystroke filters the original list into a
 * reused subset that the adapter then shows. Selection lives on the ItemBean objects themselves,
 * so the reset and commit buttons work on allData and see every item whatever the current filter.
 */
package com.seldafen.haitao.huodong.search.filter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CleanEditText;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.customview.indexbar.IndexBar;
import com.seldafen.haitao.customview.indexbar.SuspensionDecoration;
import com.seldafen.haitao.tab.category.model.ItemBean;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterListView extends LinearLayout {

    /**
     * Created in initRecycler and replaced only by that call; the text watcher and the reset
     * button both use it, so initRecycler must run before any typing or clicking.
     */
    private BaseQuickAdapter<ItemBean, BaseViewHolder> quickAdapter;

    /**
     * The same list reference passed to the constructor, not the filtered subset, so commit and
     * reset reach items hidden by the search.
     */
    private List<ItemBean> allData;

    public FilterListView(Context context, int index, String type, List<ItemBean> data, final CommitListener listener) {
        super(context);
        // Inflating with this panel as root returns the panel itself, so the focus flags below
        // apply to the whole view.
        View view = inflate(context, R.layout.filter_list_view, this);
        view.setClickable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        initView(context, index, type, data, listener);
    }

    private void initView(Context context, int index, final String type, final List<ItemBean> data, final CommitListener listener) {
        // One listener serves the commit button, the reset button and the search box, dispatching
        // on the clicked view's id.
        View.OnClickListener clickListener = getOnClickListener(index, type, listener);
        CleanEditText editText = findViewById(R.id.et_search);
        initEdit(editText, type, clickListener);
        final IndexBar indexBar = findViewById(R.id.index_bar);
        // A single LinearLayoutManager instance is given to both the index bar and the recycler.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        indexBar.setLayoutManager(layoutManager);
        final RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(layoutManager);
        final SuspensionDecoration decoration = new SuspensionDecoration(context, null);
        recycler.addItemDecoration(decoration);
        ItemDecoration itemDecoration = new ItemDecoration(context, 1);
        recycler.addItemDecoration(itemDecoration.setSize(2));
        recycler.setTag(decoration);
        // Platform lists get no index bar and no header data; every other type gets headers and
        // index letters built from the full list.
        if (TextUtils.equals(type, "platformIds")) {
            indexBar.setVisibility(GONE);
        } else {
            decoration.setData(data);
            indexBar.setSourceData(data).invalidate();
        }
        initRecycler(recycler, data);
        allData = data;
        editText.addTextChangedWatcher(new CleanEditText.OnTextChangedWatcher() {
            // Kept across calls and cleared on each change, so the adapter is handed the same list
            // object every time.
            List<ItemBean> children = new ArrayList<>();

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased and compared with lowercased names and descriptions; an
                // empty query matches every item because any string contains "", so clearing the
                // box restores the full list.
                String str = s.toString().toLowerCase();
                children.clear();
                if (TextUtils.equals(type, "platformIds")) {
                    for (ItemBean itemBean : data) {
                        if (!str.contains(";") && !TextUtils.isEmpty(itemBean.getDesc()) && itemBean.getDesc().toLowerCase().contains(str) || itemBean.getName().toLowerCase().contains(str)) {
                            children.add(itemBean);
                        }
                    }
                } else {
                    for (ItemBean itemBean : data) {
                        if (!TextUtils.isEmpty(itemBean.getDesc()) && itemBean.getDesc().toLowerCase().contains(str) || itemBean.getName().toLowerCase().contains(str)) {
                            children.add(itemBean);
                        }
                    }
                    // Headers and index letters are rebuilt from the filtered subset so they match
                    // only the rows still shown.
                    decoration.setData(children);
                    indexBar.setSourceData(children).invalidate();
                }
                quickAdapter.setNewData(children);
            }
        });
        findViewById(R.id.btn_reset).setOnClickListener(clickListener);
        findViewById(R.id.btn_commit).setOnClickListener(clickListener);
    }

    private void initEdit(final CleanEditText editText, String type, View.OnClickListener clickListener) {
        // The box starts unfocused; focus is requested only when it is clicked (the et_search case
        // below).
        editText.clearFocus();
        final String hint;
        if (TextUtils.equals(type, "platformIds")) {
            hint = "请输入你想要的平台";
        } else {
            hint = "请输入你想要的品牌";
        }
        editText.setHint(hint);
        editText.setOnClickListener(clickListener);
        // The keyboard action key only hides the soft keyboard and consumes the event; filtering
        // already happened on each keystroke.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                Utils.hideSoftInput(textView);
                return true;
            }
        });
        // The hint is blanked while the box has focus and the type-specific hint comes back when
        // focus leaves.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.setHint("");
                } else {
                    editText.setHint(hint);
                }
            }
        });
    }

    private void initRecycler(RecyclerView recycler, List<ItemBean> data) {
        // Starts on the full data list; the text watcher later swaps in filtered subsets.
        quickAdapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_brand, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ItemBean item) {
                fillItem(baseViewHolder, item);
            }

            protected void fillItem(BaseViewHolder holder, ItemBean item) {
                // Selected rows show their name in the highlight colour, others in dark grey.
                holder.setText(R.id.tv_name, item.getName())
                        .setTextColor(R.id.tv_name, Color.parseColor(item.isSelected() ? "#FF27C3DC" : "#FF333333"));
            }
        };
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = quickAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // The flag is flipped on the shared ItemBean, so a selection made in a filtered
                // view survives when the query changes.
                item.setSelected(!item.isSelected());
                quickAdapter.notifyItemChanged(position);
            }
        });
        recycler.setAdapter(quickAdapter);
    }

    private View.OnClickListener getOnClickListener(final int index, final String type, final CommitListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_commit:
                        Utils.hideSoftInput(v);
                        // The full list is scanned, so selected items hidden by an active search
                        // query are still included in the committed ids.
                        List<String> selected = new ArrayList<>();
                        for (ItemBean itemBean : allData) {
                            if (itemBean.isSelected()) {
                                selected.add(String.valueOf(itemBean.getId()));
                            }
                        }
                        String result = null;
                        if (!selected.isEmpty()) {
                            result = TextUtils.join(",", selected);
                        }
                        // The listener receives [index, ids] as strings; for example, with index 1
                        // and items 3 and 7 selected the list is ["1", "3,7"], and with nothing
                        // selected the second entry is null.
                        listener.onCommit(type, Arrays.asList(Integer.toString(index), result));
                        break;
                    case R.id.btn_reset:
                        Utils.hideSoftInput(v);
                        for (ItemBean itemBean: allData) {
                            itemBean.setSelected(false);
                        }
                        // Refreshes only the rows the adapter is currently showing; the flags on
                        // hidden items are cleared as well because the loop ran over allData.
                        quickAdapter.notifyDataSetChanged();
                        // Reset clears every selection and commits a null id list at once,
                        // so the caller drops this filter.
                        listener.onCommit(type, Arrays.asList(Integer.toString(index), null));
                        break;
                    case R.id.et_search:
                        // Clicking the box makes it focusable and gives it focus, which triggers
                        // the hint-clearing focus listener.
                        v.setFocusable(true);
                        v.requestFocus();
                        v.setFocusableInTouchMode(true);
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
