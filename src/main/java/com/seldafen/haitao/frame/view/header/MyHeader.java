package com.seldafen.haitao.frame.view.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header: the loading animation of MyInternal, as a RefreshHeader.
 */
public class MyHeader extends MyInternal<MyHeader> implements RefreshHeader
{
	public MyHeader(Context context)
	{
		// defStyleAttr 0 means no default style attribute applies; only attrs style the header.
		this(context, null);
	}

	public MyHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
	}
}
