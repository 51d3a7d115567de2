/*
 * Previews an image whose path arrives as the url extra and lets the user confirm or back out.
 * onCreate reads the extra before super.onCreate so the value is set when initData loads the
 * rotated bitmap into the image view. onCreate also finishes at once when the value is null or
 * empty. The select action returns the url, and the return action finishes without setting a
 * result.
 */
package com.evmebex.android.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.image.bitmap.BitmapUtils;

public class ShowSelectImage extends BaseActivity implements View.OnClickListener {
    private TextView returnView;
    private ImageView imageView;
    private TextView selectView;
    private String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_image;
    }

    @Override
    protected void initData() {
        returnView = (TextView) this.findViewById(R.id.menu_return);
        returnView.setOnClickListener(this);

        selectView = (TextView) this.findViewById(R.id.menu_select);
        selectView.setOnClickListener(this);

        imageView = (ImageView) this.findViewById(R.id.scale_image);
        imageView.setImageBitmap(BitmapUtils.loadRotatedBitmap(imageUrl));
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_return:
                this.finish();
                break;
            case R.id.menu_select:
                // A non-empty url is sent back under the same url key it arrived with, together
                // with RESULT_OK. A null or empty url gives RESULT_CANCELED with no data.
                if (imageUrl != null && !"".equalsIgnoreCase(imageUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra("url", imageUrl);
                    this.setResult(Activity.RESULT_OK, intent);
                } else {
                    this.setResult(Activity.RESULT_CANCELED);
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            imageUrl = bundle.getString("url");
        }
        super.onCreate(savedInstanceState);
        // This check runs only after super.onCreate, so a missing or empty url still passes
        // through setup before the screen closes.
        if (imageUrl == null || "".equalsIgnoreCase(imageUrl)) {
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.imageUrl = null;
    }


}
