/*
 * Keeps one float view per initialising activity. show builds the view when it is missing or when
 * that activity has changed, attaches it over the content and sets its side. hide only makes it
 * GONE, so the next show reuses the same view.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrotec.QGManager;
import com.fenrotec.utils.ResourceHelper;

/**
 * The float: a small button over the activity that initialised the SDK, which opens the user
 * centre.
 */
public class QGFloatViewManager {

    private static final QGFloatViewManager instance = new QGFloatViewManager();

    private View floatView;

    public static QGFloatViewManager getInstance() {
        return instance;
    }

    /**
     * align: true for the right edge, false for the left.
     */
    public void show(boolean align) {
        // init must run first: without a recorded activity there is no context to inflate into.
        final Activity activity = InitManager.getInstance().getActivity();
        // Rebuilt when the view belongs to another activity, e.g. after the game's activity is
        // recreated, so the float is not reused from a finished activity's window.
        if (floatView == null || floatView.getContext() != activity) {
            floatView = LayoutInflater.from(activity).inflate(ResourceHelper.getResourceId(activity, "R.layout.qg_float_view"), null);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the activity the view was built for.
                    QGManager.showUserCenter(activity);
                }
            });
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, (align ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        // setContentView drops views added before it, so the float is added again where needed.
        if (floatView.getParent() == null) {
            activity.addContentView(floatView, params);
        } else {
            // Already attached: only the side changes, so no second copy is added.
            floatView.setLayoutParams(params);
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

}
