/*
 * A RelativeLayout that carries one public on flag; setOn only stores it.
 */
package app.ui;

import android.widget.RelativeLayout;

public class SwitchRelativeLayout extends RelativeLayout {

    public boolean on;

    public void setOn(boolean on){
        this.on = on;
    }

    protected SwitchRelativeLayout() {
        super(null);
    }
}
