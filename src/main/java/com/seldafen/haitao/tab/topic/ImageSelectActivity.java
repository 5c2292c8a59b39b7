/*
 * Shows every local photo path from AppConfig.getAllLocalPhotos as an ImageBean in a list, lets
 * the user toggle items on and off, and keeps the chosen paths in tap order in selectedPaths. The
 * "count" intent extra is how many images are already taken, so at most 9 - count more can be
 * chosen. The next button sends the chosen paths to ImageSignActivity with request code 100. A
 * RESULT_OK reply from there is passed straight back to this activity's caller, and then this
 * activity finishes.
 */
package com.seldafen.haitao.tab.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageSelectActivity extends BaseActivity<EmptyPresenter>
{
    /**
     * Number of items now selected, kept in step with selectedPaths and the beans' select flags by
     * the click listener, and compared with 9 - count to enforce the limit.
     */
    private int selectCount;
    /**
     * Paths in the order they were selected; this list is what gets sent as the "image" extra when
     * moving on.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected void initData()
    {
        setupWindow();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        final List<String> strings = AppConfig.getAllLocalPhotos(this);
        List<Object> beans = new ArrayList<>();
        for (String s : strings)
        {
            beans.add(new ImageBean().setPath(s));
        }
        final BaseQuickAdapter<Object, BaseViewHolder> adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_publish_image, beans)
        {
            @Override
            protected void convert(BaseViewHolder helper, Object o)
            {
                bindItem(helper, (ImageBean) o);
            }

            protected void bindItem(BaseViewHolder helper, ImageBean image)
            {
                Glide.with(helper.itemView.getContext()).load(image.getPath()).into((ImageView) helper.getView(R.id.iv));
                // The tick view's selected state mirrors the bean; with change animations turned
                // off on the item animator, a notifyItemChanged only rebinds this without fading
                // the row.
                helper.getView(R.id.iv_select).setSelected(image.isSelect());
            }
        };
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        TextView tvNext = findViewById(R.id.tv_next);
        tvNext.setBackground(AppConfig.getRoundShape(3f, 0xffff7171));
        setClickViews(tvNext);
        setClickIds(R.id.title_left);
        // Images already chosen elsewhere; with count 3 the listener allows 6 more, and with the
        // default 0 it allows 9.
        final int count = getIntent().getIntExtra("count", 0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                final ImageBean imageBean = (ImageBean) adapter.getItem(position);
                if (imageBean == null)
                {
                    return;
                }
                // Tapping a selected item always deselects it, so the limit is checked only when
                // adding.
                if (imageBean.isSelect())
                {
                    selectedPaths.remove(imageBean.getPath());
                    imageBean.setSelect(false);
                    selectCount--;
                } else
                {
                    // Cap reached: for count 3, the seventh pick lands here once selectCount is 6,
                    // and the toast reports 3 chosen and 6 still allowed; with count 0 a fixed
                    // nine-image message is shown instead. The bean stays unselected and nothing
                    // is rebound.
                    if (selectCount == 9 - count)
                    {
                        if (count > 0)
                        {
                            CustomToast.toastShort(String.format(Locale.getDefault(), "已选%1$d张,最多还能选%2$d张图片", count, 9 - count));
                        } else
                        {
                            CustomToast.toastShort("最多只能选9张图片");
                        }
                        return;
                    }
                    selectedPaths.add(imageBean.getPath());
                    imageBean.setSelect(true);
                    selectCount++;

                }
                // Rebinds only the tapped row so that its tick reflects the new select flag.
                adapter.notifyItemChanged(position);
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_left:
                ActManager.instance().popActivity();
                break;
            case R.id.tv_next:
                // Ignores a quick second tap so that ImageSignActivity is not started twice.
                if (Utils.isFastDoubleClick())
                {
                    return;
                }
                if (selectedPaths.isEmpty())
                {
                    CustomToast.toastShort("请选择图片");
                    return;
                }
                // Request code 100 is matched in onActivityResult to relay the signed result.
                startActivityForResult(new Intent(this, ImageSignActivity.class).putStringArrayListExtra("image", selectedPaths), 100);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply is forwarded; on cancel this screen stays open with its
        // selection intact.
        if (requestCode == 100 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_image_select;
    }
}
