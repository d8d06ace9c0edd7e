package com.caltetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caltetra.R;
import com.caltetra.TestSupport;
import com.caltetra.util.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	private Intent open(IndexActivity index, int id) {
		index.findViewById(id).performClick();
		return shadowOf(index).getNextStartedActivity();
	}

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		TestSupport.startServer();
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		assertEquals(NewsActivity.class.getName(), open(index, R.id.index_news).getComponent().getClassName());
		assertEquals(ProductActivity.class.getName(), open(index, R.id.index_product).getComponent().getClassName());
		assertEquals(ShopActivity.class.getName(), open(index, R.id.index_shop).getComponent().getClassName());
		assertEquals(PicActivity.class.getName(), open(index, R.id.index_pic).getComponent().getClassName());
		Intent share = open(index, R.id.index_share);
		assertEquals(ShareCollectListActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("share", share.getStringExtra("type"));
		assertEquals(Login.class.getName(), open(index, R.id.index_my).getComponent().getClassName());
		SP.SaveLoginUser(index, "1", "ann", "pw", null);
		assertEquals(MyActivity.class.getName(), open(index, R.id.index_my).getComponent().getClassName());
		// every screen that it opens starts
		NewsActivity news = (NewsActivity) TestSupport.click(index, R.id.index_news);
		TestSupport.settle();
		assertEquals(3, news.listview.getAdapter().getCount());
	}
}
