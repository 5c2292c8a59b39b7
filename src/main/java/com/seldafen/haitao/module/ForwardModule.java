/*
 * Describes a forward target. forwardWeb holds a page id as text, forwardUrl carries a url, title
 * and param, and share carries share data. A constructor taking a ForwardType sets the page id,
 * and the chained title, image, subTitle, forwardWeb and forwardUrl calls each change this same
 * instance and return it.
 */
package com.seldafen.haitao.module;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.io.Serializable;

/**
 * @Description 转发业务模型
 */
public class ForwardModule extends BasicModule implements Serializable{
	private static final long serialVersionUID = 2602428241791787289L;

	private String subTitle;
	private String forwardWeb;
	private MHomeForwardEntity forwardUrl;
	private ShareModel share;

	public ShareModel getShare() {
		return share;
	}

	public void setShare(ShareModel share) {
		this.share = share;
	}

	public ForwardModule() {

	}
	
	/**
	 * @Description 由转发类型和转发实体构造
	 * @param newForwardWeb 转发Web类型
	 * @param newForwardUrl 转发URL类型
	 */
	public ForwardModule(ForwardType newForwardWeb, MHomeForwardEntity newForwardUrl) {
		// The enum's numeric id is stored as text, so ORDER_DETAIL becomes "99601"; a null type
		// throws NullPointerException on id().
		forwardWeb = String.valueOf(newForwardWeb.id());
		this.forwardUrl = newForwardUrl;
	}
	
	/**
	 * @Description 由转发类型和转发数据构造
	 * @param newForwardWeb 转发Web类型
	 * @param userParam  转发数据
	 */
	public ForwardModule(ForwardType newForwardWeb, ForwardData userParam) {
		forwardWeb = String.valueOf(newForwardWeb.id());

		// With null data forwardUrl stays null; otherwise a new entity copies url, title and param
		// from it.
		if (userParam != null) {
			forwardUrl = new MHomeForwardEntity();

			forwardUrl.setUrl(userParam.getUrl());
			forwardUrl.setTitle(userParam.getTitle());
			forwardUrl.setParam(userParam.getParam());
		}
	}

	/**
	 * title and image go through setters inherited from BasicModule and return this so the calls
	 * can be chained.
	 */
	public ForwardModule title(String newTitle) {
		setTitle(newTitle);
		return this;
	}

	public ForwardModule image(String newImage) {
		setImage(newImage);
		return this;
	}

	public ForwardModule subTitle(String newSubTitle) {
		setSubTitle(newSubTitle);
		return this;
	}

	public ForwardModule forwardWeb(Long newForwardWeb) {
		// String.valueOf on a null Long gives the text "null" instead of throwing.
		forwardWeb = String.valueOf(newForwardWeb);
		return this;
	}
	
	public ForwardModule forwardWeb(String newForwardWeb) {
		forwardWeb = newForwardWeb;
		return this;
	}

	public ForwardModule forwardWeb(ForwardType newForwardWeb) {
		forwardWeb = String.valueOf(newForwardWeb.id());
		return this;
	}

	public ForwardModule forwardUrl(MHomeForwardEntity newForwardUrl) {
		this.forwardUrl = newForwardUrl;
		return this;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String newSubTitle) {
		this.subTitle = newSubTitle;
	}

	public String getForwardWeb() {
		return forwardWeb;
	}

	public void setForwardWeb(String forwardWeb) {
		this.forwardWeb = forwardWeb;
	}

	public MHomeForwardEntity getForwardUrl() {
		return forwardUrl;
	}

	public void setForwardUrl(MHomeForwardEntity newForwardUrl) {
		this.forwardUrl = newForwardUrl;
	}
}
