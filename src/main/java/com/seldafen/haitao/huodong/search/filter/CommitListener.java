/*
 * Callback through which filter panels hand a committed selection, tagged by type, to their host.
 */
package com.seldafen.haitao.huodong.search.filter;

import java.util.List;

public interface CommitListener {
    void onCommit(String type, List<String> list);
}
