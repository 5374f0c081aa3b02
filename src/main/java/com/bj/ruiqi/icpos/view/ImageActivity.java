/*
 * Shows a full-screen image: reads the "url" string extra from the launching intent and loads it
 * into the ZoomImageView through Universal Image Loader's shared instance. A touch that reaches
 * the activity's onTouchEvent finishes it and returns true, which closes the viewer.
 */
package com.bj.ruiqi.icpos.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bj.ruiqi.icpos.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( layoutResID());
        initView();
    }

    public  int layoutResID() {
        return R.layout.act_image;
    }
    public void initView() {
        String url = getIntent().getStringExtra("url");
        ZoomImageView imageView=(ZoomImageView) findViewById(R.id.act_imageview);
        ImageLoader.getInstance().displayImage(url, imageView);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {//监听触屏事件，触屏时关闭当前页面
        finish();
        return true;
    }
}
