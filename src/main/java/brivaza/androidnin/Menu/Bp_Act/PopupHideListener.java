/*
 * Click handler that hides the history screen's popup window when it is showing; a tap while it is
 * closed has no effect.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.view.View.OnClickListener;

class PopupHideListener implements OnClickListener {
    
    final BPMeasure_History menu;
    
    PopupHideListener(BPMeasure_History menu){
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if(menu.pop.isShowing()){
            menu.pop.dismiss();
        }
    }

}
