/*
 * Callback that receives how far a view was dragged along x and y.
 */
package com.seldafen.haitao.act.product.photoView;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
