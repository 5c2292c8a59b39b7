// Stand-in for LitePal 1.x (org.litepal.crud): a query built by chained calls and run by find.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private String orderBy;
    private String limit;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, orderBy, limit);
    }
}
