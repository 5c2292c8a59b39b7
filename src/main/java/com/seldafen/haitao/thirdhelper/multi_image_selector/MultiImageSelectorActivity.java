package com.seldafen.haitao.thirdhelper.multi_image_selector;

import com.seldafen.haitao.tab.topic.publish.PictureSelectActivity;

/**
 * 从设备选图片. 与社区发帖的选图页相同: 参数 show_camera、select_count_mode、max_select_count,
 * 结果在 select_result 中.
 */
public class MultiImageSelectorActivity extends PictureSelectActivity {
}
