/*
 * Shows a progress dialog whose labels read the bar's progress and max as byte counts shown in
 * megabytes. Until onCreate builds the views, the setters keep max, progress and message in
 * fields, and onCreate applies them afterwards. Once the views exist, the setters write to the
 * ProgressBar and call onProgressChanged. That posts a message to a Handler, which redraws the
 * number and percent labels from the bar's current values. Progress reaches the bar only between
 * onStart and onStop, and the Back key is consumed.
 */
package com.seldafen.haitao.frame.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;

import java.text.NumberFormat;

/**
 * 自定义ProgressDialog
 */
public class CustomProgressDialog extends Dialog {
    private ProgressBar mProgress;
    private CustomTextView mProgressNumber;
    private CustomTextView mProgressPercent;
    private String mProgressNumberFormat;
    private NumberFormat mProgressPercentFormat;
    private int mProgressVal, mMax;
    private boolean mHasStarted;
    private Handler mViewUpdateHandler;
    private CustomTextView mProgressMessage;
    private CharSequence mMessage;


    public CustomProgressDialog(Context context) {
        super(context);
        initFormats();
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        initFormats();
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_progress_dialog);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        mProgressNumber = (CustomTextView) findViewById(R.id.progress_number);
        mProgressPercent = (CustomTextView) findViewById(R.id.progress_percent);
        mProgressMessage = (CustomTextView) findViewById(R.id.progress_message);

        // Divides both values by 1024 * 1024 to get megabytes. For example, progress 5242880 of
        // max 10485760 gives "5.00M/10.00M" with the default format, and a ratio of 0.5 that the
        // percent format shows as "50%".
        mViewUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int progress = mProgress.getProgress();
                int max = mProgress.getMax();
                double pp = ((double) progress) / (1024 * 1024);
                double mm = ((double) max) / (1024 * 1024);
                if (mProgressNumberFormat != null) {
                    String format = mProgressNumberFormat;
                    mProgressNumber.setCustomText(String.format(format, pp, mm));
                } else {
                    mProgressNumber.setCustomText("");
                }
                if (mProgressPercentFormat != null) {
                    // The percent instance multiplies the ratio by 100 and adds the percent sign,
                    // so the ratio is passed in as is.
                    String text = mProgressPercentFormat.format(pp / mm);
                    SpannableString tmp = new SpannableString(text);
                    // Bolds the whole percentage text by spanning from 0 to its full length.
                    tmp.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            tmp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mProgressPercent.setCustomText(tmp);
                } else {
                    mProgressPercent.setCustomText("");
                }
            }
        };
        // The first redraw uses the bar's own defaults, then any buffered values are applied. Each
        // applied setter triggers another redraw.
        onProgressChanged();
        if (mMessage != null) {
            setMessage(mMessage);
        }
        if (mMax > 0) {
            setMax(mMax);
        }
        if (mProgressVal > 0) {
            setProgress(mProgressVal);
        }
    }

    /**
     * Both constructors call this, so the labels start with non-null formats. The number format
     * takes the two megabyte values as doubles.
     */
    private void initFormats() {
        mProgressNumberFormat = "%1.2fM/%2.2fM";
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        mProgressPercentFormat.setMaximumFractionDigits(0);
    }

    private void onProgressChanged() {
        // the handler only exists once onCreate has run
        if (mViewUpdateHandler != null) {
            mViewUpdateHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Reads from the bar once onCreate has run; before that it returns the buffered value.
     */
    public int getMax() {
        if (mProgress != null) {
            return mProgress.getMax();
        }
        return mMax;
    }

    public void setMax(int max) {
        if (mProgress != null) {
            mProgress.setMax(max);
            onProgressChanged();
        } else {
            mMax = max;
        }
    }

    /**
     * The flag is not buffered, so calls made before onCreate have no effect.
     */
    public void setIndeterminate(boolean indeterminate) {
        if (mProgress != null) {
            mProgress.setIndeterminate(indeterminate);
        }
    }

    /**
     * Checks the started flag rather than whether the views exist. While stopped, the value is
     * only stored in mProgressVal, which onCreate reads.
     */
    public void setProgress(int progress) {
        if (mHasStarted) {
            mProgress.setProgress(progress);
            onProgressChanged();
        } else {
            mProgressVal = progress;
        }
    }

    /**
     * The format gets the progress and max in megabytes as two double arguments; passing null
     * blanks the number label.
     */
    public void setProgressNumberFormat(String format) {
        mProgressNumberFormat = format;
        onProgressChanged();
    }

    public void setMessage(String message) {
        if (mProgressMessage != null) {
            mProgressMessage.setCustomText(message);
        } else {
            mMessage = message;
        }
    }

    private void setMessage(CharSequence message) {
        if (mProgressMessage != null) {
            mProgressMessage.setCustomText(message);
        } else {
            mMessage = message;
        }
    }
    /**
     * Resolves the string resource right away, even when it only buffers the text.
     */
    public void setMessage(@StringRes int id) {
        if (mProgressMessage != null) {
            mProgressMessage.setCustomText(getContext().getString(id));
        } else {
            mMessage = getContext().getString(id);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHasStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true for Back means Dialog's default Back handling never sees the key.
        return keyCode == KeyEvent.KEYCODE_BACK ||super.onKeyDown(keyCode, event);
    }
}
