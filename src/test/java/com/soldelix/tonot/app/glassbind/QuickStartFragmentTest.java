/*
 * Hosts the quick-start fragment alone in a bare activity and walks its pager with one button.
 * Each tap advances a page; on the third page the button reads Done and the know-more link
 * appears. That link opens a web page child fragment whose address argument is the help center
 * string.
 */
package com.soldelix.tonot.app.glassbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick-start guide pages through its three pages and opens the help page from the last.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickStartFragmentTest {

    @Test
    public void pagesThroughTheGuideAndOpensTheHelpPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuickStartFragment guide = new QuickStartFragment();
        guide.setRootFragInScreen(true);
        // commitNow attaches the fragment at once, so getView below returns its view; the idle
        // then runs any work the fragment posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = guide.getView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        Button next = root.findViewById(R.id.btn_quick_open);
        TextView knowMore = root.findViewById(R.id.tv_know_more);
        assertEquals("Quick start", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Next", next.getText().toString());
        assertEquals(View.GONE, knowMore.getVisibility());

        // MainScreen.tap asserts the button is shown and has a size before clicking, then idles
        // the main looper, so the pager position is settled when read.
        MainScreen.tap(next);
        assertEquals(1, pager.getCurrentItem());
        MainScreen.tap(next);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Done", next.getText().toString());
        assertEquals(View.VISIBLE, knowMore.getVisibility());
        // The last page shows its own picture under its own title.
        ImageView lastImage = null;
        // The pager holds several page views as children, so the last page is picked out by its
        // title text rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (activity.getString(R.string.str_quick_start_main_title_3).equals(((TextView) page.findViewById(R.id.tv_main_tips)).getText().toString())) {
                lastImage = page.findViewById(R.id.iv_guide);
            }
        }
        // Comparing constant states checks that the same drawable resource is shown, since two
        // loads of one resource are separate Drawable objects; if no page matched the title,
        // lastImage is still null and this line throws.
        assertEquals(activity.getDrawable(R.drawable.quick_start_page_3).getConstantState(), lastImage.getDrawable().getConstantState());

        MainScreen.tap(knowMore);
        // The help page is a child of the guide, placed in its content container, and receives its
        // address through the web_url argument.
        Fragment help = guide.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
        assertTrue(help instanceof WebViewFragment);
        assertEquals(activity.getString(R.string.url_help_center), help.getArguments().getString("web_url"));
    }
}
