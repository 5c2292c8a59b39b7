package com.seldafen.haitao.module;

/**
 * @Description 业务模型 - 详情/帖子模型
 * @Path Client端业务模型
 */
public class NewsModule extends DataModule {
	/**
	 * Adds no fields; it exists as a distinct type over DataModule.
	 */
	private static final long serialVersionUID = 843929721787944646L;
}
