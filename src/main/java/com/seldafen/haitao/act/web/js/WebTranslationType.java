package com.seldafen.haitao.act.web.js;

/**
 * Translation states numbered 0 to 5 in order. getType returns that number and getDescr a readable
 * label.
 */
public enum WebTranslationType {

	//region 枚举类型

	Init(0, "初始状态"),
	Translation(1, "翻译"),
	StartTranslation(2, "开始翻译"),
	CompleteTranslation(3, "翻译完成"),
	RestoreTranslation(4, "恢复翻译"),
	CompleteResotreTranslation(5, "完成恢复");

	//endregion

	//region 参数
	int type;
	String descr;
	//endregion

	//region 构造函数
	WebTranslationType(int type, String descr) {
		this.type = type;
		this.descr = descr;
	}
	//endregion

	//region getter
	public int getType() {
		return type;
	}

	public String getDescr() {
		return descr;
	}
	//endregion
}
