/*
 * Stores filter-JS entries as a list and exposes them as a map from each source to a set of its
 * URLs.
 */
package com.seldafen.haitao.tab.home.model;

import androidx.collection.ArrayMap;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MOtherEntity {

    private List<MFilterJsEntity> filterJs;

    public void setFilterJs(List<MFilterJsEntity> filterJs) {
        this.filterJs = filterJs;
    }

    /**
     * Returns null, not an empty map, when the list is null or empty, and builds a fresh map on
     * each call. When two entries share a source, the later set replaces the earlier one, so
     * (a,[x,y]) followed by (a,[z]) gives {a=[z]}, and an entry with a null url makes new HashSet
     * throw NullPointerException.
     */
    public Map<String, Set<String>> getFilterJs() {
        if(filterJs == null || filterJs.isEmpty()) return null;
        Map<String, Set<String>> value = new ArrayMap<>();
        for(MFilterJsEntity e : filterJs){
            Set<String> filter = new HashSet<>(e.getUrl());
            value.put(e.getSource(), filter);
        }
        return value;
    }

}
