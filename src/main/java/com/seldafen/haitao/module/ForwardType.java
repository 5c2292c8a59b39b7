/*
 * Maps numeric page ids to named forward targets, each with a long id and a description. parse
 * turns an id back into its constant by scanning values(), and eq compares against a boxed id.
 */
package com.seldafen.haitao.module;

/**
 * @Description 转发Web类型
 * @Attention 所有2级页面的ID必须大于90000,临界点
 */
public enum ForwardType {
	ORDER_DETAIL(99601, "订单--订单详情页"), 					// 订单详情
	UCENTER_ADDRESS_LIST(99701L, "用户中心--收货地址列表页"), 	// 收货地址
	
	WEBID_COMMUNITY_INFO(99801L, "社区-个人中心页-我的"),
	WEBID_COMMUNITY_TOPIC(99802L, "社区--话题"),
	WEBID_COMMUNITY_SQUARE(99803L, "社区--广场"),
	WEBID_COMMUNITY_POST_DETAIL(99804L, "帖子详情页"),
	WEBID_COMMUNITY_TOPIC_DETAIL(99805L,"话题详情页"),
	WEBID_COMMUNITY_POST_COMMENT_LIST(99806L,"帖子评论列表"),
	WEBID_COMMUNITY_INTERACTION_MSG(99807L,"社区互动消息"),

	WEBID_NOTIFY_NEWS(99975L, "通知消息列表页数据"), // 系统消息
	WEBID_POINTS_FLOW_LIST(99976L, "积分列表页"), // 积分
	
	WEBID_HEADER_SINGLE_LIST(99979L, "带头部和数据 单列 列表页 帅选"),

	WEBID_BASE(90000, "所有2级页面的ID必须大于90000,临界点");

	private long id;
	private String descr;

	private ForwardType(long newId, String newDescr) {
		id = newId;
		descr = newDescr;
	}

	/**
	 * Long转枚举
	 * @param newType 转换对象Long
	 */
	public static ForwardType parse(Long newType) {
		// A null Long gives null instead of failing on unboxing.
		return (newType == null) ? null : parse(newType.longValue());
	}

	/**
	 * @param newId 转换对象的子Id
	 */
	public static ForwardType parse(long newId) {
		for (ForwardType type : ForwardType.values()) {
			if (newId == type.id) {
				return type;
			}
		}

		// An id that matches no constant, such as 12345, returns null, so callers must check the
		// result.
		return null;
	}

	public boolean eq(Long newId) {
		// Null never matches; otherwise the Long is unboxed and compared by value.
		return (newId != null) ? (id == newId) : false;
	}

	public long id() {
		return id;
	}
}
