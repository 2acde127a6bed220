/*
 * Click listener on the height row that opens the height wheel seeded with the current text of
 * line3txt.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class Measure_Scale_HSTest$8 implements View.OnClickListener {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$8(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        this$0.SetHeightByWheel(view, this$0.line3txt.getText().toString());
    }
}
