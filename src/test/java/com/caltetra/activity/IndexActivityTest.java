/*
 * Checks, under Robolectric, that each entry on the index screen starts its screen: product, shop
 * and picture, the share list with a "type" extra of "share", and the "my" entry, which opens
 * Login until a login user is saved and MyActivity after. It ends by opening the news screen and
 * expecting three rows in its list.
 */
package com.caltetra.activity;

import static com.caltetra.TestSupport.started;
import static org.junit.Assert.assertEquals;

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

	/**
	 * Clicks the view with the given id and returns the class name of the intent that started()
	 * then reports, so each call reads only the start its own click caused.
	 */
	private String entry(IndexActivity index, int id) {
		index.findViewById(id).performClick();
		return started().getComponent().getClassName();
	}

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		TestSupport.startServer();
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		assertEquals(ProductActivity.class.getName(), entry(index, R.id.index_product));
		assertEquals(ShopActivity.class.getName(), entry(index, R.id.index_shop));
		assertEquals(PicActivity.class.getName(), entry(index, R.id.index_pic));
		index.findViewById(R.id.index_share).performClick();
		Intent share = started();
		assertEquals(ShareCollectListActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("share", share.getStringExtra("type"));
		// The same entry is clicked twice: before SaveLoginUser it must open Login, after it
		// MyActivity, so these lines cannot be reordered.
		assertEquals(Login.class.getName(), entry(index, R.id.index_my));
		SP.SaveLoginUser(index, "1", "ann", "pw", null);
		assertEquals(MyActivity.class.getName(), entry(index, R.id.index_my));
		// the news screen starts and loads from the server
		NewsActivity news = TestSupport.click(index, R.id.index_news);
		TestSupport.settle();
		assertEquals(3, news.listview.getAdapter().getCount());
	}
}
