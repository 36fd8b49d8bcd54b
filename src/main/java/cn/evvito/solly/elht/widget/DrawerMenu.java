package cn.evvito.solly.elht.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 左侧菜单（HomeActivity 只声明了这个类型的字段）。
 */
public class DrawerMenu extends LinearLayout {

    public DrawerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
