/*
 * Emails the blood pressure readings held by the trends activity. For each record in the
 * activity's dataList, a new Data_TB_BPMeasureResult is filled with the record's systolic,
 * diastolic, pulse, date and note values, its two pressures are converted for the current user's
 * unit setting, and the copy is added to a list. The list, the user's iHealthCloud value and the
 * addresses from Method.getUserShareMail then go to the activity's shareBPResulatTextByEmail, and
 * the share popup is closed. Method.currentUser must be non-null before a click.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

import java.util.ArrayList;

import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseView.Method;

class BPMeasureTrendsShareMailListener implements View.OnClickListener
{
    final BPMeasure_Trends activity;
    
    BPMeasureTrendsShareMailListener(final BPMeasure_Trends trends) {
        super();
        this.activity = trends;
    }
    
    @Override
    public void onClick(final View view) {
        // The addresses are looked up once per click, keyed by the user's iHealthCloud value,
        // before the loop starts.
        final String[] userShareMail = Method.getUserShareMail(Method.currentUser.getiHealthCloud(), this.activity);
        // Holds the converted copies for the mail method. If dataList is empty, this stays empty
        // and the mail call still runs.
        final ArrayList list = new ArrayList();
        int i = 0;
        while (i < this.activity.dataList.size()) {
            final StringBuilder append = new StringBuilder(String.valueOf(i)).append(" = ");
            final Data_TB_BPMeasureResult sysEntry = (Data_TB_BPMeasureResult) this.activity.dataList.get(i);
            append.append(sysEntry.getSys()).append("-mmHg_BB").toString();
            final StringBuilder append2 = new StringBuilder(String.valueOf(i)).append(" = ");
            final Data_TB_BPMeasureResult diaEntry = (Data_TB_BPMeasureResult) this.activity.dataList.get(i);
            append2.append(diaEntry.getDia()).append("-mmHg_BB").toString();
            // Copying into a new object keeps the unit conversion below from altering the records
            // stored in the activity's dataList.
            final Data_TB_BPMeasureResult result = new Data_TB_BPMeasureResult();
            Data_TB_BPMeasureResult source = (Data_TB_BPMeasureResult) this.activity.dataList.get(i);
            result.setSys(source.getSys());
            source = (Data_TB_BPMeasureResult) this.activity.dataList.get(i);
            result.setDia(source.getDia());
            source = (Data_TB_BPMeasureResult) this.activity.dataList.get(i);
            result.setPulse(source.getPulse());
            source = (Data_TB_BPMeasureResult) this.activity.dataList.get(i);
            result.setBpMeasureDate(source.getBpMeasureDate());
            source = (Data_TB_BPMeasureResult) this.activity.dataList.get(i);
            result.setBpMeasureNote(source.getBpMeasureNote());
            new StringBuilder(String.valueOf(i)).append(" = ").append(result.getSys()).append("-mmHg_B").toString();
            new StringBuilder(String.valueOf(i)).append(" = ").append(result.getDia()).append("-mmHg_B").toString();
            new StringBuilder(String.valueOf(i)).append(" unit = ").append(Method.currentUser.getBpUnit_int()).toString();
            // convert the copied values into the user's blood pressure unit (0 = mmHg, otherwise kPa)
            if (Method.currentUser.getBpUnit_int() == 0) {
                result.setSys(Method.mmghFloat2int(result.getSys()));
                result.setDia(Method.mmghFloat2int(result.getDia()));
                new StringBuilder(String.valueOf(i)).append(" = ").append(result.getSys()).append("-mmHg_A").toString();
                new StringBuilder(String.valueOf(i)).append(" = ").append(result.getDia()).append("-mmHg_A").toString();
            }
            else {
                // Only the two pressures are converted, and pulse, date and note stay as copied.
                result.setSys(Method.Mmgh2Kpa(result.getSys()));
                result.setDia(Method.Mmgh2Kpa(result.getDia()));
            }
            list.add(result);
            ++i;
        }
        // The mail method runs once after the loop with every copy, and then the popup is
        // dismissed if it is still showing.
        this.activity.shareBPResulatTextByEmail(Method.currentUser.getiHealthCloud(), list, userShareMail);
        if (this.activity.pop.isShowing()) {
            this.activity.pop.dismiss();
        }
    }
}
