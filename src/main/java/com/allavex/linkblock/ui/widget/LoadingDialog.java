/*
 * A loading dialog that shows the activity_loading layout in the LoadingDialog style and ignores
 * touches outside its window. Whenever its window focus changes, it sets the anim_loading frame
 * animation as the image's background and starts it.
 */
package com.allavex.linkblock.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.allavex.linkblock.R;

public class LoadingDialog extends Dialog{
    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化对话框
     */
    public static LoadingDialog createDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context,R.style.LoadingDialog);
        dialog.setContentView(R.layout.activity_loading);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, whether focus is gained or lost, and each time reloads the
        // background and restarts the animation.
        ImageView imageView = this.findViewById(R.id.loading_iv);
        imageView.setBackgroundResource(R.drawable.anim_loading);
        // The cast requires anim_loading to be a frame animation drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
        animationDrawable.start();
    }
}
