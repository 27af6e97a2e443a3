/*
 * Base screen that sets the layout, binds views with ButterKnife and calls the three init hooks in
 * order. It also tracks itself in AppManager from onCreate to onDestroy. Subclasses supply
 * getLayoutId and may turn off the edge swipe by overriding needSwipeBack.
 */
package com.lorsanex.xinhua_ko;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsanex.xinhua_ko.utils.AppManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every screen: content from getLayoutId(), ButterKnife binding, then initView, initData and
 * initListener. A swipe to the right that starts at the left edge calls onSwipeClose().
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;
    private Unbinder unbinder;
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the binder looks up views in the content just
        // set; the init hooks then see bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    protected boolean needSwipeBack() {
        return true;
    }

    protected void onSwipeClose() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (needSwipeBack()) {
            // 24 dp in pixels: at density 3 the edge strip is 72 px wide.
            float edge = 24 * getResources().getDisplayMetrics().density;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A press outside the strip stores -1, so the matching release is ignored.
                swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                // The finger must move right by more than a third of the window width. On a 1080
                // px window, a press at 20 and a release at 400 moves 380 px, which is more than
                // 360, so it counts as a swipe.
                boolean swiped = ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f;
                swipeStartX = -1;
                if (swiped) {
                    onSwipeClose();
                    // Consuming the release keeps it from the views below, so the swipe is not
                    // also taken as a tap.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void SkipActivity(Intent intent) {
        startActivity(intent);
    }

    public void SkipActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void SkipActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(new Intent(context, cls).putExtras(bundle));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
    }
}
