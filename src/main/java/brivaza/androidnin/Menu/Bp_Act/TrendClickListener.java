/*
 * Opens the blood-pressure trend page from the history screen and ignores the tap when
 * isFastDoubleClick reports a repeated click.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.view.View.OnClickListener;

class TrendClickListener implements OnClickListener {

    final BPMeasure_History menu;
    
    TrendClickListener(BPMeasure_History menu){
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if(menu.isFastDoubleClick()){
            /**重复点击，此处禁止**/
        }
        else{
            /**进入血压趋势统计页面**/
            menu.toTrend();
        }
    }

}
