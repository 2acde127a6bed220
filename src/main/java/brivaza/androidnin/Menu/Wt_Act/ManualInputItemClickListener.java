/*
 * Handles taps on the manual-input dialog's three rows: row 0 opens a web address in an external
 * viewer, and rows 1 and 2 replace the dialog's content with a WebView showing an info image from
 * the app's assets. The image file is picked from a language code that Method.getLanguage derives
 * from the default locale string, with codes 1 to 8 each naming a localized file and any other
 * code falling back to the English one.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

import java.util.Locale;

import brivaza.androidnin.Menu.baseView.Method;

class ManualInputItemClickListener  implements android.widget.AdapterView.OnItemClickListener 
	{
	final ActWeightManualInputMyDialog dialog;
	
	 private final Context context;
	
	ManualInputItemClickListener(ActWeightManualInputMyDialog actweightmanualinputmydialog,Context context) {
       dialog = actweightmanualinputmydialog;
       this.context = context;
    }

	@SuppressWarnings("deprecation")
	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
	{
		if(position==0) //跳转到购买页面
		{
			Uri uri = Uri.parse("http://store.example/");
			Intent paramIntent = new Intent("android.intent.action.VIEW", uri);
			paramIntent.addFlags(268435456);
			context.startActivity(paramIntent);
		}
		if(position==1) //说明书
		{
			// Row 1 shows the hs3 image set; row 2 below repeats the same steps with the hs5
			// files.
			WebView webView = new WebView(context);
			//获得WebSettings
			WebSettings webSettings = webView.getSettings();
			//设置页面适应屏幕
			webSettings.setUseWideViewPort(true);
			// Together with the wide viewport, this scales the loaded image to fit the view width.
			webSettings.setLoadWithOverviewMode(true);
			//得到系统语言
			
			String sLanguage = Locale.getDefault().toString();
			
			int language = Method.getLanguage(sLanguage);
			
			// Codes outside 1 to 8 load the English image; the checks below are separate ifs on
			// disjoint values, so at most one load runs, e.g. code 0 loads only the English file.
			if(language<1 || language>8)
			{
				webView.loadUrl("file:///android_asset/hs3_info_en.png");
			}
			
			if(language==1)
			{
				webView.loadUrl("file:///android_asset/hs3_info_en.png");
			}
			if(language==2)
			{
				webView.loadUrl("file:///android_asset/hs3_info_ch.png");
			}
			if(language==3)
			{
				webView.loadUrl("file:///android_asset/hs3_info_tw.png");
			}
			if(language==4)
			{
				webView.loadUrl("file:///android_asset/hs3_info_fr.png");
			}
			if(language==5)
			{
				webView.loadUrl("file:///android_asset/hs3_info_de.png");
			}
			if(language==6)
			{
				webView.loadUrl("file:///android_asset/hs3_info_es.png");
			}
			if(language==7)
			{
				webView.loadUrl("file:///android_asset/hs3_info_it.png");
			}
			if(language==8)
			{
				webView.loadUrl("file:///android_asset/hs3_info_hu.png");
			}
			// Replaces the whole dialog layout, so the list and the cancel image are no longer
			// shown in it.
			dialog.setContentView(webView);
		}
		if(position==2)
		{
			WebView webView = new WebView(context);
			
			//获得WebSettings
			WebSettings webSettings = webView.getSettings();
			//设置页面适应屏幕
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			
			String sLanguage = Locale.getDefault().toString();
			
			int language = Method.getLanguage(sLanguage);
			
			// Same fallback as row 1: any code outside 1 to 8 shows the English hs5 image.
			if(language<1 || language>8)
			{
				webView.loadUrl("file:///android_asset/hs5_info_en.png");
			}
			
			if(language==1)
			{
				webView.loadUrl("file:///android_asset/hs5_info_en.png");
			}
			if(language==2)
			{
				webView.loadUrl("file:///android_asset/hs5_info_ch.png");
			}
			if(language==3)
			{
				webView.loadUrl("file:///android_asset/hs5_info_tw.png");
			}
			if(language==4)
			{
				webView.loadUrl("file:///android_asset/hs5_info_fr.png");
			}
			if(language==5)
			{
				webView.loadUrl("file:///android_asset/hs5_info_de.png");
			}
			if(language==6)
			{
				webView.loadUrl("file:///android_asset/hs5_info_es.png");
			}
			if(language==7)
			{
				webView.loadUrl("file:///android_asset/hs5_info_it.png");
			}
			if(language==8)
			{
				webView.loadUrl("file:///android_asset/hs5_info_hu.png");
			}
			dialog.setContentView(webView);
		}
	}
}
