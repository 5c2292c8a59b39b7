/*
 * Callback that is handed a map from string keys to string lists.
 */
package com.seldafen.haitao.tab.category.listener;

import java.util.List;
import java.util.Map;

// 提交接口
public interface OnCommitListener {
    void onCommit(Map<String, List<String>> keys);
}
