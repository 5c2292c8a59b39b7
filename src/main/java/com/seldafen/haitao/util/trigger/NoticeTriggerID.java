/*
 * Lists the trigger ids, each paired with a fixed label string, and looks an id up from its label.
 */
package com.seldafen.haitao.util.trigger;

/**
 * 自定义观察者模式 -> 触发器常量
 */
public enum NoticeTriggerID {
	USER_TOKEN_UPDATE("yhhhh"),


	Forward_Home("首页"),
	Forward_Category("分类"),
	Forward_Community("社区"),
	Forward_Recommend("值得买"),
	Forward_GlobalWebSite("全球电商"),
	Forward_ShoppingCart("购物车"),
	Forward_Integral("积分"),
	Forward_Me("我的");

	private String value;

	private NoticeTriggerID(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Scans values() in declaration order and returns the first label match, ignoring case;
	 * returns null when nothing matches, including for a null argument.
	 */
	public static NoticeTriggerID FromValue(String value) {
		for(NoticeTriggerID item:NoticeTriggerID.values())
		{
			if (item.getValue().equalsIgnoreCase(value))
				return item;
		}
		return null;
	}
};
