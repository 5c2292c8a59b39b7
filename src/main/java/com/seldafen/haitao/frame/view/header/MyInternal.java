/*
 * A SmartRefreshLayout header body that shows one 40dp animated loading image centred in the view
 * and plays it while refreshing. The constructor builds the layout and settles default vertical
 * padding, which onMeasure puts back unless the height is exact. The kernel handed in through
 * onInitialized is kept so later primary-colour changes can redraw the background. Setters return
 * self() cast to T so subclasses can chain calls.
 */
package com.seldafen.haitao.frame.view.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.seldafen.haitao.R;

@SuppressWarnings("unused")
public class MyInternal<T extends MyInternal> extends InternalAbstract implements RefreshInternal
{
	protected RefreshKernel refreshKernel;

	protected Integer accentColor;
	protected Integer primaryColor;
	protected int paddingBottomDefault = 0;
	protected int paddingTopDefault = 0;
	protected int backgroundColor = Color.TRANSPARENT;

	protected LinearLayout contentLayout;
	private Animatable animatable;

	public static final byte ID_IMAGE = 1;

	public MyInternal(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		w = SpinnerStyle.Translate;
		DensityUtil density = new DensityUtil();

		contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		ImageView loadingImage = new ImageView(context);
		loadingImage.setId(ID_IMAGE);
		loadingImage.setImageResource(R.drawable.loading_anim);
		// The cast needs loading_anim to be an Animatable drawable; this reference is what the
		// refresh callbacks start and stop.
		animatable = (Animatable)loadingImage.getDrawable();
		contentLayout.setId(android.R.id.widget_frame);

		// 40dp converted to pixels for both the width and height of the image.
		int size = density.dip2px(40);

		contentLayout.addView(loadingImage, new LinearLayout.LayoutParams(size, size));

		RelativeLayout.LayoutParams layoutParamsContainer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParamsContainer.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(contentLayout, layoutParamsContainer);

		// Any vertical padding left at zero becomes 8dp, and a non-zero value is kept; both
		// results are saved as defaults. For example, top 0 and bottom 12px become top 8dp and
		// bottom 12px.
		if (getPaddingTop() == 0)
		{
			if (getPaddingBottom() == 0)
			{
				setPadding(getPaddingLeft(), paddingTopDefault = density.dip2px(8), getPaddingRight(), paddingBottomDefault = density.dip2px(8));
			}
			else
			{
				setPadding(getPaddingLeft(), paddingTopDefault = density.dip2px(8), getPaddingRight(), paddingBottomDefault = getPaddingBottom());
			}
		}
		else if (getPaddingBottom() == 0)
		{
			setPadding(getPaddingLeft(), paddingTopDefault = getPaddingTop(), getPaddingRight(), paddingBottomDefault = density.dip2px(8));
		}
		else
		{
			paddingTopDefault = getPaddingTop();
			paddingBottomDefault = getPaddingBottom();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// With an exact height the padding is removed so the content centres in the full height.
		// Otherwise the saved defaults are restored, since an earlier exact pass may have zeroed
		// them.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
		{
			setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
		}
		else
		{
			setPadding(getPaddingLeft(), paddingTopDefault, getPaddingRight(), paddingBottomDefault);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight)
	{
		this.refreshKernel = kernel;
		// Paints backgroundColor, transparent unless setPrimaryColor ran first, behind this view.
		this.refreshKernel.requestDrawBackgroundFor(this, backgroundColor);
	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight)
	{
		animatable.start();
	}

	@Override
	public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight)
	{
		// Starting on release lets the animation run as soon as the user lets go.
		onStartAnimator(refreshLayout, height, maxDragHeight);
	}

	@Override
	public int onFinish(@NonNull RefreshLayout layout, boolean isSuccess)
	{
		if (animatable.isRunning())
		{
			animatable.stop();
		}
		// Returning 0 asks the layout for no extra time to show the finished state.
		return 0;
	}

	/**
	 * 设置主题颜色
	 */
	public T setPrimaryColor(@ColorInt int primaryColor)
	{
		// The primary colour also becomes the background. Without a kernel yet it is only stored,
		// and onInitialized applies it later.
		this.backgroundColor = this.primaryColor = primaryColor;
		if (this.refreshKernel != null)
		{
			this.refreshKernel.requestDrawBackgroundFor(this, this.primaryColor);
		}
		return self();
	}

	/**
	 * 设置强调颜色
	 */
	public T setAccentColor(@ColorInt int accentColor)
	{
		this.accentColor = accentColor;
		return self();
	}

	public T setSpinnerStyle(SpinnerStyle spinnerStyle)
	{
		this.w = spinnerStyle;
		return self();
	}

	protected T self()
	{
		// An unchecked cast that is correct only when T is the runtime class of this object.
		return (T)this;
	}

}
