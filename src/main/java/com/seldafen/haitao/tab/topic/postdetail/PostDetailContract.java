/*
 * Defines the MVP contract for the post-detail screen. The view receives loaded data, collect and
 * like state, reply prompts and publish results. The presenter is given parameters and the list it
 * drives, and handles collect or like, publishing a reply and sharing.
 */
package com.seldafen.haitao.tab.topic.postdetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.tab.topic.bean.PostDetailModule;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

public interface PostDetailContract {


    /**
     * view
     */
    interface IView extends BaseView {

        View getEmptyView();

        void setData(boolean refresh, PostDetailModule bean);

        void collectOrLike(boolean isCollect, boolean isLike);

        void reply(String title, String id);

        void publishSuccess();

    }

    /**
     * presenter
     */
    interface IPresenter extends Presenter<IView> {

        void setParam(String collectFlag, String packFlag);

        void bindRecycler(RecyclerView mSubRecyclerView);

        void collectOrLike(Context context, boolean isCollect, boolean collSelected);

        void postPublish(String id, String title);

        void share(Activity mThirdWrapper, ShareModel mShareModel);

    }

}
