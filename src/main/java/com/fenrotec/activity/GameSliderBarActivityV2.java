/*
 * Shows the user centre. It registers itself with SliderBarV2Manager so that closeUserCenter can
 * finish it. It then fills the name and UID rows from QGManager through show, and the order row
 * when an order ID is given.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrotec.QGManager;
import com.fenrotec.manager.SliderBarV2Manager;
import com.fenrotec.utils.ResourceHelper;

/**
 * The user centre: the signed-in account and, when the "action" extra holds one, an order ID.
 */
public class GameSliderBarActivityV2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "R.layout.qg_slider_bar_v2"));
        SliderBarV2Manager.getInstance(this).setSliderBar(this);
        show("qg_user_name", QGManager.getUserName());
        show("qg_user_uid", QGManager.getUID());
        // Without the "action" extra the order row is never touched and keeps the layout's own
        // visibility, which the user-centre test finds to be GONE.
        String orderID = getIntent().getStringExtra("action");
        if (orderID != null) {
            show("qg_order_id", orderID);
        }
    }

    /**
     * The view and its format string share one name.
     */
    private void show(String name, String value) {
        // The string resource is a format that takes value as its only argument; for qg_user_uid
        // the test expects "UID：" followed by the UID.
        TextView view = findViewById(ResourceHelper.getResourceId(this, "R.id." + name));
        view.setText(getString(ResourceHelper.getResourceId(this, "R.string." + name), value));
        view.setVisibility(View.VISIBLE);
    }

}
