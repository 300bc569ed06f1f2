/*
 * Lists members as rows with a header image, a name and a delete icon. One click listener from the
 * caller serves every row's delete icon, and each icon carries its row's User as its tag.
 */
package cn.com.drasalor.mybody.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.utils.ImageUtils;
import cn.com.drasalor.mybody.view.CircleImageView;

import java.util.List;

public class MembersManageAdapter extends BasicAdapter {

	/**
	 * The same listener instance is attached to the delete icon of every row.
	 */
	private View.OnClickListener onClickListener;

	@SuppressWarnings("rawtypes")
	public MembersManageAdapter(Context context, List<?> dataList, View.OnClickListener onClickListener) {
		super(context, dataList);

		this.onClickListener = onClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_members_mange, parent, false);
			vh = new ViewHolder();
			vh.header_civ = (CircleImageView) convertView.findViewById(R.id.header_civ);
			vh.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			vh.del_iv = (ImageView) convertView.findViewById(R.id.del_iv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Every item must be a User.
		User user = (User) getItem(position);
		ImageUtils.display(user.getHeadUrl(), vh.header_civ);
		vh.name_tv.setText(user.getName());

		// The tag is reset on each bind, so a recycled icon refers to the User now shown in its
		// row and not the one from before.
		vh.del_iv.setTag(user);
		vh.del_iv.setOnClickListener(onClickListener);
		
		return convertView;
	}

	private class ViewHolder {
		CircleImageView header_civ;
		TextView name_tv;
		ImageView del_iv;
	}
}
