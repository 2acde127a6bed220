/*
 * Edit-mode adapter: each row pairs an EditText, whose every change is written back into the
 * shared list at that row's index, with a delete icon that removes the entry, refreshes the rows
 * and has the hosting screen resize the ListView.
 */
package brivaza.androidnin.UserManagent;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 个人资料的分享邮箱列表（编辑状态）：每行一个可改的邮箱和删除键，改动写回列表
 */
public class User_Email_DeletableAdapter_edit extends User_Email_DeletableAdapter {
	private ListView listView;

	public User_Email_DeletableAdapter_edit(Context context, ArrayList<String> emails, ListView listView) {
		super(context, emails);
		this.listView = listView;
	}

	public void add(String email) {
		emails.add(email);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		EditText email = new EditText(context);
		email.setText(emails.get(position));
		email.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				emails.set(position, s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		// Width 0 with weight 1 lets the email field take all space the delete icon leaves.
		row.addView(email, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		ImageView delete = new ImageView(context);
		delete.setImageResource(android.R.drawable.ic_delete);
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The context must be a User_UserInfo, or the cast throws after the entry is
				// already removed.
				emails.remove(position);
				notifyDataSetChanged();
				((User_UserInfo) context).setListViewHeight(listView);
			}
		});
		row.addView(delete);
		return row;
	}
}
