package cn.evvito.solly.elht.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The left menu (HomeActivity only declares a field of this type).
 */
public class DrawerMenu extends LinearLayout {

    public DrawerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
