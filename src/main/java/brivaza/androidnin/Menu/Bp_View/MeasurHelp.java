/*
 * Shows a title-less dialog that lists three help entries, each with a text and an icon taken from
 * two parallel arrays at the same position. Tapping the first entry opens a web page in an
 * external viewer. Tapping either of the other two replaces the dialog's content with a WebView
 * that shows a bundled help image for the current language. The cancel icon in the initial layout
 * dismisses the dialog.
 */
package brivaza.androidnin.Menu.Bp_View;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.Locale;

import brivaza.androidnin.Menu.baseView.Method;

public class MeasurHelp extends Dialog implements View.OnClickListener {
	private BaseAdapter baseAdapter;
	
	/**
	 * Filled in the constructor from string resources. Its length sets the list's row count, so
	 * images needs at least as many entries.
	 */
	String[] strings={"","",""};
	
	int[] images={R.drawable.weight_input_buypng,R.drawable.bp5,R.drawable.bp7};
	
	public MeasurHelp(final Context context) {
		super(context);
		strings[0]=context.getString(R.string.bpinpute_help_buy);
		strings[1]=context.getString(R.string.bpinpute_help_bp5);
		strings[2]=context.getString(R.string.bpinpute_help_bp7);
		// Must come before setContentView, because window features cannot be requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weightmanualinput_mydialog);
		ImageView cancle = (ImageView) findViewById(R.id.weightmanualinput_mydialog_btn_cancle);
		cancle.setOnClickListener(this);
		ListView listview= (ListView) findViewById(R.id.weightmanualinput_mydialog_listview_show);
		baseAdapter=new BaseAdapter() {
			
			@Override
			public View getView(int arg0, View arg1, ViewGroup arg2) {
				// A new row view is inflated for every call; the recycled view in arg1 is not
				// reused.
				View view=LayoutInflater.from(context).inflate(R.layout.weightmanualinput_listviewdialogshow, null);
				TextView tv=(TextView) view.findViewById(R.id.weightmanualinput_listviewdialogshow_lv_textview);
				tv.setText(strings[arg0]);
				ImageView iv=(ImageView) view.findViewById(R.id.weightmanualinput_listviewdialogshow_imageview_showtouxiang);
				iv.setImageResource(images[arg0]);
				return view;
			}
			
			@Override
			public long getItemId(int arg0) {
				return arg0;
			}
			
			@Override
			public Object getItem(int arg0) {
				// Rows are built straight from the arrays, so no item object is needed here.
				return null;
			}
			
			@Override
			public int getCount() {
				return strings.length;
			}
		};
		listview.setAdapter(baseAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 == 0) {
					Uri uri = Uri.parse("http://store.example/");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Needed because the context may not be an activity, and starting an activity
					// from a non-activity context requires a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}

				if (arg2 == 1) {
					WebView wv = new WebView(context);
					WebSettings webSettings = wv.getSettings();
					// Together with overview mode, this makes the WebView zoom out so the whole
					// image fits the dialog's width.
					webSettings.setUseWideViewPort(true);
					webSettings.setLoadWithOverviewMode(true);
					// The language code chooses the asset suffix. Codes 1 to 8 each have their own
					// file, and any other code falls back to the same file as code 1.
					int lang = Method.getLanguage(Locale.getDefault()
							.toString());
					switch (lang) {
					case 1:
						wv.loadUrl("file:///android_asset/" + "bp5"
								+ "_info_en.png");
						break;
					case 2:
						wv.loadUrl("file:///android_asset/" + "bp5"
								+ "_info_ch.png");
						break;
					case 3:
						wv.loadUrl("file:///android_asset/" + "bp5"
								+ "_info_tw.png");
						break;
					case 4:
						wv.loadUrl("file:///android_asset/" + "bp5"
								+ "_info_fr.png");
						break;
					case 5:
						wv.loadUrl("file:///android_asset/" + "bp5"
								+ "_info_de.png");
						break;
					case 6:
						wv.loadUrl("file:///android_asset/" + "bp5"
								+ "_info_es.png");
						break;
					case 7:
						wv.loadUrl("file:///android_asset/" + "bp5"
								+ "_info_it.png");
						break;
					case 8:
						wv.loadUrl("file:///android_asset/" + "bp5"
								+ "_info_hu.png");
						break;
					default:
						wv.loadUrl("file:///android_asset/" + "bp5"
								+ "_info_en.png");
						break;
					}
					// Replaces the whole dialog layout, so the cancel icon is no longer shown.
					setContentView(wv);
				}
				if (arg2 == 2) {
					// Same as the second entry, but loads the images with the "bp7" prefix.
					WebView wv = new WebView(context);
					WebSettings webSettings = wv.getSettings();
					webSettings.setUseWideViewPort(true);
					webSettings.setLoadWithOverviewMode(true);
					int lang = Method.getLanguage(Locale.getDefault()
							.toString());
					switch (lang) {
					case 1:
						wv.loadUrl("file:///android_asset/" + "bp7"
								+ "_info_en.png");
						break;
					case 2:
						wv.loadUrl("file:///android_asset/" + "bp7"
								+ "_info_ch.png");
						break;
					case 3:
						wv.loadUrl("file:///android_asset/" + "bp7"
								+ "_info_tw.png");
						break;
					case 4:
						wv.loadUrl("file:///android_asset/" + "bp7"
								+ "_info_fr.png");
						break;
					case 5:
						wv.loadUrl("file:///android_asset/" + "bp7"
								+ "_info_de.png");
						break;
					case 6:
						wv.loadUrl("file:///android_asset/" + "bp7"
								+ "_info_es.png");
						break;
					case 7:
						wv.loadUrl("file:///android_asset/" + "bp7"
								+ "_info_it.png");
						break;
					case 8:
						wv.loadUrl("file:///android_asset/" + "bp7"
								+ "_info_hu.png");
						break;
					default:
						wv.loadUrl("file:///android_asset/" + "bp7"
								+ "_info_en.png");
						break;
					}
					setContentView(wv);
				}

			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the cancel icon is registered with this listener, so this is the only case that
		// acts.
		case R.id.weightmanualinput_mydialog_btn_cancle: {
			dismiss();
		}
			break;
		default:
			break;
		}
	}
}
