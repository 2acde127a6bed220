package brivaza.androidnin.Menu.Sleep_act;

import android.widget.RelativeLayout;
import android.widget.TextView;

class SleepSync$RelYesOrNo {
    final SleepSync sleepSync;
    public RelativeLayout rel;
    public RelativeLayout rel_no;
    public TextView tv_sync;
    public TextView tv_sync_no;

    public SleepSync$RelYesOrNo(SleepSync sleepSync, RelativeLayout rel, RelativeLayout rel_no, TextView tv_sync, TextView tv_sync_no) {
        this.sleepSync = sleepSync;
        this.rel = rel;
        this.rel_no = rel_no;
        this.tv_sync = tv_sync;
        this.tv_sync_no = tv_sync_no;
    }
}
