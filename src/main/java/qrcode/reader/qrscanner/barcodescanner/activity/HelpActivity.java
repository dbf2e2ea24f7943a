/*
 * Shows scanning tips as tabs over a ViewPager whose pages come from ScanTipsPagerAdapter.
 * onCreate applies the theme and sizes the status-bar spacer to the real status bar height. It
 * then sets up the toolbar with a mirrored back arrow for Arabic, Persian and Urdu, and links the
 * tab strip to the pager so each page gets a tab.
 */
package qrcode.reader.qrscanner.barcodescanner.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ScanTipsPagerAdapter;
import app.billing.AppUtils;
import app.billing.ResultHelper;
import app.handlers.ResultDispatchClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import qrcode.reader.qrscanner.barcodescanner.R;

public class HelpActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ResultHelper.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        ResultHelper.getInstance().setFullscreenLayout(this);
        setContentView(R.layout.activity_help);
        // The spacer takes the system status bar height so the toolbar sits below the status bar
        // in the fullscreen layout.
        findViewById(R.id.statusBar).setLayoutParams(new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this)));
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_help);
        viewPager = findViewById(R.id.pager_help);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        String language = Locale.getDefault().getLanguage();
        toolbar.setNavigationIcon((language.equals("ar") || language.equals("fa") || language.equals("ur")) ? R.drawable.ic_back_ar : R.drawable.ic_back);
        toolbar.setTitle(R.string.help);

        ScanTipsPagerAdapter adapter = new ScanTipsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tabs are built from the pages of the adapter set just above.
        tabLayout.setupWithViewPager(viewPager);
        // Unselected tabs use the fixed tab color and the selected tab uses the theme's accent
        // color.
        tabLayout.setTabTextColors(getResources().getColor(R.color.textTabUnSelect), AppUtils.getAccentColor(this));
        toolbar.setNavigationOnClickListener(new ResultDispatchClickListener(this, 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        ResultHelper.applyNightNavBar(this);
    }
}
