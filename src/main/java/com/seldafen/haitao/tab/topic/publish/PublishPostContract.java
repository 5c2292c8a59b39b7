package com.seldafen.haitao.tab.topic.publish;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

/**
 * Contract for the post publish screen: the presenter keeps the picked images, the view opens the
 * picker and the sign editor and shows the publish result.
 */
public interface PublishPostContract {
    interface IView extends BaseView {
        /**
         * @param count number of images already picked
         */
        void jumpImageSelect(int count);

        void jumpImageSign(ImageBean imageBean);

        void publishSuccess(String msg);

        void failure(String errorMsg);
    }

    /**
     * The presenter holds the picked images; results from the picker and sign editor come back
     * through setImageData and updateImageData.
     */
    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView recycler);

        /**
         * @param data the picked images as a JSON array of ImageBean
         */
        void setImageData(String data);

        void updateImageData(ImageBean data);

        void publish(String topId, String content);

        boolean hasImage();
    }
}
