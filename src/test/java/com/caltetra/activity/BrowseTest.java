/*
 * Exercises the browsing screens under Robolectric against the stub server's fixed content. It
 * covers the news list and search, and the article view with its history, collect and share
 * actions. It also covers the tabbed product, shop and picture screens with their paged grids, the
 * image pager, and the three local lists. The last tests call the three databases and the News
 * entity directly. Server results are read only after settle(), and tapped rows are checked
 * through the intent they start.
 */
package com.caltetra.activity;

import static com.caltetra.TestSupport.click;
import static com.caltetra.TestSupport.open;
import static com.caltetra.TestSupport.settle;
import static com.caltetra.TestSupport.started;
import static com.caltetra.TestSupport.tap;
import static com.caltetra.TestSupport.text;
import static com.caltetra.TestSupport.type;
import static com.caltetra.TestSupport.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.caltetra.R;
import com.caltetra.TestSupport;
import com.caltetra.db.CollectDatabase;
import com.caltetra.db.HistoryDatabase;
import com.caltetra.db.ShareDatabase;
import com.caltetra.entity.ImageModel;
import com.caltetra.entity.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * Text color, as ARGB, expected on the selected tab.
	 */
	static final int PRESSED = 0xFFC2185B;

	IndexActivity index;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		index = Robolectric.setupActivity(IndexActivity.class);
	}

	private NewsActivity news() throws Exception {
		NewsActivity news = click(index, R.id.index_news);
		settle();
		return news;
	}

	private String title(AbsListView view, int position) {
		return ((News) view.getAdapter().getItem(position)).Title;
	}

	/** A fling to the grid's end: its scroll state changes three times before the next page returns. */
	private void fling(AbsListView.OnScrollListener listener, AbsListView grid) throws Exception {
		for (int state : new int[] { AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
				AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE }) {
			// States are fed in the order a real fling reports them, and settle then waits for any
			// page request they started.
			listener.onScrollStateChanged(grid, state);
		}
		settle();
	}

	/** Opens the article at a row of the news list. */
	private NewsViewActivity article(NewsActivity news, int position) {
		return open(tap(news.listview, position));
	}

	@Test
	public void newsListsAndSearchReplacesTheList() throws Exception {
		NewsActivity news = news();
		// The stub serves three news items before any search.
		assertEquals(3, news.listview.getAdapter().getCount());
		type(news, R.id.search_edit_text, "护理");
		news.findViewById(R.id.search_btn).performClick();
		settle();
		// A search replaces the list rather than appending to it, which leaves the single match.
		assertEquals(1, news.listview.getAdapter().getCount());
		Intent intent = tap(news.listview, 0);
		assertEquals("手足护理课程开班", ((News) intent.getSerializableExtra("News")).Title);
		// The tapped row passes the whole News as a serializable extra, together with its category
		// title.
		assertEquals("行业快讯", intent.getStringExtra("type"));
	}

	@Test
	public void articleShowsRecordsCollectsAndShares() throws Exception {
		NewsActivity news = news();
		NewsViewActivity article = article(news, 0);
		assertEquals("行业快讯", text(article, R.id.top_title));
		assertEquals("美甲行业春季展会开幕", text(article, R.id.news_title));
		assertEquals("　　春季美甲展会今日开幕，上百家品牌展出新款甲油胶。", text(article, R.id.news_content));
		// Opening an article records it in history at once, with no settle needed.
		assertEquals(1, new HistoryDatabase(article).select().getCount());

		article.findViewById(R.id.collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new CollectDatabase(article).select().getCount());

		ResolveInfo mms = new ResolveInfo();
		mms.activityInfo = new ActivityInfo();
		mms.activityInfo.packageName = "com.android.mms";
		mms.activityInfo.name = "Compose";
		// Registers one app for image/jpeg sends so that sharing finds a target; the chooser must
		// then wrap an intent aimed at that package.
		shadowOf(article.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), mms);
		article.findViewById(R.id.share).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.android.mms", target.getPackage());
		// Sharing also records the item in the share table.
		assertEquals(1, new ShareDatabase(article).select().getCount());
	}

	@Test
	public void productTabsSwitchAndGridsPageBy9() throws Exception {
		ProductActivity products = click(index, R.id.index_product);
		settle();
		// Each tab is a child activity hosted by the LocalActivityManager and fetched by its tab
		// id.
		ProductListActivity jyj = (ProductListActivity) products.getLocalActivityManager().getActivity("jiayoujiao");
		ProductListActivity szhl = (ProductListActivity) products.getLocalActivityManager().getActivity("shouzuhuli");
		// A full first page holds 9 items, which keeps load-more visible.
		assertEquals(9, jyj.gridview.getAdapter().getCount());
		assertTrue(visible(jyj, R.id.loadmore_layout));
		// a page of fewer than 9 hides load-more
		assertEquals(3, szhl.list.size());
		assertFalse(visible(szhl, R.id.loadmore_layout));

		products.findViewById(R.id.tag_2).performClick();
		// Tapping the second tab moves the pager to index 1 and colors that tab as pressed, while
		// the first tab loses the color.
		assertEquals(1, products.viewPager.getCurrentItem());
		assertEquals(PRESSED, products.tag_2.getCurrentTextColor());
		assertTrue(products.tag_1.getCurrentTextColor() != PRESSED);

		// One fling loads page 2, which adds 2 items for 9 + 2 = 11. That page is shorter than 9,
		// so load-more hides.
		fling(jyj.scrollListener, jyj.gridview);
		assertEquals(2, jyj.index);
		assertEquals(11, jyj.gridview.getAdapter().getCount());
		assertEquals("甲油胶 10", title(jyj.gridview, 9));
		assertFalse(visible(jyj, R.id.loadmore_layout));
		// Tapping the grid passes the tapped position, here 10, to the image pager.
		assertEquals(10, tap(jyj.gridview, 10).getIntExtra("position", -1));
	}

	@Test
	public void productSearchCarriesTheKeywordAndSearchesAgain() throws Exception {
		ProductActivity products = click(index, R.id.index_product);
		// The keyword is typed with surrounding spaces and must arrive trimmed as 护理.
		type(products, R.id.search_edit_text, " 护理 ");
		SearchProductActivity search = click(products, R.id.search_btn);
		settle();
		assertEquals("护理", text(search, R.id.search_edit_text));
		assertEquals(3, search.gridview.getAdapter().getCount());
		type(search, R.id.search_edit_text, "甲油胶");
		search.findViewById(R.id.search_btn).performClick();
		settle();
		// Searching again on the search screen replaces the results with the 11 甲油胶 items.
		assertEquals(11, search.gridview.getAdapter().getCount());
		Intent pager = tap(search.gridview, 2);
		assertEquals("产品易搜", pager.getStringExtra("type"));
		// The pager list is the static field filled before the tap. Position 2 holds the item
		// titled 3, because titles count from 1 and positions from 0.
		assertEquals("甲油胶 3", ImagePagerActivity.list.get(pager.getIntExtra("position", -1)).Title);
	}

	@Test
	public void shopTabsListArticlesThatOpenInTheArticleView() throws Exception {
		ShopActivity shop = click(index, R.id.index_shop);
		settle();
		// The third tab is pager index 2.
		shop.findViewById(R.id.tag_3).performClick();
		assertEquals(2, shop.viewPager.getCurrentItem());
		assertEquals(PRESSED, shop.tag_3.getCurrentTextColor());
		ShopListActivity dmxs = (ShopListActivity) shop.getLocalActivityManager().getActivity("dianmianxinshang");
		assertEquals("店面欣赏 2", title(dmxs.listview, 1));
		NewsViewActivity article = open(tap(dmxs.listview, 1));
		// The article's title bar shows the shop category rather than the news one.
		assertEquals("店营管理", text(article, R.id.top_title));
		assertEquals("店面欣赏 2", text(article, R.id.news_title));
	}

	@Test
	public void pictureTabsSwitchAndGridsPageBy9() throws Exception {
		PicActivity pics = click(index, R.id.index_pic);
		settle();
		// The picture screen uses the same tab ids as the product screen.
		PicListActivity ssrk = (PicListActivity) pics.getLocalActivityManager().getActivity("jiayoujiao");
		assertEquals(9, ssrk.gridview.getAdapter().getCount());
		assertTrue(visible(ssrk, R.id.loadmore_layout));
		pics.findViewById(R.id.tag_2).performClick();
		assertEquals(1, pics.viewPager.getCurrentItem());
		assertEquals(PRESSED, pics.tag_2.getCurrentTextColor());
		PicListActivity mj = (PicListActivity) pics.getLocalActivityManager().getActivity("shouzuhuli");
		assertEquals("美甲 1", title(mj.gridview, 0));

		// Here the second page adds one item, so 9 + 1 = 10 and load-more hides.
		fling(ssrk.scrollListener, ssrk.gridview);
		assertEquals(2, ssrk.index);
		assertEquals(10, ssrk.gridview.getAdapter().getCount());
		assertFalse(visible(ssrk, R.id.loadmore_layout));
	}

	@Test
	public void imagePagerOpensAtTheTappedItem() throws Exception {
		PicActivity pics = click(index, R.id.index_pic);
		settle();
		PicListActivity jzxs = (PicListActivity) pics.getLocalActivityManager().getActivity("yiqishebei");
		// Tapping cell 2 of a three-item grid opens the pager with all three pages and the third
		// one current.
		ImagePagerActivity pager = open(tap(jzxs.gridview, 2));
		ViewPager view = (ViewPager) pager.findViewById(R.id.pager);
		assertEquals(3, view.getAdapter().getCount());
		assertEquals(2, view.getCurrentItem());
		// The pager's title is the type extra set by the grid.
		assertEquals("jzxs", text(pager, R.id.top_title));
	}

	@Test
	public void historyListsViewedItemsNewestFirst() throws Exception {
		NewsActivity news = news();
		article(news, 0);
		article(news, 1);
		// Viewing the first article again moves it to the top instead of adding a row, so history
		// holds 2 entries, newest first.
		article(news, 0);
		HistoryActivity history = open(new Intent(index, HistoryActivity.class));
		AbsListView grid = (AbsListView) history.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("美甲行业春季展会开幕", title(grid, 0));
		assertEquals("甲油胶流行色发布", title(grid, 1));
		// Tapping a history item opens the pager over the history list with type history.
		Intent intent = tap(grid, 0);
		assertEquals("history", intent.getStringExtra("type"));
		// the stored big image, not the small one
		assertEquals("img/news1_big.png", ImagePagerActivity.list.get(0).getBigImg());
	}

	@Test
	public void collectedAndSharedListsShowWhatWasStored() throws Exception {
		NewsActivity news = news();
		article(news, 0).findViewById(R.id.collect).performClick();
		article(news, 2).findViewById(R.id.collect).performClick();
		// The share is stored directly, bypassing the share button and its chooser.
		new ShareDatabase(index).insert(news.list.get(1));
		ShareCollectListActivity collected = open(new Intent(index, ShareCollectListActivity.class).putExtra("type", "collect"));
		AbsListView grid = (AbsListView) collected.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Article 2, collected second, sits at index 1.
		assertEquals("手足护理课程开班", title(grid, 1));
		ShareCollectListActivity shared = click(index, R.id.index_share);
		grid = (AbsListView) shared.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("甲油胶流行色发布", title(grid, 0));
		assertEquals("share", tap(grid, 0).getStringExtra("type"));
	}

	@Test
	public void insertReplacesAnItemWithTheSameTitle() {
		News a = new News();
		a.Title = "a";
		News b = new News();
		b.Title = "b";
		HistoryDatabase history = new HistoryDatabase(index);
		CollectDatabase collect = new CollectDatabase(index);
		ShareDatabase share = new ShareDatabase(index);
		// a is inserted twice, and the second insert replaces the first by title, leaving 2 rows
		// in each table.
		for (News news : new News[] { a, b, a }) {
			history.insert(news);
			collect.insert(news);
			share.insert(news);
		}
		assertEquals(2, history.select().getCount());
		assertEquals(2, collect.select().getCount());
		assertEquals(2, share.select().getCount());
	}

	@Test
	public void deleteTableResetsOnlyItsOwnTable() {
		News a = new News();
		a.Title = "a";
		HistoryDatabase history = new HistoryDatabase(index);
		CollectDatabase collect = new CollectDatabase(index);
		ShareDatabase share = new ShareDatabase(index);
		history.insert(a);
		collect.insert(a);
		// Clearing one table leaves the other tables intact, and a cleared table accepts inserts
		// again.
		collect.deleteTable();
		assertEquals(0, collect.select().getCount());
		assertEquals(1, history.select().getCount());
		history.deleteTable();
		share.deleteTable();
		assertEquals(0, history.select().getCount());
		share.insert(a);
		assertEquals(1, share.select().getCount());
	}

	@Test
	public void bigImagePrefersTheImageListThenTheStoredBigImage() {
		News news = new News();
		news.Img = "small.png";
		// With only the small image set, getBigImg falls back to it.
		assertEquals("small.png", news.getBigImg());
		news.bigImg = "stored.png";
		assertEquals("stored.png", news.getBigImg());
		ImageModel first = new ImageModel();
		first.URL = "first.png";
		news.ImageList = java.util.Arrays.asList(first, new ImageModel());
		// A non-empty image list wins over the stored big image, and its first entry's URL is
		// used.
		assertEquals("first.png", news.getBigImg());
	}

	@Test
	public void aServerThatDoesNotAnswerGivesAnEmptyList() throws Exception {
		// Stopping the shared server makes the news request fail; the finally block starts a new
		// one so later tests still have a server.
		TestSupport.server.stop(0);
		try {
			NewsActivity news = news();
			// A failed request yields an empty list rather than an error.
			assertEquals(0, news.listview.getAdapter().getCount());
		} finally {
			TestSupport.server = null;
			TestSupport.startServer();
		}
	}
}
