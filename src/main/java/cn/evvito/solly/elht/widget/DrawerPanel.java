package cn.evvito.solly.elht.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 右侧设置面板（HomeActivity 只声明了这个类型的字段）。
 */
public class DrawerPanel extends LinearLayout {

    public DrawerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
