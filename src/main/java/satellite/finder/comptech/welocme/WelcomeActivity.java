/*
 * Runs an onboarding carousel of eight slide layouts in a ViewPager, with a row of dots marking
 * the current slide. Skip always calls exit(); Next and Start page forward and call exit() only
 * past the last slide. exit() opens StartActivity when the screen was started with isSplash true
 * and otherwise goes back. slideLayouts is shared by the adapter, the dots and the button logic,
 * so its length sets the slide count everywhere.
 */
package satellite.finder.comptech.welocme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.safedk.android.utils.Logger;

import helper.AppHelper;

import satellite.finder.comptech.R;
import satellite.finder.comptech.StartActivity;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private SlidePagerAdapter adapter;

    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] slideLayouts;

    private TextView skipButton;
    private LinearLayout backgroundLayout;
    private AppHelper helper;
    /**
     * onCreate overwrites this from the isSplash extra; a missing extra reads as false, so exit
     * goes back.
     */
    private boolean fromSplash = true;
    Button nextButton;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromSplash = getIntent().getBooleanExtra("isSplash", false);

        // The array order is the display order. Both dot color arrays must hold at least as many
        // entries as this array, because updateDots indexes them by page.
        slideLayouts = new int[]{
                R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3, R.layout.welcome_slide5,
                R.layout.welcome_slide4, R.layout.welcome_slide6, R.layout.welcome_slide7, R.layout.welcome_slide8};

        helper = new AppHelper(this);

        View decorView = getWindow().getDecorView();
        // Lets content extend under the status bar; together with makeStatusBarTransparent the
        // slide backgrounds show through it.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);
        backgroundLayout = findViewById(R.id.bg_wel);
        startButton = findViewById(R.id.btn_start);

        //adding bottom dots
        updateDots(0);

        makeStatusBarTransparent();

        adapter = new SlidePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Past the last index, here 8, the button leaves the screen instead of paging.
                int currentItem = getNextIndex(1);
                if (currentItem < slideLayouts.length) {
                    viewPager.setCurrentItem(currentItem);
                } else {
                    exit();
                }
            }
        });
        // On the last slide this is the only forward button shown, so pressing it exits.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = getNextIndex(1);
                if (currentItem < slideLayouts.length) {
                    viewPager.setCurrentItem(currentItem);
                } else {
                    exit();
                }
            }
        });
    }

    /**
     * Clears and rebuilds one bullet TextView per slide on every call. Every dot takes the
     * inactive color for the current page and the current dot takes the active one, so the color
     * arrays are indexed by page, not by dot; a page past their length throws.
     */
    private void updateDots(int currentPage) {
        dots = new TextView[slideLayouts.length];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveColors[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards the index when there are no slides.
        if (dots.length > 0)
            dots[currentPage].setTextColor(activeColors[currentPage]);
    }

    private void makeStatusBarTransparent() {
        Window window = WelcomeActivity.this.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Returns the current index plus direction without clamping; callers compare the result with
     * the slide count.
     */
    private int getNextIndex(int direction) {
        return viewPager.getCurrentItem() + direction;
    }

    private void exit() {
        // From the splash, starts StartActivity and finishes this one so back does not return
        // here; otherwise back returns to whatever opened it.
        if (fromSplash) {
            Intent intent = new Intent(this, StartActivity.class);
            startActivityWithLog(this, intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    /**
     * Logs the call before starting; a null intent is logged, but nothing is started.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updateDots(position);

            // Start shows only on the last slide; elsewhere it is INVISIBLE, which keeps its
            // space, while Skip and Next come back.
            if (position == slideLayouts.length - 1) {
                startButton.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Inflates each slide when the pager asks for it and uses the view itself as the page key,
     * which isViewFromObject checks by identity; destroyItem removes the view again.
     */
    public class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
