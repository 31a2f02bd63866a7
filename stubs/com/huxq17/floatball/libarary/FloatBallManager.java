// Small replacement for the FloatBall library: shows a ball over the activity that opens a row of menu icons.
package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class FloatBallManager {

    private final Activity activity;
    private final FloatBallCfg ballCfg;
    private final FloatMenuCfg menuCfg;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private final ImageView ballView;
    private LinearLayout menuView;

    public FloatBallManager(Activity activity, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        this.activity = activity;
        this.ballCfg = ballCfg;
        this.menuCfg = menuCfg;
        ballView = new ImageView(activity);
        ballView.setImageDrawable(ballCfg.icon);
        ballView.setOnClickListener(v -> toggleMenu());
    }

    public FloatBallManager addMenuItem(MenuItem item) {
        menuItems.add(item);
        return this;
    }

    /** Builds the row of item icons, hidden until the ball is tapped. */
    public void buildMenu() {
        menuView = new LinearLayout(activity);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        for (MenuItem item : menuItems) {
            ImageView itemView = new ImageView(activity);
            itemView.setImageDrawable(item.drawable);
            itemView.setOnClickListener(v -> item.action());
            menuView.addView(itemView, new LinearLayout.LayoutParams(menuCfg.itemSize, menuCfg.itemSize));
        }
        menuView.setVisibility(View.GONE);
    }

    /** Adds the ball, and the menu beside it, to the activity. Does nothing if already shown. */
    public void show() {
        if (ballView.getParent() != null) {
            return;
        }
        int gravity = ballCfg.gravity.value;
        if (menuView != null) {
            FrameLayout.LayoutParams menuParams =
                    new FrameLayout.LayoutParams(menuCfg.size, menuCfg.itemSize, gravity);
            menuParams.rightMargin = ballCfg.size;
            activity.addContentView(menuView, menuParams);
        }
        activity.addContentView(ballView, new FrameLayout.LayoutParams(ballCfg.size, ballCfg.size, gravity));
    }

    public void closeMenu() {
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
    }

    private void toggleMenu() {
        if (menuView == null) {
            return;
        }
        menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
