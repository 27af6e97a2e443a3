/*
 * A dialog anchored at the bottom of the screen shows nine guide entries and a close icon. Tapping
 * an entry passes its fixed 1-based number (1 to 9) to the listener set through the chained
 * setter, and tapping the close icon dismisses the dialog. The binding exists only from
 * onCreateView until onDestroyView, and all click wiring is done against it in that window.
 */
package com.lorsanex.xinhua_ko.ui.home.guide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorsanex.xinhua_ko.BaseDialog;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.base.OnSingleClickListener;
import com.lorsanex.xinhua_ko.databinding.DialogGuildLayoutBinding;

public class GuideDialog extends BaseDialog {
    /**
     * Valid only between onCreateView and onDestroyView, when it is set back to null.
     */
    DialogGuildLayoutBinding binding;
    OnGuideClickListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //绑定布局
        binding  = getBinding(inflater, container, Gravity.BOTTOM, R.layout.dialog_guild_layout);
        // Must run after the binding is assigned, because every listener is attached to a view
        // taken from it.
        setListeners();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setListeners(){
        // Guards against being called while no view exists, which would otherwise throw on the
        // first view access.
        if(binding ==null){
            return;
        }
        binding.ivClose.setOnClickListener(this::onCloseClick);
        // Each entry reports a fixed number that matches its view, so guideItem1 reports 1 and
        // guideItem9 reports 9. Rebinding views in the layout changes what callers receive.
        binding.guideItem1.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The listener is read when the tap happens, not when the view is built, so it can
                // be set after the dialog is shown. While it is null, taps on entries do nothing.
                if(listener !=null){
                    listener.onItemSelected(1);
                }
            }
        });

        binding.guideItem2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(listener !=null){
                    listener.onItemSelected(2);
                }
            }
        });

        binding.guideItem3.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(listener !=null){
                    listener.onItemSelected(3);
                }
            }
        });

        binding.guideItem4.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(listener !=null){
                    listener.onItemSelected(4);
                }
            }
        });

        binding.guideItem5.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(listener !=null){
                    listener.onItemSelected(5);
                }
            }
        });

        binding.guideItem6.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(listener !=null){
                    listener.onItemSelected(6);
                }
            }
        });

        binding.guideItem7.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(listener !=null){
                    listener.onItemSelected(7);
                }
            }
        });

        binding.guideItem8.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(listener !=null){
                    listener.onItemSelected(8);
                }
            }
        });

        binding.guideItem9.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(listener !=null){
                    listener.onItemSelected(9);
                }
            }
        });
    }

    private void onCloseClick(View view){
        // The allowing-state-loss variant lets the close tap dismiss the dialog even if the host
        // has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view tree; setListeners returns early if it
        // is called after this point.
        binding = null;
    }

    @Override
    protected boolean isFull() {
        return false;
    }

    @Override
    protected int setAnim() {
        return R.style.anim_pop_bottombar;
    }


    public interface OnGuideClickListener{
        void onItemSelected(int position);
    }

    /**
     * Replaces any earlier listener, and passing null turns entry taps off. It returns this so it
     * can be chained, for example new GuideDialog().setOnGuideClickListener(l).
     */
    public GuideDialog setOnGuideClickListener(OnGuideClickListener iListener){
        this.listener = iListener;
        return this;
    }
}
