/*
 * Message handler bound to the history screen; its switch has only a default branch, so no message
 * does anything beyond the base Handler call.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.os.Handler;
import android.os.Message;

class myHandler extends Handler {
    
    final BPMeasure_History menu;
    
    myHandler(BPMeasure_History menu){
        this.menu = menu;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            
        default:
            break;
        }
    }
    
}
