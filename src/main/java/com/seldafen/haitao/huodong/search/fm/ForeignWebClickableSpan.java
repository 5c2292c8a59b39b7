/*
 * A link span that, when tapped, pops the current activity through ActManager and then forwards to
 * another screen with the fragment's helpUrl. It is drawn in the app's red without an underline.
 */
package com.seldafen.haitao.huodong.search.fm;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;

class ForeignWebClickableSpan extends ClickableSpan {

    final ForeignWebFragment fragment;

    ForeignWebClickableSpan(ForeignWebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull View view) {
        ActManager.instance().popActivity();
        // helpUrl is read at click time. ForeignWebFragment updates it whenever a new page URL
        // starts, so the latest page is passed on.
        ActManager.instance().forwardSecond99998Activity(fragment.getActivity(),fragment.helpUrl);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);

        final FragmentActivity mact = fragment.getActivity();
        // getActivity() is null while the fragment is detached. In that case the colour set by
        // super.updateDrawState stays.
        if(mact != null){
            ds.setColor(ContextCompat.getColor(mact,
                    R.color.red_dc));
        }
        ds.setUnderlineText(false);
    }

}
