/*
 * Clickable span over the privacy policy title in the consent text; a tap opens a fixed policy
 * page through an ACTION_VIEW intent.
 */
package com.fenrotec;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

public final class PrivacyPolicySpan extends ClickableSpan {

    public final Activity activity;

    // 构造函数
    public PrivacyPolicySpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 打开隐私政策页面
        Uri uri = Uri.parse("http://www.agreements.example/down/privacy.html");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
