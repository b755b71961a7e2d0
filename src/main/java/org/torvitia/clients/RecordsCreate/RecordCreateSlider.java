package org.torvitia.clients.RecordsCreate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.torvitia.clients.R;
import org.torvitia.clients.Slider.IndicatorController;
import org.torvitia.clients.Slider.ProgressIndicatorController;

/**
 * Slide host of the booking flow: a ViewPager of the slides that init adds, a progress indicator,
 * and the prev, next and done buttons, which call onPrevPressed, onNextPressed and onDonePressed.
 * The subclass moves the pager itself, so swiping is off.
 */
public abstract class RecordCreateSlider extends AppCompatActivity {

    private final List<Fragment> fragments = new ArrayList<>();
    private SlidesAdapter pagerAdapter;
    private ViewPager pager;
    private IndicatorController indicatorController;
    private View prevButton;
    private View nextButton;
    private View doneButton;

    /**
     * Adds the slides with addSlide. The content view is already set.
     */
    public abstract void init(@Nullable Bundle savedInstanceState);

    public abstract void onPrevPressed(View view);

    public abstract void onNextPressed(View view);

    public abstract void onDonePressed(View view);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_create_slider);

        pager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new SlidesAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);

        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        doneButton = findViewById(R.id.done);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrevPressed(v);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextPressed(v);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed(v);
            }
        });

        init(savedInstanceState);

        // The subclass looks up views of every slide whatever the current page (and answers may
        // arrive before the first layout), so all slides are added at once and none is dropped
        // as off screen.
        pager.setOffscreenPageLimit(fragments.size());
        pagerAdapter.startUpdate(pager);
        for (int i = 0; i < fragments.size(); i++) {
            pagerAdapter.instantiateItem(pager, i);
        }
        pagerAdapter.finishUpdate(pager);

        indicatorController = new ProgressIndicatorController();
        ((ViewGroup) findViewById(R.id.indicator_container)).addView(indicatorController.newInstance(this));
        indicatorController.initialize(fragments.size());

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorController.selectPosition(position);
                updateButtons(position);
            }
        });
        updateButtons(pager.getCurrentItem());
    }

    public void addSlide(Fragment fragment) {
        fragments.add(fragment);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Prev from the second slide on, next up to the last but one, done on the last.
     */
    private void updateButtons(int position) {
        int last = fragments.size() - 1;
        prevButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(position < last ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(position == last ? View.VISIBLE : View.GONE);
    }

    private static class SlidesAdapter extends FragmentPagerAdapter {
        private final List<Fragment> slides;

        SlidesAdapter(FragmentManager fm, List<Fragment> slides) {
            super(fm);
            this.slides = slides;
        }

        @Override
        public Fragment getItem(int position) {
            return slides.get(position);
        }

        @Override
        public int getCount() {
            return slides.size();
        }
    }

    /**
     * A ViewPager that ignores swipes: slides change only through the buttons.
     */
    public static class SlidePager extends ViewPager {

        public SlidePager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return false;
        }
    }
}
