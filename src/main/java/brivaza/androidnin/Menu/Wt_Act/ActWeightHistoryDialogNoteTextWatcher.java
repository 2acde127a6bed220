/*
 * Saves the note typed in the weight-history dialog on every text change. It reads the record ID
 * stored as the tag of the page the dialog's pager is showing, then writes the text and a fresh TS
 * value into the scaleMeasureNote column of TB_ScaleMeasuerResult for that record.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class ActWeightHistoryDialogNoteTextWatcher implements TextWatcher {
	final ActWeightHistoryDialog dialog;

	ActWeightHistoryDialogNoteTextWatcher(ActWeightHistoryDialog actweighthistorydialog) {
		dialog = actweighthistorydialog;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// The tag of the current page must be a String holding the scaleDataID, or this cast
		// throws.
		String s = (String) ((View) dialog.views.get(dialog.mViewPager.getCurrentItem()))
				.getTag();
		(new StringBuilder("信息是：")).append(charsequence.toString()).toString();
		// isUpdateCloud is false only while the database is open for this write, and is set back
		// to true after close.
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator databaseoperator = new DataBaseOperator(dialog);
		(new StringBuilder("dataID：")).append(s).toString();
		// single quotes in the note are doubled so the SQL literal stays intact
		databaseoperator
				.updateData(
						"TB_ScaleMeasuerResult",
						(new StringBuilder("scaleDataID= '")).append(s)
								.append("'").toString(),
						(new StringBuilder(
								"scaleMeasureNote='"))
								.append(charsequence.toString().replace("'", "''"))
								.append("',TS = '").append(Method.getTS())
								.append("'").toString());
		databaseoperator.close();
		AppsDeviceParameters.isUpdateCloud = true;
		(new StringBuilder("信息是：")).append(charsequence.toString()).toString();
	}
}
