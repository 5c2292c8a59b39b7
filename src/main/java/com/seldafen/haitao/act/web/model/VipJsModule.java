/*
 * Plain holder for a forwardWeb string and an MHomeForwardEntity forwardUrl. It can be built empty
 * and filled through setters, or built with both values at once, and it keeps no other state.
 */
package com.seldafen.haitao.act.web.model;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

public class VipJsModule {

	//region private fields
	private String forwardWeb;
	private MHomeForwardEntity forwardUrl;
	//endregion

	//region constructors
	public VipJsModule() {
		super();
	}

	public VipJsModule(String forwardWeb, MHomeForwardEntity forwardUrl) {
		this.forwardWeb = forwardWeb;
		this.forwardUrl = forwardUrl;
	}
	//endregion

	//region getters & setters
	public String getForwardWeb() {
		return forwardWeb;
	}

	public void setForwardWeb(String forwardWeb) {
		this.forwardWeb = forwardWeb;
	}

	public MHomeForwardEntity getForwardUrl() {
		return forwardUrl;
	}

	public void setForwardUrl(MHomeForwardEntity forwardUrl) {
		this.forwardUrl = forwardUrl;
	}
	//endregion

}
