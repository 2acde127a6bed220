/*
 * Read-only adapter over a list of email strings: count, item and position-as-id come straight
 * from the list, and each row is a new plain TextView.
 */
package brivaza.androidnin.UserManagent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 个人资料的分享邮箱列表（查看状态）：每行显示一个邮箱
 */
public class User_Email_DeletableAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, so the edit subclass's changes show in the caller's list.
	 */
	ArrayList<String> emails;

	public User_Email_DeletableAdapter(Context context, ArrayList<String> emails) {
		this.context = context;
		this.emails = emails;
	}

	@Override
	public int getCount() {
		return emails.size();
	}

	@Override
	public Object getItem(int position) {
		return emails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView email = new TextView(context);
		email.setText(emails.get(position));
		return email;
	}
}
