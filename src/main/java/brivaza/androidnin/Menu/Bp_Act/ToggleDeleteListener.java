/*
 * Flips the history screen's delete mode and redraws, so child rows show or hide their delete
 * buttons and child taps stop or resume opening details.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleDeleteListener implements OnClickListener {
    
    final BPMeasure_History menu;
    
    ToggleDeleteListener(BPMeasure_History menu){
        this.menu = menu;
    }
    
    @Override
    public void onClick(View v) {
        menu.showDeletImg = !menu.showDeletImg;
        menu.repaint();
    }
    
}
