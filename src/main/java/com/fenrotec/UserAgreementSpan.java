/*
 * Clickable span over the user agreement title in the consent text; a tap opens a fixed agreement
 * page through an ACTION_VIEW intent.
 */
package com.fenrotec;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UserAgreementSpan extends ClickableSpan {

    public final Activity activity;

    // 构造函数
    public UserAgreementSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 打开用户协议页面
        Uri uri = Uri.parse("http://www.agreements.example/down/agree.html");
        // A failure such as ActivityNotFoundException, when no app handles the link, is only
        // printed, and the dialog stays as it was.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
