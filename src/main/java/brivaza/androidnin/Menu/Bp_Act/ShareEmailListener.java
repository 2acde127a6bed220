/*
 * Builds an email share of the history screen's blood-pressure list. It gets the user's share
 * addresses and copies each entry of dataList into a new result object. Each copy gets systolic,
 * diastolic, pulse, date and note, with the pressures rounded for mmHg users. It then passes the
 * copies and addresses to the screen and closes the popup.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.List;

import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseView.Method;

/**
 * 邮件分享监听
 */

class ShareEmailListener implements OnClickListener {
    
    final BPMeasure_History menu;
    
    ShareEmailListener(BPMeasure_History menu){
        this.menu = menu;
    }
    
    @Override
    public void onClick(View v) {
        String[] mails = Method.getUserShareMail(Method.currentUser.getiHealthCloud(), menu);
        List<Data_TB_BPMeasureResult> data_all = new ArrayList<Data_TB_BPMeasureResult>();
        
        /**取出数据**/
        for(int i = 0;i < menu.dataList.size();i ++){
            // New objects are filled so that the unit rounding below leaves the entries in
            // dataList unchanged.
            Data_TB_BPMeasureResult data = new Data_TB_BPMeasureResult();
            // Unit 0 is treated as mmHg and its pressures pass through mmghFloat2int; any other
            // unit keeps the stored values as they are.
            if(Method.currentUser.getBpUnit_int() == 0){
                //传入mmHg单位，取整
                data.setSys(Method.mmghFloat2int(menu.dataList.get(i).getSys()));
                data.setDia(Method.mmghFloat2int(menu.dataList.get(i).getDia()));
            }
            else{
                //传入kPa单位
                data.setSys(menu.dataList.get(i).getSys());
                data.setDia(menu.dataList.get(i).getDia());
            }
            data.setPulse(menu.dataList.get(i).getPulse());
            data.setBpMeasureDate(menu.dataList.get(i).getBpMeasureDate());
            data.setBpMeasureNote(menu.dataList.get(i).getBpMeasureNote());
            data_all.add(data);
        }
        menu.shareBPResulatTextByEmail(Method.currentUser.getiHealthCloud(), data_all,mails);
        // The popup closes only after the share request has been handed to the screen.
        if(menu.pop.isShowing()){
            menu.pop.dismiss();
        }
    }

}
