/*
 * Shows the chosen pictures in a pager, one page each, and lets the user link a product from the
 * collection screen to the current page or remove that link. It then returns the whole list as
 * JSON. Input is either a list of file paths under "image" or one bean as JSON under "data".
 * initData decodes each file to work out one page height, stores it as the pager's tag for the
 * adapter to read, and builds the beans. The add result and the delete button both go through
 * adapter.updateItem for the current page.
 */
package com.seldafen.haitao.tab.topic.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.collection.CollectionListEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.tab.topic.collection.CollectionActivity;
import com.seldafen.haitao.util.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ImageSignActivity extends BaseActivity<EmptyPresenter> {

    private CustomViewPager viewPager;

    private ImageSignAdapter adapter;
    List<ImageBean> imageBeans;
    /**
     * Static counter that is only incremented here, so beans built in later openings keep getting
     * new ids; ImageBean equality depends on these ids.
     */
    public static int id;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_image_sign;
    }

    @Override
    protected void initData() {
        hideTitleBar();
        TextView tvNum = findViewById(R.id.tv_num);
        tvNum.setBackground(AppConfig.getRoundShape(13f, 0x33000000));
        bindClickIds(new int[]{R.id.tv_cancel, R.id.tv_finish});
        ArrayList<String> images = getIntent().getStringArrayListExtra("image");
        viewPager = findViewById(R.id.view_pager);
        imageBeans = new ArrayList<>();
        int width = AppConfig.getWidth();
        // No path list was passed, so a single bean is read from the "data" JSON and keeps its own
        // id and scale type.
        if (images == null) {
            tvNum.setText("1/1");
            ImageBean imageBean = Utils.parseJson(getIntent().getStringExtra("data"), ImageBean.class);
            if (imageBean != null) {
                try {
                    String path = imageBean.getPath();
                    //prepare image
                    Bitmap decodeStream = BitmapFactory.decodeStream(new FileInputStream(path));
                    double imageWidth = width * 1.0;
                    // Scales the height to the screen width while keeping the aspect ratio, then
                    // caps it at 4/3 of the width. For example, a width of 1080 and a 2000x3000
                    // image give 1620, which is capped to 1440.
                    double imageHeight = (imageWidth * decodeStream.getHeight()) / decodeStream.getWidth();
                    imageHeight = Math.min(imageHeight, imageWidth * 4 / 3);
                    // The adapter reads this tag as an Integer when it builds each page, so it
                    // must be set before setAdapter.
                    viewPager.setTag((int) imageHeight);
                    imageBeans.add(imageBean);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tvNum.setText("1/" + images.size());
            // page height is taken from the first image that opens
            int height = 0;
            for (String path : images) {
                try {
                    //prepare image
                    Bitmap decodeStream = BitmapFactory.decodeStream(new FileInputStream(path));
                    double imageWidth = width * 1.0;
                    double imageHeight = (imageWidth * decodeStream.getHeight()) / decodeStream.getWidth();
                    // For example, the first image fixes the height at 1440. A later 4000x3000
                    // image scales to 810, which is less than 1440, so it gets FIT_CENTER. An
                    // image whose height is 1440 or more gets CENTER_CROP, including the first
                    // image itself.
                    if (height == 0) {
                        height = (int) Math.min(imageHeight, imageWidth * 4 / 3);
                        viewPager.setTag(height);
                    }
                    imageBeans.add(new ImageBean().setId(id++).setImage(true).setPath(path)
                            .setScaleType(imageHeight >= height ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        adapter = new ImageSignAdapter(imageBeans, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_add:
                        // Request code 100 is matched in onActivityResult, which links the
                        // returned product to the current page.
                        startActivityForResult(new Intent(view.getContext(), CollectionActivity.class), 100);
                        break;
                    case R.id.tv_delete:
                        // Passing null clears both the product and the select flag on the current
                        // page.
                        adapter.updateItem(viewPager.getCurrentItem(), null);
                        break;
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvNum.setText((position + 1) + "/" + images.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                ActManager.instance().popActivity();
                break;
            case R.id.tv_finish:
                // The adapter's list is the same list as imageBeans and is returned as JSON under
                // "data". PictureSelectActivity forwards this Intent to its own caller unchanged.
                setResult(RESULT_OK, new Intent().putExtra("data", Utils.json2String(adapter.getData())));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter holds this same list, so clearing it also empties the adapter's data.
        if (imageBeans != null) {
            imageBeans.clear();
            imageBeans = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String imageUrl = data.getStringExtra("image");
            String title = data.getStringExtra("title");
            String id = data.getStringExtra("id");
            CollectionListEntity.DataBean dataBean = null;
            // A product is built only when an image URL comes back; otherwise null goes to
            // updateItem, which removes any link already on the current page.
            if (imageUrl != null) {
                dataBean = new CollectionListEntity.DataBean();
                dataBean.setImageUrl(imageUrl);
                dataBean.setTitle(title);
                dataBean.setId(id);
            }
            adapter.updateItem(viewPager.getCurrentItem(), dataBean);
        }
    }

}
