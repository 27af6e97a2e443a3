/*
 * Lets the user pick one of five text sizes and previews the choice on a sample title and body.
 * initView marks one of five icons from the stored TextSizeUtil value. The ten listed values map
 * two per icon, and any other value maps to the middle icon. A tap resets all icons, marks the
 * tapped one and stores 1, 4, 6, 8 or 10. The preview sizes are applied in onStart and again
 * whenever a TextSizeChange event arrives while the activity is started.
 */
package com.lorsanex.xinhua_ko.ui.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.bean.EvenBusEnum;
import com.lorsanex.xinhua_ko.statusbar.statusbartwo.util.StatusBarUtils;
import com.lorsanex.xinhua_ko.utils.TextSizeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文字设置
 */
public class TextActivity extends BaseActivity {


    /**
     * Each icon has an unselected image a1 to a5 and a selected image b1 to b5; resetIcons puts
     * all five back to the a set.
     */
    @BindView(R.id.ivA1)
    ImageView ivA1;
    @BindView(R.id.ivA2)
    ImageView ivA2;
    @BindView(R.id.ivA3)
    ImageView ivA3;
    @BindView(R.id.ivA4)
    ImageView ivA4;
    @BindView(R.id.ivA5)
    ImageView ivA5;
    //    标题
    @BindView(R.id.text_title)
    TextView text_title;
    //    内容
    @BindView(R.id.text_connent)
    TextView text_connent;
    /**
     * Bound here, but initView also fetches the same id with findViewById to set the title text.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_text;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setStatusBarMode(this, false);
        TextView titleView = findViewById(R.id.tv_title);
        ImageView backIcon = findViewById(R.id.iv_back);
        titleView.setText("글자 크기");
        //返回
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getTextSize is called again for each comparison. SmallSize and ModSize1 both select the
        // first icon, and each later pair of levels selects the next icon, up to ModSize8 and
        // ModSize9 for the fifth.
        if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.SmallSize) {//较小

            // Only the matching icon switches to its selected image; the other four keep whatever
            // image the layout gave them.
            ivA1 .setImageDrawable(getResources().getDrawable(R.mipmap.b1));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize1) {//较小

            ivA1 .setImageDrawable(getResources().getDrawable(R.mipmap.b1));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize2) {//稍小

            ivA2.setImageDrawable(getResources().getDrawable(R.mipmap.b2));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize3) {//稍小

            ivA2.setImageDrawable(getResources().getDrawable(R.mipmap.b2));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize4) {//标准

            ivA3.setImageDrawable(getResources().getDrawable(R.mipmap.b3));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize5) {//标准

            ivA3.setImageDrawable(getResources().getDrawable(R.mipmap.b3));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize6) {//稍大

            ivA4 .setImageDrawable(getResources().getDrawable(R.mipmap.b4));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize7) {//稍大

            ivA4 .setImageDrawable(getResources().getDrawable(R.mipmap.b4));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize8) {//较大

            ivA5 .setImageDrawable(getResources().getDrawable(R.mipmap.b5));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize9) {//较大
            ivA5 .setImageDrawable(getResources().getDrawable(R.mipmap.b5));
        } else {

            // A value that matches none of the checks above falls back to the middle icon.
            ivA3.setImageDrawable(getResources().getDrawable(R.mipmap.b3));
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits size events to the time the screen
        // is started. The sizes are reapplied here because events sent while the activity was
        // stopped are never received.
        EventBus.getDefault().register(this);
        //标题字体大小
        text_title.setTextSize(TextSizeUtil.getInstance().getTextSize(mContext).getTitlesize());
        //内容字体大小
        text_connent.setTextSize(TextSizeUtil.getInstance().getTextSize(mContext).getLittletitleSize());
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvenBusEnum event) {
        //改变字体大小
        if (event.getType() ==EvenBusEnum.TextSizeChange.getType()) {
            //标题字体大小
            text_title.setTextSize(TextSizeUtil.getInstance().getTextSize(mContext).getTitlesize());
            //内容字体大小
            text_connent.setTextSize(TextSizeUtil.getInstance().getTextSize(mContext).getLittletitleSize());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler through TextActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivA1, R.id.ivA2, R.id.ivA3, R.id.ivA4, R.id.ivA5})
    public void onViewClicked(View view) {
        // Only the five icon ids are routed here, so resetting first and then marking the tapped
        // icon leaves exactly one icon selected.
        resetIcons();
        switch (view.getId()) {
            case R.id.ivA1://较小
                ivA1 .setImageDrawable(getResources().getDrawable(R.mipmap.b1));
                // Storing the value does not resize the preview here. The preview changes only in
                // onEvent or on the next onStart.
                TextSizeUtil.getInstance().setTextSize(1, this);
                break;
            case R.id.ivA2://稍小
                ivA2.setImageDrawable(getResources().getDrawable(R.mipmap.b2));
                TextSizeUtil.getInstance().setTextSize(4, this);
                break;
            case R.id.ivA3://标准
                ivA3.setImageDrawable(getResources().getDrawable(R.mipmap.b3));
                TextSizeUtil.getInstance().setTextSize(6, this);
                break;
            case R.id.ivA4://稍大
                ivA4 .setImageDrawable(getResources().getDrawable(R.mipmap.b4));
                TextSizeUtil.getInstance().setTextSize(8, this);
                break;
            case R.id.ivA5://较大
                ivA5 .setImageDrawable(getResources().getDrawable(R.mipmap.b5));
                TextSizeUtil.getInstance().setTextSize(10, this);
                break;
        }
    }

    private void resetIcons() {
        // Puts all five icons back to their unselected images before the caller marks one.
        ivA1.setImageDrawable(getResources().getDrawable(R.mipmap.a1));
        ivA2.setImageDrawable(getResources().getDrawable(R.mipmap.a2));
        ivA3.setImageDrawable(getResources().getDrawable(R.mipmap.a3));
        ivA4 .setImageDrawable(getResources().getDrawable(R.mipmap.a4));
        ivA5 .setImageDrawable(getResources().getDrawable(R.mipmap.a5));

    }
}
