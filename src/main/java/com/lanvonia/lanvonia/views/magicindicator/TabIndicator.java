/*
 * Tab strip built on MagicIndicator. Titles come from the mi_titles array or from setTitles, and
 * TabAdapter turns each one into a TitleTextView inside a CommonNavigator, with a
 * LinePagerIndicator line styled by values read from XML attributes. Construction runs in a fixed
 * order: readAttributes fills the style fields, a FragmentContainerHelper is created, and init
 * builds the adapter and navigator and attaches the helper. A click on a title updates
 * currentIndex, lets the helper switch the indicator, moves a bound ViewPager and notifies the
 * OnTabSelectedListener. Page selections that reach onPageSelected also update currentIndex.
 */
package com.lanvonia.lanvonia.views.magicindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ScreenUtils;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

/**
 * Tab Indicator wrapping MagicIndicator<br/>
 * Usage:
 * <ul>
 * <li>ViewPager
 * <pre>
 * magicIndicator.setTitles(getResources().getStringArray(arrayId));
 * magicIndicator.setupWithViewPager(viewPager);
 * </pre>
 * </li>
 * <li>Listener Callback
 * <pre>
 * magicIndicator.setTitles(getResources().getStringArray(arrayId))
 * magicIndicator.setOnTabSelectedListener(new TabIndicator.OnTabSelectedListener() {
 * &#064;Override
 * public void onTabSelected(String tabName, int position) {
 * // Do whatever you want
 * }
 * });</pre>
 * </li>
 * <ul/>
 */
public class TabIndicator extends MagicIndicator {
    private int normalColor;
    private int selectedColor;
    private int normalTextSize;
    private int selectedTextSize;
    private boolean boldSelected;
    private int tabMode;
    private float lineHeight;
    private float roundRadius;
    private float lineWidth;
    private int lineMode;
    private int lineColor;
    /**
     * This is 0 when the mi_titles attribute is absent, and init then keeps the titles as they
     * are.
     */
    private int titlesResId;
    /**
     * Starts empty rather than null, so getCount returns 0 before any titles are supplied.
     */
    private String[] titles = {};


    /**
     * Index of the selected tab, updated by both clicks and onPageSelected. onClick compares
     * against it to ignore a click on the tab that is already selected.
     */
    private int currentIndex;
    private ViewPager viewPager;
    /**
     * Passed to ViewPager.setCurrentItem when a click changes the page; setupWithViewPager sets it
     * to true.
     */
    private boolean smoothScroll;
    private FragmentContainerHelper helper;
    private CommonNavigator navigator;

    private OnTabSelectedListener onTabSelectedListener;

    private TabAdapter adapter;

    /**
     * 在代码中创建指示器
     *
     * @param context 上下文
     */
    public TabIndicator(Context context) {
        // With no attributes, readAttributes gives every value its default.
        super(context);
        readAttributes(context, null);

        // helper连接指示器
        helper = new FragmentContainerHelper();
        // init attaches helper to this indicator, so helper must be created before init runs.
        init(context);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // read attributes first
        readAttributes(context, attrs);

        // helper连接指示器
        helper = new FragmentContainerHelper();

        init(context);
    }

    /**
     * 指示器初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // Titles from the attribute replace the empty default, and titles given later through
        // setTitles replace these in turn.
        if (titlesResId != 0) {
            titles = context.getResources().getStringArray(titlesResId);
        }

        // 标题可以通过setTitles更新，所以需要adapter适配
        adapter = new TabAdapter();

        navigator = new CommonNavigator(context);
        // Uses navigator, so it must come after the navigator is created.
        setTabMode(tabMode);

        navigator.setAdapter(adapter);
        setNavigator(navigator);

        // 将指示器绑定到helper
        helper.attachMagicIndicator(this);
    }

    /**
     * read extra attributes from layout xml
     *
     * @param context layout xml context
     * @param attrs   attributes
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MagicIndicator);
        normalColor = array.getColor(R.styleable.MagicIndicator_mi_normalColor, Color.BLACK);
        selectedColor = array.getColor(R.styleable.MagicIndicator_mi_selectedColor, Color.BLACK);
        // Text sizes are read as plain integers and later applied as dp by TitleTextView, so 14
        // here means 14dp.
        normalTextSize = array.getInteger(R.styleable.MagicIndicator_mi_normalTextSize, 14);
        selectedTextSize = array.getInteger(R.styleable.MagicIndicator_mi_selectedTextSize, 14);
        tabMode = array.getInteger(R.styleable.MagicIndicator_mi_tabMode, 0);
        lineHeight = array.getDimension(R.styleable.MagicIndicator_mi_lineHeight, ScreenUtils.dp2px(1));
        lineWidth = array.getDimension(R.styleable.MagicIndicator_mi_lineWidth, ScreenUtils.dp2px(20));
        roundRadius = array.getDimension(R.styleable.MagicIndicator_mi_roundRadius, 0);

        // 指示器样式
        lineMode = array.getInteger(R.styleable.MagicIndicator_mi_lineMode, 1);
        lineColor = array.getColor(R.styleable.MagicIndicator_mi_lineColor, Color.BLACK);
        titlesResId = array.getResourceId(R.styleable.MagicIndicator_mi_titles, 0);

        boldSelected = array.getBoolean(R.styleable.MagicIndicator_mi_boldSelected, false);

        // Every value has already been copied into a field, so the TypedArray can be recycled
        // here.
        array.recycle();
    }

    /**
     * 记录当前选中的位置
     *
     * @param index 滑动位置
     */
    @Override
    public void onPageSelected(int index) {
        // super keeps the indicator's own selection handling. currentIndex then records the page,
        // so getIndex reflects pages selected through the pager as well as through clicks.
        super.onPageSelected(index);
        currentIndex = index;
    }

    public void setupWithViewPager(ViewPager pager) {
        bindViewPager(pager, true);
    }

    public void bindViewPager(ViewPager pager, boolean smoothScroll) {
        this.viewPager = pager;
        this.smoothScroll = smoothScroll;
        // The pager is remembered so that clicks can move it, and ViewPagerHelper.bind links the
        // pager's page changes to this indicator.
        ViewPagerHelper.bind(this, pager);
    }

    public void setTitles(List<String> list) {
        // Copies the list into an array of exactly its size, then reuses the array overload.
        String[] array = new String[list.size()];
        list.toArray(array);
        setTitles(array);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        // The adapter reads titles on demand, so the array is replaced before notifyDataSetChanged() is
        // called.
        adapter.notifyDataSetChanged();
    }

    public void setTabMode(int mode) {
        // Mode 0 turns on the navigator's adjust mode; every other value turns it off.
        if (mode == 0) {
            navigator.setAdjustMode(true);
        } else {
            navigator.setAdjustMode(false);
        }
    }

    public View getTabView(int index) {
        LinearLayout container = navigator.getTitleContainer();
        // Returns null when the navigator has no title container. An index outside the container's
        // children also yields null from getChildAt.
        if (container == null) {
            return null;
        }
        return container.getChildAt(index);
    }

    public int getIndex() {
        return currentIndex;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(String tabName, int position);
    }

    class TabAdapter extends CommonNavigatorAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // Titles are read live from the outer field, so after setTitles both the count and the
            // texts follow the new array.
            return titles.length;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            // The anonymous subclass adds fake bold on selection and removes it on deselection,
            // but only when boldSelected is set. The size switch still comes from TitleTextView.
            TitleTextView titleTextView = new TitleTextView(context) {
                @Override
                public void onSelected(int index, int totalCount) {
                    super.onSelected(index, totalCount);
                    if (boldSelected) {
                        getPaint().setFakeBoldText(true);
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    super.onDeselected(index, totalCount);
                    if (boldSelected) {
                        getPaint().setFakeBoldText(false);
                    }
                }
            };

            titleTextView.setText(titles[index]);
            titleTextView.setNormalColor(normalColor);
            titleTextView.setSelectedColor(selectedColor);
            titleTextView.setNormalSize(normalTextSize);
            titleTextView.setSelectedSize(selectedTextSize);
            titleTextView.setOnClickListener(this);
            // The position is stored as the tag so that the shared click listener can tell which
            // title was hit.
            titleTextView.setTag(index);
            return titleTextView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
            lineIndicator.setLineHeight(lineHeight);
            lineIndicator.setRoundRadius(roundRadius);
            lineIndicator.setLineWidth(lineWidth);
            lineIndicator.setMode(lineMode);
            lineIndicator.setColors(lineColor);
            return lineIndicator;
        }

        @Override
        public void onClick(View v) {
            // Recovers the position that getTitleView stored: tag 2 becomes "2" and then 2.
            int index = Integer.parseInt(v.getTag().toString());

            // A click on the tab that is already selected does nothing: no helper call, no pager
            // move and no callback.
            if (currentIndex == index) {
                return;
            }

            // currentIndex is updated before handlePageSelected, so state is current when the pager and
            // listener are notified.
            currentIndex = index;
            helper.handlePageSelected(index);

            // 同步切换ViewPager页面
            if (viewPager != null) {
                // This runs only when a pager was bound through bindViewPager or
                // setupWithViewPager; otherwise the click changes only the indicator.
                viewPager.setCurrentItem(index, smoothScroll);
            }
            if (onTabSelectedListener != null) {
                // The listener receives the clicked title's text along with its position.
                onTabSelectedListener.onTabSelected(titles[index], index);
            }

        }
    }

}
