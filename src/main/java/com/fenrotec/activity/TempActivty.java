/*
 * Reads a phone number and asks SdkServer to bind it to the current UID. On success it marks the
 * cached extra info as bound and returns RESULT_OK to the activity that started it for a result.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrotec.QGManager;
import com.fenrotec.entity.QGUserExtraInfo;
import com.fenrotec.manager.DataManager;
import com.fenrotec.server.SdkServer;
import com.fenrotec.utils.ResourceHelper;

/**
 * Binds a phone number to the signed-in account, then finishes with RESULT_OK.
 */
public class TempActivty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "R.layout.qg_activity_temp"));
        final EditText phone = findViewById(ResourceHelper.getResourceId(this, "R.id.qg_bind_phone"));
        findViewById(ResourceHelper.getResourceId(this, "R.id.qg_bind_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty and shows the
                // qg_bind_phone_empty toast.
                String number = phone.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(TempActivty.this, getString(ResourceHelper.getResourceId(TempActivty.this, "R.string.qg_bind_phone_empty")), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A false answer, as when nobody is signed in, leaves the screen open so the user
                // can sign in and press again.
                if (!SdkServer.bindPhone(QGManager.getUID(), number)) {
                    Toast.makeText(TempActivty.this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((QGUserExtraInfo) DataManager.getInstance().getData("userExtraInfo")).setIsBindPhone(1);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

}
