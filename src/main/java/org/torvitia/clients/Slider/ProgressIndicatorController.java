/*
 * Shows slider progress with a ProgressBar. newInstance must run first, because it inflates and
 * stores the bar that initialize and selectPosition use. initialize sets the maximum to the page
 * count and selects the first page.
 */
package org.torvitia.clients.Slider;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import org.torvitia.clients.R;

public class ProgressIndicatorController implements IndicatorController {

    private static final int FIRST_PAGE_NUM = 0;
    private ProgressBar mProgressBar;

    @Override
    public View newInstance(Context context) {
        return mProgressBar = (ProgressBar) View.inflate(context, R.layout.progress_indicator, null);
    }

    @Override
    public void initialize(int count) {
        mProgressBar.setMax(count);
        selectPosition(FIRST_PAGE_NUM);
    }

    @Override
    public void selectPosition(int position) {
        // Positions start at zero, so the bar counts from one: with 5 pages, position 0 shows 1 of
        // 5, and position 4 fills the bar.
        mProgressBar.setProgress(position + 1);
    }
}
