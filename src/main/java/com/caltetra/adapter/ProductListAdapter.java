/*
 * Reuses the news binding with the grid cell layout; the parent adapter skips that layout's
 * missing summary view.
 */
package com.caltetra.adapter;

import android.content.Context;

import com.caltetra.R;
import com.caltetra.entity.News;

import java.util.List;

/**
 * 网格：每格显示图片和标题
 */
public class ProductListAdapter extends NewsListAdapter {

	public ProductListAdapter(Context context, List<News> list) {
		super(context, list, R.layout.item_grid_image);
	}
}
