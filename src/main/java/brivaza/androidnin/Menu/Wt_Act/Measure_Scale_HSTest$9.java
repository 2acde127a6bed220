/*
 * Keeps the sex boxes exclusive one way: whenever ckMale is checked, ckFemale is unchecked, while
 * unchecking ckMale leaves ckFemale as it is.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.widget.CompoundButton;

class Measure_Scale_HSTest$9 implements CompoundButton.OnCheckedChangeListener {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$9(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this$0.ckMale.isChecked()) {
            this$0.ckFemale.setChecked(false);
        }
    }
}
