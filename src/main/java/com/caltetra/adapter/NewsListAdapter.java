/*
 * Binds a list of News to rows or cells inflated from a layout chosen at construction. The public
 * constructor uses the list row layout, and subclasses pass their own. getView reuses a recycled
 * view when one is given and fills in the title, the optional summary and the small image.
 */
package com.caltetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.R;
import com.caltetra.entity.News;
import com.caltetra.util.DateInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 列表：每行显示标题、简介和图片
 */
public class NewsListAdapter extends BaseAdapter {
	Context context;
	List<News> list;
	int layout;

	public NewsListAdapter(Context context, List<News> list) {
		this(context, list, R.layout.list_item);
	}

	NewsListAdapter(Context context, List<News> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the row's layout params. A
			// recycled convertView is rebound below, since it may still show another item.
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		News news = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(news.Title);
		TextView content = (TextView) convertView.findViewById(R.id.content);
		// 网格没有简介
		if (content != null) {
			content.setText(news.Intro);
		}
		// The small Img is shown here, while the image pager loads getBigImg().
		ImageLoader.getInstance().displayImage(DateInfo.SERVER_IP + news.Img,
				(ImageView) convertView.findViewById(R.id.image));
		return convertView;
	}
}
