package org.torvitia.clients.Slider;

import android.content.Context;
import android.view.View;

/**
 * Page indicator contract. newInstance creates the view that initialize and selectPosition then
 * update.
 */
public interface IndicatorController {

    // create new indicator
    View newInstance(Context context);

    /**
     * initialize indicator default states
     *
     * @param count pages count
     */
    void initialize(int count);

    /**
     * select position indicator
     *
     * @param selectedPosition selected page position
     */
    void selectPosition(int selectedPosition);

}
