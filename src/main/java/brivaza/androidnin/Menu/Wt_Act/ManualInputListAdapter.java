/*
 * Feeds the dialog's ListView one row per entry in the dialog's strings array, pairing each label
 * with the icon at the same index in images.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidNin1.Start.R;

/**
 *
 * 这个是Adapter
 *
 */
class ManualInputListAdapter extends BaseAdapter {
    final ActWeightManualInputMyDialog dialog;
    private final  Context context;

    ManualInputListAdapter(ActWeightManualInputMyDialog actweightmanualinputmydialog, Context context) {
    	dialog = actweightmanualinputmydialog;
    	this.context = context;
    }

    @Override
    public int getCount() {
        // Row count follows strings, so images must be at least as long or getView would index
        // past its end.
        return dialog.strings.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A new row layout is inflated on every call rather than reusing the view argument, so
        // each row is built fresh.
        view = LayoutInflater.from(context).inflate(R.layout.weightmanualinput_listviewdialogshow, null);
        ((TextView) view.findViewById(R.id.weightmanualinput_listviewdialogshow_lv_textview)).setText(dialog.strings[i]);
        ((ImageView) view.findViewById(R.id.weightmanualinput_listviewdialogshow_imageview_showtouxiang)).setImageResource(dialog.images[i]);
        return view;
    }
}
