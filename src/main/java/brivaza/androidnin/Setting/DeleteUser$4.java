package brivaza.androidnin.Setting;

import android.content.Intent;
import android.view.View;

import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_upload;

class DeleteUser$4 implements View.OnClickListener {
    final DeleteUser this$0;

    DeleteUser$4(final DeleteUser this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setClass(this.this$0, Measure_Scale_upload.class);
        this.this$0.startActivity(intent);
    }
}
