/*
 * Callback that receives the committed condition map, each key mapped to a list of string values.
 */
package com.seldafen.haitao.tab.sort.listener;

import java.util.List;
import java.util.Map;

public interface OnCommitListener {
    void onCommit(Map<String, List<String>> lastConditionMap);
}
