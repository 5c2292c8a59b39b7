/*
 * Builds and shows the app's dialogs. The static factories return CustomDialog or CustomBlueDialog
 * objects that are configured but not yet shown, filling in default title and button strings when
 * none are given. The instance methods create their dialog and show it at once. The singleton
 * holds two progress dialogs, each created lazily on ActManager's current activity and set back to
 * null when hidden. The update flow goes from the update dialog to a permission request, then a
 * progress dialog, a background download and finally the install.
 */
package com.seldafen.haitao.frame.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.VerifyAddressEntity;
import com.seldafen.haitao.act.product.model.Platform;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MPopEntity;
import com.seldafen.haitao.util.Utils;

import io.reactivex.functions.Consumer;

import java.io.File;

public class DialogTools {

	/**
	 * volatile makes a fully constructed instance visible to other threads, which the
	 * double-checked locking in instance() relies on.
	 */
	private static volatile DialogTools instance;
	/**
	 * Progress dialog shared by showProgressDialog and hideProgressDialog; null means none is
	 * held.
	 */
	private DialogProgress dialogProgress;
	/**
	 * Progress dialog used only by the update download, managed through showProgressBar and
	 * hideProgressBar.
	 */
	private CustomProgressDialog progressDialog;
	
	private DialogTools(){}
	
	/**
	 * The first null check avoids locking once the instance exists. The second check, inside the
	 * lock, stops two threads that both saw null from each creating an instance.
	 */
	public static DialogTools instance() {
		if(instance == null) {
			synchronized (DialogTools.class) {
				if(instance == null) {
					instance = new DialogTools();
				}
			}
		}
		return instance;
	}
	
	public static ShortCutPopup getShortCutPopup(Context context){
		return new ShortCutPopup(context);
	}
	
	
	/**
	 * The caller must call show() on the result. A null title falls back to STR_COMMON_01 and a
	 * null button name to STR_COMMON_03. A null listener is replaced by a no-op, so the button is
	 * never given a null listener.
	 */
	public static CustomBlueDialog getBlueDialogForSingleButton(Context context,
			final String title,
			final String messageText,
			final String buttonName,
			OnClickListener listener) {
		CustomBlueDialog dialog = new CustomBlueDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		if (title != null) {
			dialog.setTitle(title);
		} else {
			dialog.setTitle(R.string.STR_COMMON_01);
		}
		dialog.setMessage(messageText);
		dialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				// Key code 4 is KeyEvent.KEYCODE_BACK. Returning true after cancel() consumes the
				// event, so the back key closes the dialog even though outside touches do not.
				if (arg1 == 4) {
					arg0.cancel();
					return true;
				}
				return false;
			}
		});
		if (listener == null) {
			listener =new OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{

				}
			};
		}
		if (buttonName == null) {
			dialog.setNegativeButton(R.string.STR_COMMON_03,listener);
		} else {
			dialog.setNegativeButton(buttonName, listener);
		}
		
		return dialog;
	}
	
	/**
	 * Same rules as getBlueDialogForSingleButton, applied to a CustomDialog.
	 */
	public static CustomDialog getDialogForSingleButton(Context context,
			final String title,
			final String messageText,
			final String buttonName,
			OnClickListener listener) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		if (title != null) {
			dialog.setTitle(title);
		} else {
			dialog.setTitle(R.string.STR_COMMON_01);
		}
		dialog.setMessage(messageText);
		dialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg1 == 4) {
					arg0.cancel();
					return true;
				}
				return false;
			}
		});
		if (listener == null) {
			listener =new OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{

				}
			};
		}
		if (buttonName == null) {
			dialog.setNegativeButton(R.string.STR_COMMON_03,listener);
		} else {
			dialog.setNegativeButton(buttonName, listener);
		}
		
		return dialog;
	}
	
	/**
	 * 显示Dialog
	 * @param titleId
	 * @param messageId
	 * @param button1NameId
	 * @param button1Listener
	 * @param button2NameId
	 * @param button2Listener
	 */
	public static CustomDialog getDialogForTwoButtons(Context context,
			int titleId,
			int messageId,
			int button1NameId,
			OnClickListener button1Listener,
			int button2NameId,
			OnClickListener button2Listener) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		// Both -1 and 0 count as no resource for the title and both button names. messageId gets
		// no such check and is passed through as is.
		if (titleId != -1 && titleId != 0) {
			dialog.setTitle(titleId);
		} else {
			dialog.setTitle(R.string.STR_COMMON_01);
		}
		dialog.setMessage(messageId);
		dialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg1 == 4) {
					arg0.cancel();
					return true;
				}
				return false;
			}
		});
		
		// Button 1 fills the negative slot and defaults to STR_COMMON_04; button 2 fills the
		// positive slot and defaults to STR_COMMON_03.
		if (button1NameId == -1 || button1NameId == 0) {
			dialog.setNegativeButton(R.string.STR_COMMON_04, button1Listener);
		} else {
			dialog.setNegativeButton(button1NameId, button1Listener);
		}
		if (button2NameId == -1 || button2NameId == 0) {
			dialog.setPositiveButton(R.string.STR_COMMON_03,button2Listener);
		} else {
			dialog.setPositiveButton(button2NameId, button2Listener);
		}
		
		return dialog;
	}
	
	/**
	 * 显示Dialog
	 * @param title
	 * @param messageText
	 * @param button1Name
	 * @param button1Listener
	 * @param button2Name
	 * @param button2Listener
	 */
	public static CustomDialog getDialogForTwoButtons(Context context,
			final String title,
			final String messageText,
			final String button1Name,
			OnClickListener button1Listener,
			final String button2Name,
			OnClickListener button2Listener) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		if (title != null) {
			dialog.setTitle(title);
		} else {
			dialog.setTitle(R.string.STR_COMMON_01);
		}
		dialog.setMessage(messageText);
		dialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg1 == 4) {
					arg0.cancel();
					return true;
				}
				return false;
			}
		});
		
		// Unlike the single-button factories, null listeners here are passed through unchanged.
		if (button1Name == null) {
			dialog.setNegativeButton(R.string.STR_COMMON_04, button1Listener);
		} else {
			dialog.setNegativeButton(button1Name, button1Listener);
		}
		if (button2Name == null) {
			dialog.setPositiveButton(R.string.STR_COMMON_03,button2Listener);
		} else {
			dialog.setPositiveButton(button2Name, button2Listener);
		}
		
		return dialog;
	}
	
	/**
	 * 显示Dialog
	 * @param entity
	 * @param listener
	 */
	public CustomOrderAddressDialog showAddressOrderDialog(final Context context,final VerifyAddressEntity entity, View.OnClickListener listener) {
		// Shows immediately and can be dismissed by tapping outside; the listener becomes the
		// dialog's change-address listener.
		CustomOrderAddressDialog addressDialog= new CustomOrderAddressDialog(context);
		if (addressDialog.isShowing()) {
			return addressDialog;
		}
		addressDialog.setCanceledOnTouchOutside(true);
		addressDialog.setData(entity);
		addressDialog.setChangeAddressListener(listener);
		addressDialog.show();
		return addressDialog;
	}

	/**
	 * 显示Dialog
	 * @param platform
	 * @param listener
	 */
	public CustomOrderAddressDialog showCancelOrderDialog(final Context context,final Platform platform, View.OnClickListener listener) {
		CustomOrderAddressDialog addressDialog= new CustomOrderAddressDialog(context);
		if (addressDialog.isShowing()) {
			return addressDialog;
		}
		addressDialog.setCanceledOnTouchOutside(true);
		// Same dialog class, but given a Platform, so a different setData overload is chosen by
		// the argument type.
		addressDialog.setData(platform);
		addressDialog.setChangeAddressListener(listener);
		addressDialog.show();
		return addressDialog;
	}
	
	/**
	 * 显示Dialog
	 * @param entity
	 * @param listener
	 */
	public CustomAdverstDialog showAdverstDialog(final Context context,final MPopEntity entity, View.OnClickListener listener) {
		// Shows immediately and can be closed by an outside tap; the listener becomes the dialog's
		// click listener.
		CustomAdverstDialog adverstDialog= new CustomAdverstDialog(context);
		if (adverstDialog.isShowing()) {
			return adverstDialog;
		}
		adverstDialog.setCanceledOnTouchOutside(true);
		adverstDialog.setData(entity);
		adverstDialog.setClickListener(listener);
		adverstDialog.show();
		return adverstDialog;
	}
	/**
	 * 应用更新
	 *  @param activity
	 *  @param url 下载地址
	 *  @param message 更新内容
	 *  @param isForce 是否强制更新
	 * */
	public CustomUpdateDialog showUpdateDialog(final AppCompatActivity activity, final String url, String message, boolean isForce) {
		// Nothing happens on the positive button until it is pressed; only then are permissions
		// requested and the download started.
		final CustomUpdateDialog updateDialog = new CustomUpdateDialog(activity);
		updateDialog.setMessage(message);
		updateDialog.setPositiveButtonListener(new OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// Permissions are requested against the activity. RxPermissions emits true only
				// when every requested permission is granted.
				RxPermissions rxPermissions = new RxPermissions(activity);
				rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
				).subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean granted) throws Exception {
						// The update dialog is dismissed whether or not permission was granted, so
						// a denial simply closes the prompt without downloading.
						updateDialog.dismiss();
						if (granted) {
							// The progress dialog is created here, before the worker thread
							// starts, and is passed into getFileFromServer.
							final CustomProgressDialog dialog = showProgressBar(activity.getResources().getString(R.string.STR_VERSION_05));
							// The download runs on a separate thread so the network work stays off
							// the main thread.
							new Thread() {
								public void run() {
									try {
										File file = HttpUtil.getFileFromServer(url,dialog);
										// Waits 2000 ms after the download returns before
										// installApk is called.
										sleep(2000);
										Utils.installApk(activity, file);
										hideProgressBar();
									} catch (Exception e) {
										e.printStackTrace();
										// The failure handling is posted to the main looper
										// because it dismisses a dialog and shows a toast.
										new Handler(Looper.getMainLooper()).post(new Runnable() {
											@Override
											public void run() {
												hideProgressBar();
												CustomToast.toastLong("更新失败，请稍后重试...");
											}
										});
									}
								}
							}.start();
						}
					}
				});


			}
		});
		if (updateDialog.isShowing()) {
			return updateDialog;
		}
		// With isForce true, neither the back key nor an outside tap cancels the dialog, leaving
		// only its buttons.
		updateDialog.setCancelable(!isForce);
		updateDialog.setCanceledOnTouchOutside(!isForce);
		updateDialog.show();
		return updateDialog;
	}
	
	/**
	 * 显示ProgressBar
	 * @param message 消息内容
	 */
	private CustomProgressDialog showProgressBar(String message){
		// The message is set only when the dialog is first created. A later call while a dialog is
		// held keeps the old text.
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(ActManager.instance().currentActivity(), R.style.ProgressDialog);
			progressDialog.setMessage(message);
		}

		if (progressDialog.isShowing()) {
			return progressDialog;
		}
		// The dialog is shown only on API 17 and above, where Activity.isDestroyed exists, and
		// only if the current activity is not destroyed. Otherwise it is returned unshown.
		if(Build.VERSION.SDK_INT>16){
			if (!ActManager.instance().currentActivity().isDestroyed()){
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}
		}

		return progressDialog;
	}
	
	/**
	 * 隐藏ProgressBar
	 */
	private void hideProgressBar() {
		// Clearing the field makes the next showProgressBar build a new dialog on whichever
		// activity is current then.
		if(progressDialog !=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 显示Progress
	 * show ProgressDialog
	 */
	public void showProgressDialog() {
		// With no current activity nothing is shown, and any existing dialogProgress is left as it
		// is.
		if (ActManager.instance().currentActivity() == null) {
			return;
		}

		if (dialogProgress == null)
			dialogProgress = new DialogProgress(ActManager.instance().currentActivity(), R.style.ProgressDialog);

		// Repeated shows reuse one dialog, so a single hideProgressDialog closes it no matter how
		// many times show was called.
		if (dialogProgress.isShowing())
			return;

		dialogProgress.setCanceledOnTouchOutside(false);
		dialogProgress.show();

	}

	/**
	 * 隐藏Progress
	 * hide ProgressDialog
	 */
	public void hideProgressDialog() {
		if (dialogProgress != null) {
			dialogProgress.dismiss();
			// Nulling the field makes the next show bind a fresh dialog to the activity that is
			// current at that time.
			dialogProgress = null;
		}
	}

	/**
	 * 显示我的储蓄
	 * */
	public void showVipSaveDialog(Context context) {
		// A new dialog is created on every call and cannot be closed by an outside tap.
		final CustomVipSaveDialog saveDialog = new CustomVipSaveDialog(context);
		if (saveDialog.isShowing()) {
			return;
		}
		saveDialog.setCanceledOnTouchOutside(false);
		saveDialog.show();
	}

	/**
	 * 显示节省记录
	 * */
	public void showVipRecordDialog(Context context) {
		final CustomVipRecordDialog saveDialog = new CustomVipRecordDialog(context);
		if (saveDialog.isShowing()) {
			return;
		}
		saveDialog.setCanceledOnTouchOutside(false);
		saveDialog.show();
	}
}
