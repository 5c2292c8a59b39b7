/*
 * A SmartRefreshLayout preset with the app's own pull header and a classic load-more footer, so
 * layouts using it need no further refresh setup.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.seldafen.haitao.frame.view.header.MyHeader;

public class CustomRefreshView extends SmartRefreshLayout
{

	public CustomRefreshView(Context context)
	{
		this(context, null);
	}

	public CustomRefreshView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setRefreshHeader(new MyHeader(context));

		setFooterHeight(40);

		// A finish duration of zero makes the footer drop its finished state as soon as loading
		// ends.
		setRefreshFooter((ClassicsFooter)new ClassicsFooter(context).setFinishDuration(0));
	}

}
