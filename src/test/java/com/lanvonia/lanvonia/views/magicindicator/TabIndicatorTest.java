/*
 * Builds a TabIndicator from an attribute set or from code alone, gives it titles and checks the
 * TextViews it creates, one per tab. Clicking a tab must move the index, notify the listener with
 * the tab's title and position, and recolor and resize the tabs from the attributes. The code-only
 * constructor must fall back to black text at 14.
 */
package com.lanvonia.lanvonia.views.magicindicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.lanvonia.lanvonia.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The attributes are read in the styleable's order; a tab click selects that tab once, and a
 * repeat click on the current tab does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TabIndicatorTest {

    @Test
    public void clickSelectsATabAndIgnoresARepeat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only three of the styleable's attributes are set; the rest, such as the normal text
        // size, take their defaults, which the 14 check on the other tab shows.
        TabIndicator indicator = new TabIndicator(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mi_normalColor, "#000000")
                .addAttribute(R.attr.mi_selectedColor, "#ff0000")
                .addAttribute(R.attr.mi_selectedTextSize, "18")
                .build());
        activity.setContentView(indicator);
        indicator.setTitles(new String[]{"课堂", "全部", "我的"});
        final List<String> picked = new ArrayList<>();
        indicator.setOnTabSelectedListener((name, position) -> picked.add(name + position));
        // The looper is drained so any posted tab building has run before a tab is looked up.
        ShadowLooper.idleMainLooper();

        indicator.getTabView(2).performClick();
        // The second click lands on the now-current tab and must not notify the listener again.
        indicator.getTabView(2).performClick();

        assertEquals(2, indicator.getIndex());
        assertEquals("[我的2]", picked.toString());
        TextView selected = (TextView) indicator.getTabView(2);
        TextView other = (TextView) indicator.getTabView(0);
        assertEquals(Color.RED, selected.getCurrentTextColor());
        assertEquals(Color.BLACK, other.getCurrentTextColor());
        // The text size is read in pixels and divided by the display density to get back the 18
        // set in the attributes.
        assertEquals(18f, selected.getTextSize() / activity.getResources().getDisplayMetrics().density, 0.01f);
        // An unselected tab keeps the default size of 14 because no normal size was given.
        assertEquals(14f, other.getTextSize() / activity.getResources().getDisplayMetrics().density, 0.01f);
    }

    @Test
    public void indicatorBuiltInCodeShowsTitlesInTheDefaults() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The code-only constructor passes no attributes, so every value comes from the defaults.
        TabIndicator indicator = new TabIndicator(activity);
        activity.setContentView(indicator);
        indicator.setTitles(new String[]{"课堂", "我的"});
        ShadowLooper.idleMainLooper();

        TextView tab = (TextView) indicator.getTabView(1);
        assertEquals(Color.BLACK, tab.getCurrentTextColor());
        assertEquals(14f, tab.getTextSize() / activity.getResources().getDisplayMetrics().density, 0.01f);
    }
}
