/*
 * A confirm screen started for a result. onCreate copies the intent extras into the views, and
 * onClick turns a button press into a result code and finishes. The views are looked up right
 * after super.onCreate, so the layout named by getLayoutId must already be in place by then.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.image.ImageLoader3;

/**
 * A confirm screen shown as a dialog: a title (extra "title"), an optional image (extra
 * "imageUrl"), OK and, when the extra "cancel" is true, a cancel button. OK finishes with
 * RESULT_OK, cancel and back with RESULT_CANCELED.
 */
public class AlertDialogCustom extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.alert_title)).setText(getIntent().getStringExtra("title"));
        String imageUrl = getIntent().getStringExtra("imageUrl");
        ImageView imageView = (ImageView) findViewById(R.id.alert_image);
        // A null and an empty url both hide the image view instead of loading. The same
        // empty_photo drawable is passed for both drawable arguments.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ImageLoader3.getInstance().loadImageChecked(imageUrl, imageView, R.drawable.empty_photo, R.drawable.empty_photo);
        } else {
            imageView.setVisibility(View.GONE);
        }
        View cancelButton = findViewById(R.id.alert_cancel);
        // The extra defaults to false, so callers must ask for a cancel button. The listener is
        // attached either way, but a GONE view receives no clicks.
        cancelButton.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.alert_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alert_ok) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        if (v.getId() == R.id.alert_cancel) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Any other view id goes to BaseActivity's own click handling.
        super.onClick(v);
    }

    @Override
    public boolean isImmersiveEnabled() {
        // Immersive mode is turned off for this dialog-style screen.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_alert_dialog_custom;
    }
}
