package cn.evvito.solly.elht.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The right settings panel (HomeActivity only declares a field of this type).
 */
public class DrawerPanel extends LinearLayout {

    public DrawerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
