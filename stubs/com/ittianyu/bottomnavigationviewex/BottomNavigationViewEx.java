// Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex): a bottom bar with one item
// per entry of the layout's app:menu. Its first child is the row of items, each with the menu item's id;
// tapping one selects it, and a bound ViewPager follows the selection both ways.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.player.supervideo.xvideoplayer.R;

public class BottomNavigationViewEx extends FrameLayout {
    private final LinearLayout menuView;
    private ViewPager pager;
    private int current = -1;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuView = new LinearLayout(context);
        addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.menu});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        if (menuRes == 0) return;
        PopupMenu holder = new PopupMenu(context, this);
        Menu menu = holder.getMenu();
        holder.getMenuInflater().inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            TextView item = new TextView(context);
            item.setId(menuItem.getItemId());
            item.setText(menuItem.getTitle());
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(null, menuItem.getIcon(), null, null);
            final int index = i;
            item.setOnClickListener(v -> setCurrentItem(index));
            menuView.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    /** enableAnimation: this bar never animates its items. */
    public void enableAnimation(boolean enable) {
    }

    /** enableShiftingMode: this bar never shifts its items. */
    public void enableShiftingMode(boolean enable) {
    }

    /** enableItemShiftingMode: this bar never shifts its items. */
    public void enableItemShiftingMode(boolean enable) {
    }

    /** setCurrentItem: selects the item, and the bound pager's page. */
    public void setCurrentItem(int index) {
        select(index);
        if (pager != null) pager.setCurrentItem(index);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int index) {
        if (index < 0 || index >= menuView.getChildCount() || index == current) return;
        current = index;
        for (int i = 0; i < menuView.getChildCount(); i++) {
            menuView.getChildAt(i).setSelected(i == index);
            menuView.getChildAt(i).setAlpha(i == index ? 1f : 0.6f);
        }
    }
}
