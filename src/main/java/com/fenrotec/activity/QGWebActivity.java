/*
 * Loads the URL passed in the "webUrl" extra into the screen's WebView, once, when the activity is
 * created.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenrotec.utils.ResourceHelper;

/**
 * Shows the page of the "webUrl" extra.
 */
public class QGWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "R.layout.qg_activity_web"));
        WebView webView = findViewById(ResourceHelper.getResourceId(this, "R.id.qg_web_view"));
        // The extra is read only here, so the page shown cannot change after creation.
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

}
