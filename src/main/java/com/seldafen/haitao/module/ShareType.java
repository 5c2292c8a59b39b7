/*
 * Lists share kinds, each pairing an int code with a description that value() and descr() return.
 */
package com.seldafen.haitao.module;

/**
 * @Description 分享类型 
 */
public enum ShareType {
	WAP_SHARE( 4,"网页分享"),
	IMAGE_SHARE(5,"图片分享"),
	TEXT_SHARE(6,"文字分享"),
	AD_SHARE(100,"广告分享");
	
	
	private ShareType(int value, String descr){
		this.value = value;
		this.descr = descr;
	}

	private int value;
	private String descr;
	
	public String descr() {
		return descr;
	}

	public int value() {
		return value;
	}
}
