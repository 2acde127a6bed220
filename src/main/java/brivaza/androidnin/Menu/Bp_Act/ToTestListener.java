/*
 * Click handler that sends the history screen to its measuring page through toTest.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.view.View.OnClickListener;

class ToTestListener implements OnClickListener {

    final BPMeasure_History menu;
    
    ToTestListener(BPMeasure_History menu){
        this.menu = menu;
    }
    
    @Override
    public void onClick(View v) {
        menu.toTest();
    }

}
