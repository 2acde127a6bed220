/*
 * Starts chart sharing from the history screen only when its no-data label is not shown; otherwise
 * it shows a short toast.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import androidNin1.Start.R;

class ShareClickListener implements OnClickListener {

    final BPMeasure_History menu;

    ShareClickListener(BPMeasure_History menu){
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // isShown is true only when the label and all its ancestors are visible, so this tests
        // what the user actually sees.
        if(menu.bpHis_noData_txt.isShown()){
            /**当前无数据时，分享不可点击**/
            Toast.makeText(menu, R.string.share_nodata_to_share, Toast.LENGTH_SHORT).show();
        }
        else{
            /**进入图表分享界面**/
            menu.toShare(v);
        }
    }

}
