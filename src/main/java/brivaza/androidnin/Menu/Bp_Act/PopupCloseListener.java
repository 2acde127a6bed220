/*
 * Click handler that closes the history screen's shared popup window and does nothing when it is
 * not showing.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.view.View.OnClickListener;

class PopupCloseListener implements OnClickListener {
    
    final BPMeasure_History menu;
    
    PopupCloseListener(BPMeasure_History menu){
        this.menu = menu;
    }
    
    @Override
    public void onClick(View v) {
        if(menu.pop.isShowing()){
            menu.pop.dismiss();
        }
    }

}
