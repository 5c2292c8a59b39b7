/*
 * Shows the user's shipping addresses in a pull-to-refresh list and reloads them through
 * MShippingAddr on every resume and every pull. A row can be made the default, deleted, edited or,
 * when the activity was opened with isOrderDetail, picked and returned. Adding and editing both
 * open EditAddressActivity with request code 10005. Its result either replaces the row at the
 * returned position or is appended. The title bar's first listener returns the current default
 * address as "addrInfo". MShippingAddr reports back through onSuccess, which swaps in the fetched
 * list and ignores every other request type.
 */
package com.seldafen.haitao.act.address;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;
import com.seldafen.haitao.customview.recyclerview.BottomSpaceItemDecoration;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理
 */
public class AddressManagerActivity extends BaseActivity<EmptyPresenter> implements MShippingAddr.IShippingAddrListener {
    private ShippingAddrManagerAdapter adapter = null;
    private MShippingAddr shippingAddr;
    /**
     * Row positions from the adapter callbacks index this list, so it must hold the same entries
     * the adapter was last given.
     */
    private List<MOrderAddressEntity> addrInfos = null;
    private boolean isOrderDetail = false;//为true时点击条目即选择该地址并返回

    @Override
    protected void initData() {
        super.initData();
        // Read before the rows exist, so each later row tap knows whether it should pick an
        // address or do nothing.
        isOrderDetail = getIntent().getBooleanExtra("isOrderDetail", false);
        setTitleBar(getString(R.string.STR_SHIPPING_ADDR_MANAGER_01), 0, 0, 0, new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent();
               // Puts a null extra when no address is marked default, for example when the list is
               // still empty.
               intent.putExtra("addrInfo", getDefaultAddr());
               setResult(RESULT_OK, intent);
               finish();
           }
           }, 0, 0,
                0, null, 0, 0, R.string.STR_SHIPPING_ADDR_MANAGER_02, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//添加地址
                Intent intent = new Intent(AddressManagerActivity.this, EditAddressActivity.class);
                startActivityForResult(intent, 10005);
            }
        });
        // initView creates shippingAddr and addrInfos, which request() and getDefaultAddr()
        // dereference.
        initView();
    }


    private MOrderAddressEntity getDefaultAddr() {
        // Linear scan in which the first entry whose isDefault is exactly "1" wins;
        // TextUtils.equals treats a null isDefault as no match.
        for (MOrderAddressEntity info : addrInfos) {
            if (TextUtils.equals("1", info.getIsDefault())) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.shipping_addr_manager_page;
    }

    private void initView() {
        shippingAddr = new MShippingAddr();
        // The listener is attached before any request is sent, so no result arrives without a
        // receiver.
        shippingAddr.setListener(this);
        addrInfos = new ArrayList<>();
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        recyclerView.initLinearViews(1);
        int space = getResources().getDimensionPixelSize(R.dimen.recycleview_space_size);
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration(space));
        adapter = new ShippingAddrManagerAdapter();
        adapter.setOnAddrActionListener(addrActionListener);
        recyclerView.setAdapter(adapter);

        CustomSwipeRefreshLayout swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                request(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so an edited or added row is patched
        // in locally and then replaced by this fresh fetch.
        request(null);
    }

    ShippingAddrManagerAdapter.OnAddrActionListener addrActionListener = new ShippingAddrManagerAdapter.OnAddrActionListener() {
        @Override
        public void onChosseDefault(int position) {
            // Only the request is sent. onSuccess handles only FindShippingAddr, so the new
            // default shows after the next fetch.
            updateDefaultStatus(position);
        }

        @Override
        public void onChosseAddr(int position) {
            // Outside the order flow a row tap does nothing.
            if (isOrderDetail) {
                chooseAddr(position);
            }
        }

        @Override
        public void onDelAddr(int position) {
            MOrderAddressEntity entity = addrInfos.get(position);
            // The row stays in addrInfos until a later fetch replaces the whole list.
            delAddr(entity.getId());
        }

        @Override
        public void onEditAddr(int position) {
            editAddr(position);
        }
    };

    private void updateDefaultStatus(int position) {
        MOrderAddressEntity entity = addrInfos.get(position);
        shippingAddr.updateDefaultAddr(entity.getId());
    }

    private void chooseAddr(int position) {
        Intent intent = new Intent();
        intent.putExtra("addrInfo", addrInfos.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void editAddr(int position) {//编辑收货地址
        Intent intent = new Intent(this, EditAddressActivity.class);
        // The position travels to the editor and back, so the result can replace this row; the add
        // path sends none.
        intent.putExtra("position", position);
        intent.putExtra("addrInfo", addrInfos.get(position));
        startActivityForResult(intent, 10005);
    }

    private void delAddr(String addrId) {//删除收货地址
        shippingAddr.delShippingAddr(addrId);
    }

    public void request(String keyword) {
        shippingAddr.requestFindShippingAddr(keyword);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit of row 2 in a list of 5 returns position 2, and that row is replaced. An add
        // returns no position, so the default -1 applies and the entry is appended.
        if (10005 == requestCode && RESULT_OK == resultCode) {
            MOrderAddressEntity info = data.getParcelableExtra("addrInfo");
            int position = data.getIntExtra("position", -1);
            if (position > -1 && addrInfos.size() > position) {
                addrInfos.set(position, info);
                adapter.notifyItemChanged(position);
            } else {
                // Inserting at size() is an append, and setData rebinds the whole list.
                addrInfos.add(addrInfos.size(), info);
                adapter.setData(addrInfos);
            }
        }
    }

    @Override
    public void onSuccess(MShippingAddr.RequestType apiType, Object responseInfo) {
        switch (apiType) {
            case FindShippingAddr:
                // A result that is not an ArrayList, is empty, or whose first element is not an
                // address keeps the current rows on screen.
                if (!(responseInfo instanceof ArrayList)) {
                    return;
                }
                List list = (ArrayList<MOrderAddressEntity>) responseInfo;
                if (list.isEmpty()) {
                    return;
                }
                if (!(list.get(0) instanceof MOrderAddressEntity)) {
                    return;
                }
                // The response list itself becomes the backing list; only its first element was
                // type-checked.
                addrInfos = (ArrayList<MOrderAddressEntity>) responseInfo;
                adapter.setData(addrInfos);
                break;
        }
    }

    @Override
    public void onFailed(String msg) {

    }

}
