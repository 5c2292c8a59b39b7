/*
 * Looks up which native screen a forward id opens. The private constructor fills one HashMap from
 * id strings to ActivityStruct entries, each pairing the id with an Activity class, and
 * getActivityStructById reads from that map. The single instance is created eagerly with the
 * class, and the map is written only inside the constructor, so after construction it is only
 * read.
 */
package com.seldafen.haitao.act.forward.helper;

import com.seldafen.haitao.act.forward.Second80001Activity;
import com.seldafen.haitao.act.forward.Second99801Activity;
import com.seldafen.haitao.act.forward.Second99804Activity;
import com.seldafen.haitao.act.forward.Second99805Activity;
import com.seldafen.haitao.act.forward.Second99806Activity;
import com.seldafen.haitao.act.forward.Second99807Activity;
import com.seldafen.haitao.act.forward.Second99808Activity;
import com.seldafen.haitao.act.forward.Second99809Activity;
import com.seldafen.haitao.act.forward.Second99960Activity;
import com.seldafen.haitao.act.forward.Second99961Activity;
import com.seldafen.haitao.act.forward.Second99963Activity;
import com.seldafen.haitao.act.forward.Second99964Activity;
import com.seldafen.haitao.act.forward.Second99965Activity;
import com.seldafen.haitao.act.forward.Second99967Activity;
import com.seldafen.haitao.act.forward.Second99968Activity;
import com.seldafen.haitao.act.forward.Second99974Activity;
import com.seldafen.haitao.act.forward.Second99975Activity;
import com.seldafen.haitao.act.forward.Second99976Activity;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.act.forward.Second99979Activity;
import com.seldafen.haitao.act.forward.Second99980Activity;
import com.seldafen.haitao.act.forward.Second99981Activity;
import com.seldafen.haitao.act.forward.Second99982Activity;
import com.seldafen.haitao.act.forward.Second99985Activity;
import com.seldafen.haitao.act.forward.Second99986Activity;
import com.seldafen.haitao.act.forward.Second99989Activity;
import com.seldafen.haitao.act.forward.Second99992Activity;
import com.seldafen.haitao.act.forward.Second99994Activity;
import com.seldafen.haitao.act.forward.Second99995Activity;
import com.seldafen.haitao.act.forward.Second99998Activity;
import com.seldafen.haitao.act.order.OrderDetailActivity;
import com.seldafen.haitao.act.order.Second99959Activity;
import com.seldafen.haitao.act.webview.Second99988Activity;
import com.seldafen.haitao.act.webview.Second99999Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生跳转: 跳转id(forwardWeb)对应的页面
 */
public class ActivityMapping {

    /**
     * Built when the class loads, so every getInstance call returns the same, already filled
     * table.
     */
    private static final ActivityMapping INSTANCE = new ActivityMapping();

    /**
     * Keys are exact strings: "99962" matches, while "099962" or " 99962" finds nothing.
     */
    private final Map<String, ActivityStruct> structs = new HashMap<>();

    /**
     * No lazy set-up or locking is needed here, because INSTANCE is final and assigned at class
     * load.
     */
    public static ActivityMapping getInstance() {
        return INSTANCE;
    }

    private ActivityMapping() {
        // A new page is registered by adding its id here; an id may map to a class in another
        // package, as 99601 does to OrderDetailActivity.
        add("80001", Second80001Activity.class);
        add("99601", OrderDetailActivity.class);
        add("99801", Second99801Activity.class);
        add("99804", Second99804Activity.class);
        add("99805", Second99805Activity.class);
        add("99806", Second99806Activity.class);
        add("99807", Second99807Activity.class);
        add("99808", Second99808Activity.class);
        add("99809", Second99809Activity.class);
        add("99959", Second99959Activity.class);
        add("99960", Second99960Activity.class);
        add("99961", Second99961Activity.class);
        // 99962、99973 与 99961 同一页面, 按 web 取不同的列表
        add("99962", Second99961Activity.class);
        add("99973", Second99961Activity.class);
        add("99963", Second99963Activity.class);
        add("99964", Second99964Activity.class);
        add("99965", Second99965Activity.class);
        add("99967", Second99967Activity.class);
        add("99968", Second99968Activity.class);
        add("99974", Second99974Activity.class);
        add("99975", Second99975Activity.class);
        add("99976", Second99976Activity.class);
        add("99977", Second99977Activity.class);
        add("99979", Second99979Activity.class);
        add("99980", Second99980Activity.class);
        add("99981", Second99981Activity.class);
        add("99982", Second99982Activity.class);
        add("99985", Second99985Activity.class);
        add("99986", Second99986Activity.class);
        add("99988", Second99988Activity.class);
        add("99989", Second99989Activity.class);
        add("99992", Second99992Activity.class);
        add("99994", Second99994Activity.class);
        add("99995", Second99995Activity.class);
        add("99998", Second99998Activity.class);
        add("99999", Second99999Activity.class);
    }

    /**
     * HashMap.put replaces any earlier entry, so if an id were added twice the later class would
     * win without any warning.
     */
    private void add(String id, Class<?> clazz) {
        structs.put(id, new ActivityStruct(id, clazz));
    }

    /** 没有对应页面时返回null */
    public ActivityStruct getActivityStructById(String id) {
        // A null id is turned away before the map lookup. Any other string is looked up exactly as
        // given; for example, "99962" yields the entry for Second99961Activity.
        return id == null ? null : structs.get(id);
    }

    /**
     * Immutable pair of an id and the Activity class it opens; its constructor is package-private,
     * so only code in this package can create one.
     */
    public static class ActivityStruct {
        private final String id;
        private final Class<?> className;

        ActivityStruct(String id, Class<?> className) {
            this.id = id;
            this.className = className;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns a Class object, not a class name string, despite the method's name; it can be
         * passed directly to an Intent constructor.
         */
        public Class<?> getClassName() {
            return className;
        }
    }
}
