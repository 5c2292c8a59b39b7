/*
 * Binds a collapsing-header screen layout to a view model and a click target. A bitmask records
 * which inputs changed, and b() applies the pending work: it loads the banner image from the view
 * model's image URL live data, hides the banner when that value is null, and attaches the two
 * click listeners. The setters and the live-data change hook each set a bit and then call c().
 * Both click listeners funnel into _internalCallbackOnClick, which picks the action by source id.
 * Every read and write of the mask is synchronized on the instance.
 */
package com.seldafen.haitao.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.viewmodel.ImageHelper;
import com.seldafen.haitao.generated.callback.OnClickListener;

public class Bind99957ActivityImpl extends Bind99957Activity implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each found view's resource id to its slot in the view array; slots 3 to 9 are
        // filled here, while slots 0 to 2 are the root and the two image views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(com.seldafen.haitao.R.id.coordinator, 4);
        sViewsWithIds.put(com.seldafen.haitao.R.id.appbar, 5);
        sViewsWithIds.put(com.seldafen.haitao.R.id.collapsing_toolbar_layout, 6);
        sViewsWithIds.put(R.id.ll_top, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.recycler, 9);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public Bind99957ActivityImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the view array size, one more than the highest slot, 9, in sViewsWithIds.
        this(bindingComponent, root, a(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private Bind99957ActivityImpl(DataBindingComponent bindingComponent, View root, Object[] varargs) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) varargs[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) varargs[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) varargs[4]
            , (android.widget.ImageView) varargs[1]
            , (android.widget.ImageView) varargs[2]
            , (android.widget.LinearLayout) varargs[7]
            , (androidx.recyclerview.widget.RecyclerView) varargs[9]
            , (com.androidkun.xtablayout.XTabLayout) varargs[8]
            , (com.seldafen.haitao.customview.TitleBarLayout) varargs[3]
        );
        this.ivBanner.setTag(null);
        this.ivEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) varargs[0];
        this.mboundView0.setTag(null);
        a(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // runs
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping other bits; 0x8 alone still passes the 0xd test in
            // b() and is the only bit that attaches the listeners.
            mDirtyFlags = 0x8L;
        }
        c();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until b() takes the flags and clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2 and 1 go to the typed setters, and any other id returns false; a value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 2: click, 1: viewModel
        if (2 == variableId) {
            setClick((com.seldafen.haitao.act.forward.Second99957Activity) variable);
        }
        else if (1 == variableId) {
            setViewModel((com.seldafen.haitao.act.forward.viewmodel.Second99957ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.seldafen.haitao.act.forward.Second99957Activity click) {
        this.d = click;
        synchronized(this) {
            // 0x2 is outside the 0xd mask tested in b(), so a new click target changes no view;
            // the callbacks read it when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.c();
    }

    @Override
    public void setViewModel(@Nullable com.seldafen.haitao.act.forward.viewmodel.Second99957ViewModel viewModel) {
        this.c = viewModel;
        synchronized(this) {
            // 0x4 & 0xd = 4, so a new view model reloads the banner in b(); 0x4 & 0x8 = 0, so the
            // listeners are not attached again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.c();
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model's image URL live data, is handled; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelImageUrl, int fieldId) {
        // Marks 0x1 and reports true only for fieldId 0; any other field id leaves the flags
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change that arrives while the views
        // update sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        com.seldafen.haitao.act.forward.Second99957Activity click = d;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelImageUrl = null;
        java.lang.String viewModelImageUrlGetValue = null;
        com.seldafen.haitao.act.forward.viewmodel.Second99957ViewModel viewModel = c;
        int viewModelImageUrlGetValueViewVISIBLEViewGONE = 0;
        boolean viewModelImageUrlGetValueNull = false;

        // 0xd is 0x1 | 0x4 | 0x8, so the banner is recomputed when the URL changes, the view model
        // is replaced or everything is invalidated; with a null view model the value stays null
        // and the banner ends up GONE.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
                a(0, viewModelImageUrl);


                if (viewModelImageUrl != null) {
                    // read viewModel.imageUrl.getValue()
                    viewModelImageUrlGetValue = viewModelImageUrl.getValue();
                }


                // read viewModel.imageUrl.getValue() == null
                viewModelImageUrlGetValueNull = (viewModelImageUrlGetValue) == (null);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelImageUrlGetValueNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.imageUrl.getValue() == null ? View.GONE : View.VISIBLE
                viewModelImageUrlGetValueViewVISIBLEViewGONE = ((viewModelImageUrlGetValueNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // loadImage is called even with a null value.
            ImageHelper.loadImage(this.ivBanner, viewModelImageUrlGetValue);
            this.ivBanner.setVisibility(viewModelImageUrlGetValueViewVISIBLEViewGONE);
        }
        // Only the invalidateAll pass attaches the listeners, since they never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivBanner.setOnClickListener(mCallback1);
            this.ivEdit.setOnClickListener(mCallback2);
        }
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean modelFalse2 = false;
        com.seldafen.haitao.act.forward.viewmodel.Second99957ViewModel viewModel = null;
        com.seldafen.haitao.act.forward.Second99957Activity click = null;
        com.seldafen.haitao.act.forward.Second99957Activity click1 = null;
        androidx.lifecycle.MutableLiveData<com.seldafen.haitao.tab.home.model.AdBean> banner = null;


        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                click = d;
                // viewModel
                viewModel = c;

                // The banner click is dropped unless both the click target and the view model are
                // set and the banner live data exists; its current value may still be null.
                if (click != null && viewModel != null) {
                    // read viewModel.banner
                    banner = viewModel.getBanner();

                    if (banner != null) {
                        // click with viewModel.banner.getValue()
                        click.imageClick(banner.getValue());
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                click1 = d;
                // click1 != null
                modelFalse2 = (click1) != (null);




                // The edit click needs only the click target, not the view model.
                if (modelFalse2) {

                    // click
                    click1.ivEditClick();
                }
                break;
            }
        }
    }
}
