/*
 * Lets the user attach a collected product to each chosen image, one image per page of a
 * SlideViewPager backed by ImageSignAdapter. Input is either a list of file paths in the "image"
 * extra or, when that is absent, one ImageBean as JSON in the "data" extra. Each file is decoded
 * once to work out a shared page height, which is stored as the pager's tag for the adapter to
 * read when it builds pages. Tapping add on a page opens CollectionActivity with request code 100,
 * and its reply fills in or clears the product of the page in view; finishing returns all beans as
 * JSON in "data".
 */
package com.seldafen.haitao.tab.topic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.topic.collection.CollectionActivity;
import com.seldafen.haitao.util.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ImageSignActivity extends BaseActivity<EmptyPresenter>
{
    private SlideViewPager viewPager;
    private ImageSignAdapter adapter;
    /**
     * Static counter, so the ids given to beans keep rising across every instance of this screen
     * in the process rather than restarting at 0.
     */
    public static int id;

    @Override
    protected void initData()
    {
        setupWindow();
        final TextView tvNum = findViewById(R.id.tv_num);
        tvNum.setBackground(AppConfig.getRoundShape(13f, 0x33000000));
        setClickIds(R.id.tv_cancel,
                R.id.tv_finish);
        final ArrayList<String> strings = getIntent().getStringArrayListExtra("image");
        viewPager = findViewById(R.id.view_pager);
        final List<ImageBean> list = new ArrayList<>();
        final int width = AppConfig.getWidth();
        // Single-bean mode: the parsed bean already carries its path, product and scale type, so
        // only the page height is worked out here.
        if (strings == null)
        {
            tvNum.setText("1/1");
            ImageBean bean = Utils.parseJson(getIntent().getStringExtra("data"), ImageBean.class);
            if (bean != null)
            {
                try
                {
                    final Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(bean.getPath()));
                    // page height: image scaled to screen width, at most 4:3
                    final int i = (int) Math.min(1.0 * width * bitmap.getHeight() / bitmap.getWidth(), width * 4.0 / 3.0);
                    // The adapter casts this tag to int for every page it builds, so the pager
                    // must be tagged before setAdapter below.
                    viewPager.setTag(i);
                    list.add(bean);
                } catch (FileNotFoundException e)
                {
                    // A missing file leaves the list empty, so no page is built and the untagged
                    // pager's tag is never read.
                    e.printStackTrace();
                }
            }

        } else
        {
            tvNum.setText("1/" + strings.size());
            // Holds the pager height once it is set; 0 means no image has opened yet.
            int i = 0;
            for (String string : strings)
            {
                try
                {
                    final Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(string));
                    double result = 1.0 * width * bitmap.getHeight() / bitmap.getWidth();
                    // Only the first image that opens fixes the pager height, capped at width * 4/3
                    // (1440 for width 1080); later pages share it.
                    if (i == 0)
                    {
                        i = (int) Math.min(result, width * 4.0 / 3.0);
                        viewPager.setTag(i);
                    }
                    // Images that reach or pass the page height are cropped, and shorter ones are
                    // fitted: with width 1080 and a page height of 1440, a 1080x2000 image gives
                    // 2000 and is center-cropped, while a 1080x720 one gives 720 and is fitted.
                    // The first opened image always crops, since its result is never below the
                    // height it fixed.
                    ImageBean imageBean = new ImageBean()
                            .setId(id++)
                            .setImage(true)
                            .setPath(string)
                            .setScaleType(result >= i ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                    list.add(imageBean);
                } catch (FileNotFoundException e)
                {
                    // An unreadable path is skipped, so the number of pages can be lower than
                    // strings.size().
                    e.printStackTrace();
                }
            }
        }
        adapter = new ImageSignAdapter(list, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.tv_delete:

                        // Passing null clears the product and the select flag of the page in view,
                        // then redraws the pages.
                        adapter.updateItem(viewPager.getCurrentItem(), null);
                        break;
                    case R.id.tv_add:
                        // Request code 100 is handled in onActivityResult, which applies the
                        // chosen product to whichever page is current when the reply arrives.
                        startActivityForResult(new Intent(v.getContext(), CollectionActivity.class), 100);
                        break;
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // The counter shows the 1-based page over the number of paths given, not over the
                // number of pages built.
                tvNum.setText(position + 1 + "/" + strings.size());
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_cancel:
                ActManager.instance().popActivity();
                break;
            case R.id.tv_finish:
                List<ImageBean> imageBeans = adapter.getData();
                List<String> paths = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (ImageBean imageBean : imageBeans)
                {
                    paths.add(imageBean.getPath());
                    final CollectionListEntity.DataBean product = imageBean.getProduct();
                    if (product == null)
                    {
                        ids.add(null);
                    } else
                    {
                        ids.add(product.getId());
                    }
                }
                // The result is the adapter's bean list, serialised by Utils.json2String under
                // "data"; both selection screens pass this intent on unchanged to their own
                // callers.
                setResult(RESULT_OK, new Intent().putExtra("data",Utils.json2String(adapter.getData())));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null)
        {
            final String image = data.getStringExtra("image");
            final String title = data.getStringExtra("title");
            final String id = data.getStringExtra("id");
            CollectionListEntity.DataBean dataBean = null;
            // A reply without an image leaves dataBean null, which clears any product on the
            // current page instead of setting one.
            if (image != null)
            {
                dataBean = new CollectionListEntity.DataBean();
                dataBean.setImageUrl(image);
                dataBean.setTitle(title);
                dataBean.setId(id);
            }
            adapter.updateItem(viewPager.getCurrentItem(), dataBean);

        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_image_sign;
    }
}
