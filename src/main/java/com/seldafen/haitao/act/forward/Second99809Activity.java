/*
 * Hosts a single TopNewFragment, built from the intent's "param" extra, inside the root view under
 * a title bar whose left button pops this activity. initData reads the extra before calling
 * changeFragment, because the fragment is created from it.
 */
package com.seldafen.haitao.act.forward;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.tab.topic.topnew.TopNewFragment;

public class Second99809Activity extends BaseActivity<EmptyPresenter> {

	private String param;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_shop_cart;
	}

	@Override
	protected void initData() {
		super.initData();
		param = getIntent().getStringExtra("param");
		setLeftButton("相关帖子", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActManager.instance().popActivity();
			}
		});
		showTitleDivider();
		changeFragment();
	}

	private void changeFragment() {
		FragmentManager fmanager = getSupportFragmentManager();
		FragmentTransaction transaction = fmanager.beginTransaction();
		// The lookup tag is made from the class name, so a fragment the manager already holds is
		// reused and newInstance runs only when none is found.
		Fragment targetFragment = fmanager.findFragmentByTag("fragment:" + TopNewFragment.class.getName());
		if (targetFragment == null) {
			targetFragment = TopNewFragment.newInstance(param, true);
		}

		final String fragmentTag = "fragment:" + targetFragment.getClass().getName();
		// A fragment restored with the activity is already added and is shown instead of being
		// added again.
		if (!targetFragment.isAdded()) {
			transaction.add(R.id.root_view, targetFragment, fragmentTag);
		} else {
			transaction.show(targetFragment);
		}

		// Lets the transaction commit even after the activity's state has been saved, though the
		// change may then be lost on restore.
		transaction.commitAllowingStateLoss();

	}
}
