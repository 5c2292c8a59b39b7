/*
 * Payment channels with the numeric codes that PayTool.pay compares against its type argument.
 */
package com.seldafen.haitao.thirdhelper.pay;

public enum PayType {
	Alipay(1), 		//支付宝（wap渠道）
	WxPay(10),		//微信（wap渠道）
	AliWalletPay(17),	//原生app支付宝
	WxWap(11),		//微信h5
	WxApp(12);		//原生微信app

	private int type;

	PayType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
