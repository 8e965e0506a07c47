package net.daldedex.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import api2.ServerApiClient;
import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserManager;
import callback.ResultCallback;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.news.ClassifiedMediaFragment;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.news.NewsDetailAtlasFragment;
import cn.calsaza.uikit.ui.news.NewsDetailNormalFragment;
import cn.calsaza.uikit.ui.news.NewsDetailShortVideoFragment;
import cn.calsaza.uikit.ui.news.NewsDetailVideoFragment;
import cn.calsaza.uikit.ui.news.NewsHomeFragment;
import cn.calsaza.uikit.ui.news.NewsSpecificDetailActivity;
import cn.calsaza.uikit.ui.news.ShortVideoTabFragment;
import cn.calsaza.uikit.ui.news.TopNewsTabFragment;
import cn.calsaza.uikit.ui.news.dialog.NewsChannelDialogFragment;
import cn.calsaza.uikit.ui.news.dialog.NewsDetailPosterDialogFragment;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.dialog.NewsSpecificDetailDescFullDialogFragment;
import cn.calsaza.uikit.ui.news.widget.NewsDetailVideoView;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import error.ApiError;
import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The news jobs (N1 to N11), each started the way the app starts it, against the stand-in portal
 * server with the test data under src/test/resources/portal.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver(new File("src/test/resources/portal"));
        context = RuntimeEnvironment.getApplication();
        afterSplash();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** N1: the article module home shows the channels from the config and the server, and lists. */
    @Test
    public void newsHomeShowsChannelsAndTheChosenChannelsList() {
        openNewsHome();
        assertTrue(app.runUntil(() -> shows("示例城市举办春季运动会"), 5000));
        assertTrue(shows("示例资讯"));
        ViewPager pager = (ViewPager) view(ViewIds.view_pager);
        // the dialog lists the tabs there are when it opens: the server's categories come first
        assertTrue(app.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 8, 5000));

        view(ViewIds.iv_channel).performClick();
        assertTrue(app.runUntil(() -> dialog(NewsChannelDialogFragment.class) != null && shows("本地新闻"), 5000));
        assertTrue(app.click("本地新闻"));
        // top news, video, media, topics, atlas, mini-video, then the server's categories
        assertEquals(6, pager.getCurrentItem());
        // the pager scrolls over as frames are drawn; the tab loads its list once it is at rest
        assertTrue(app.runUntil(() -> drawn(pager) && shows("本地新闻：老街夜市重开"), 5000));
    }

    /** N1: after a pull to refresh, the top news tab shows its later pages again. */
    @Test
    public void topNewsShowsItsLaterPagesAgainAfterARefresh() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        File list = new File(data, "article/alist.json");
        String page = new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).replace("\"totalPage\": 1", "\"totalPage\": 2");
        Files.write(list.toPath(), page.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "article/alist@page=2.json").toPath(), page.replace("\"currentPage\": 1", "\"currentPage\": 2")
                .replace("示例城市举办春季运动会", "公园步道改造完成").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        afterSplash();
        openNewsHome();
        assertTrue(app.runUntil(() -> fragment(TopNewsTabFragment.class) != null && fragment(TopNewsTabFragment.class).isResumed()
                && find(fragment(TopNewsTabFragment.class).getView(), "公园步道改造完成") != null, 5000));

        // a news item more has come in since
        Files.write(list.toPath(), page.replace("\"list\": [", "\"list\": [{\"id\": 9, \"title\": \"新站台启用\", \"newsType\": 22},")
                .getBytes(StandardCharsets.UTF_8));
        ((SmartRefreshLayout) fragment(TopNewsTabFragment.class).getView()).autoRefresh();
        assertTrue(app.runUntil(() -> find(fragment(TopNewsTabFragment.class).getView(), "新站台启用") != null, 5000));
        assertTrue(app.runUntil(() -> find(fragment(TopNewsTabFragment.class).getView(), "公园步道改造完成") != null, 5000));
    }

    /** N1: the top news tab, with more pages to come, shows the media accounts of the chosen city. */
    @Test
    public void topNewsShowsTheMediaOfTheCity() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        File list = new File(data, "article/alist.json");
        Files.write(list.toPath(), new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8)
                .replace("\"totalPage\": 1", "\"totalPage\": 2").getBytes(StandardCharsets.UTF_8));
        File media = new File(data, "article/selfmedia.json");
        Files.write(new File(data, "article/selfmedia@siteid=1.json").toPath(), new String(Files.readAllBytes(media.toPath()),
                StandardCharsets.UTF_8).replace("示例自媒体", "示例市自媒体").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        afterSplash();
        openNewsHome();
        assertTrue(app.runUntil(() -> fragment(TopNewsTabFragment.class) != null
                && find(fragment(TopNewsTabFragment.class).getView(), "示例市自媒体") != null, 5000));
    }

    /** Opens the news home's mini-video tab from the channel dialog, and returns it once its first video shows. */
    private View openMiniVideoTab() {
        afterSplash();
        openNewsHome();
        // the dialog lists the tabs there are when it opens
        ViewPager pager = (ViewPager) view(ViewIds.view_pager);
        assertTrue(app.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 8, 5000));
        view(ViewIds.iv_channel).performClick();
        assertTrue(app.runUntil(() -> dialog(NewsChannelDialogFragment.class) != null && shows("Mini video"), 5000));
        assertTrue(app.click("Mini video"));
        assertTrue(app.runUntil(() -> drawn(pager) && fragment(ShortVideoTabFragment.class) != null
                && find(fragment(ShortVideoTabFragment.class).getView(), "街头小吃短视频") != null, 5000));
        return fragment(ShortVideoTabFragment.class).getView();
    }

    /** N1: the next page of the mini-video tab comes in as new rows below the first. */
    @Test
    public void miniVideoTabTakesItsNextPageAsNewRows() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        File list = new File(data, "article/alist@mold=3.json");
        String page = new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).replace("\"totalPage\": 1", "\"totalPage\": 2");
        Files.delete(list.toPath());
        Files.write(new File(data, "article/alist@page=1.json").toPath(), page.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "article/alist@page=2.json").toPath(), page.replace("\"currentPage\": 1", "\"currentPage\": 2")
                .replace("街头小吃短视频", "夜市烧烤短视频").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        View tab = openMiniVideoTab();
        RecyclerView.Adapter<?> adapter = find(tab, RecyclerView.class).getAdapter();
        int rows = adapter.getItemCount();
        List<List<Integer>> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(Arrays.asList(positionStart, itemCount));
            }
        });
        find(tab, SmartRefreshLayout.class).autoLoadMore();
        assertTrue(app.runUntil(() -> find(tab, "夜市烧烤短视频") != null, 5000));
        assertTrue(inserted.toString(), inserted.contains(Arrays.asList(rows, 1)));
    }

    /** N1: a mini video the user has liked shows its like box checked in the mini-video tab. */
    @Test
    public void miniVideoTabShowsALikedVideoAsLiked() throws Exception {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        File list = new File(data, "article/alist@mold=3.json");
        String page = new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8);
        Files.write(list.toPath(), page.replace("\"upNum\": 0,", "\"upNum\": 1, \"up\": true,").getBytes(StandardCharsets.UTF_8));
        app = new AppDriver(data);
        CheckBox like = find(openMiniVideoTab(), CheckBox.class);
        assertEquals("1", like.getText().toString());
        assertTrue(like.isChecked());
    }

    /** N2: a search from the news home opens the web search list with the keyword. */
    @Test
    public void newsSearchOpensTheWebSearchList() {
        openNewsHome();
        assertTrue(app.runUntil(() -> shows("示例城市举办春季运动会"), 5000));
        EditText input = (EditText) view(ViewIds.et_search);
        input.setText("");
        view(ViewIds.iv_search).performClick();
        assertNull(openedWebPage());

        app.run(600);
        input.setText("运动会");
        view(ViewIds.iv_search).performClick();
        assertEquals(app.baseUrl() + "/article/searchlist.html?keywords=%E8%BF%90%E5%8A%A8%E4%BC%9A", openedWebPage());
    }

    /** N3: following a media account from the media tab. */
    @Test
    public void mediaAccountIsFollowedFromTheMediaTab() {
        assertTrue(app.signIn("9"));
        openNewsHome();
        assertTrue(app.runUntil(() -> shows("示例城市举办春季运动会"), 5000));
        view(ViewIds.iv_channel).performClick();
        assertTrue(app.runUntil(() -> dialog(NewsChannelDialogFragment.class) != null
                && shows(text(R.string.media_num)), 5000));
        assertTrue(app.click(text(R.string.media_num)));
        ViewPager pager = (ViewPager) view(ViewIds.view_pager);
        assertTrue(app.runUntil(() -> drawn(pager) && shows("本地生活资讯号"), 5000));

        CheckBox follow = (CheckBox) find(fragment(ClassifiedMediaFragment.class).getView(), ViewIds.cb_follow);
        follow.performClick();
        assertTrue(app.runUntil(() -> text(R.string.text_has_concern).contentEquals(follow.getText()), 5000));
        assertTrue(follow.isChecked());
    }

    /** N4: a topic shows its groups of articles; the description opens in full in a dialog, under its title, closed by finger. */
    @Test
    public void topicShowsItsGroupsAndTheFullText() {
        NewsSpecificDetailActivity.open(host(), "21");
        assertTrue(app.runUntil(() -> shows("老城区改造首批完工") && shows("居民谈新家"), 5000));
        assertTrue(shows("城市更新专题"));
        assertTrue(shows("改造进展"));

        AppDriver.tap(find(ExpandableTextView.class));
        assertTrue(app.runUntil(() -> fragment(NewsSpecificDetailDescFullDialogFragment.class) != null
                && shows("聚焦老城区改造的系列报道（示例数据）。"), 5000));
        View sheet = dialog(NewsSpecificDetailDescFullDialogFragment.class);
        View title = find(sheet, ViewIds.descTitleTextView);
        int[] titleAt = new int[2];
        int[] textAt = new int[2];
        title.getLocationInWindow(titleAt);
        find(sheet, ViewIds.descTextView).getLocationInWindow(textAt);
        assertTrue("the full text lies over the title", textAt[1] >= titleAt[1] + title.getHeight());
        AppDriver.tap(find(sheet, ViewIds.backView));
        assertTrue(app.runUntil(() -> fragment(NewsSpecificDetailDescFullDialogFragment.class) == null, 5000));
    }

    /**
     * N5: an article opens in the page its type asks for: normal, atlas, video, short video; a
     * finger reaches the atlas's comment, reward and share buttons.
     */
    @Test
    public void articleOpensInThePageOfItsType() {
        openArticle("1", NewsDetailNormalFragment.class);
        assertTrue(app.runUntil(() -> shows("运动会办得真好"), 5000));
        assertTrue(shows("示例城市举办春季运动会"));

        openArticle("3", NewsDetailAtlasFragment.class);
        assertTrue(app.runUntil(() -> shows("春日花展图集") && shows("花展入口"), 5000));
        // by finger: the atlas's reward button opens the reward dialog, its comment button the
        // comments, and on a page just opened (the code gives the share button art only once the
        // comments or the share sheet have opened) its share button the share sheet
        AppDriver.tap(view(ViewIds.iv_reward));
        assertTrue(app.runUntil(() -> dialog(RewardsDialogFragment.class) != null, 5000));
        AppDriver.tap(find(dialog(RewardsDialogFragment.class), R.id.iv_close));
        assertTrue(app.runUntil(() -> dialog(RewardsDialogFragment.class) == null, 5000));
        AppDriver.tap(view(ViewIds.iv_comment));
        assertTrue(app.runUntil(() -> fragment(NewsDetailAtlasFragment.class).getView()
                .findViewById(ViewIds.view_all_comment).getVisibility() == View.VISIBLE, 5000));
        openArticle("3", NewsDetailAtlasFragment.class);
        assertTrue(app.runUntil(() -> shows("春日花展图集"), 5000));
        AppDriver.tap(view(ViewIds.iv_share));
        assertTrue(app.runUntil(() -> dialog(ShareDialogFragment.class) != null, 5000));

        openArticle("4", NewsDetailVideoFragment.class);
        assertTrue(app.runUntil(() -> shows("城市宣传片"), 5000));

        openArticle("5", NewsDetailShortVideoFragment.class);
        assertTrue(app.runUntil(() -> shows("街头小吃短视频"), 5000));
    }

    /** N5: an atlas article still shows after the phone is turned. */
    @Test
    public void atlasArticleShowsAfterThePhoneIsTurned() {
        openArticle("3", NewsDetailAtlasFragment.class);
        assertTrue(app.runUntil(() -> shows("春日花展图集"), 5000));
        app.front().recreate();
        assertTrue(app.runUntil(() -> fragment(NewsDetailAtlasFragment.class) != null && shows("春日花展图集"), 5000));
    }

    /** N6: a signed-in reader comments on an article, replies to a comment and likes one. */
    @Test
    public void signedInReaderCommentsRepliesAndLikesAComment() {
        assertTrue(app.signIn("9"));
        openArticle("1", NewsDetailNormalFragment.class);
        assertTrue(app.runUntil(() -> shows("运动会办得真好"), 5000));

        view(ViewIds.commentInput).performClick();
        EditText input = replyInput();
        input.setText("期待明年再办");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(app.runUntil(() -> shows("期待明年再办"), 5000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        app.run(600);
        assertTrue(app.click("运动会办得真好"));
        input = replyInput();
        input.setText("我也去看了");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(app.runUntil(() -> containsShown("我也去看了"), 5000));

        View comment = commentRow("运动会办得真好");
        TextView upCount = (TextView) find(comment, ViewIds.up_count);
        assertEquals("2", upCount.getText().toString());
        find(comment, ViewIds.up_check_box).performClick();
        assertTrue(app.runUntil(() -> "3".contentEquals(
                ((TextView) find(commentRow("运动会办得真好"), ViewIds.up_count)).getText()), 5000));
    }

    /** N6: a signed-in reader likes a comment in an atlas's full comment list, without a sign-in prompt. */
    @Test
    public void signedInReaderLikesACommentInTheAtlasCommentList() {
        assertTrue(app.signIn("9"));
        openArticle("3", NewsDetailAtlasFragment.class);
        assertTrue(app.runUntil(() -> shows("春日花展图集"), 5000));
        AppDriver.tap(view(ViewIds.iv_comment));
        View list = view(ViewIds.view_all_comment);
        assertTrue(app.runUntil(() -> find(list, "运动会办得真好") != null, 5000));
        find(list, ViewIds.up_check_box).performClick();
        assertTrue(app.runUntil(() -> "3".contentEquals(((TextView) find(list, ViewIds.up_count)).getText()), 5000));
        assertTrue(app.front() instanceof NewsDetailActivity);
    }

    /**
     * N6 rules: commenting needs a signed-in reader; the input stops at 200 characters; a refusal
     * shows the server's text.
     */
    @Test
    public void commentNeedsSignInKeepsTo200CharactersAndShowsRefusals() {
        openArticle("1", NewsDetailNormalFragment.class);
        view(ViewIds.commentInput).performClick();
        assertTrue(app.runUntil(() -> app.front() instanceof SignInActivity, 5000));
        app.front().finish();

        assertTrue(app.signIn("9"));
        openArticle("2", NewsDetailNormalFragment.class);
        app.run(600);
        view(ViewIds.commentInput).performClick();
        EditText input = replyInput();
        input.setText(repeat("好", 250));
        assertEquals(200, input.getText().length());
        assertEquals("最多留言200字", ShadowToast.getTextOfLatestToast());

        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(app.runUntil(() -> "本文已关闭评论".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** N7: a reader likes and collects a video article and opens its comments by finger; its share button opens the share sheet by finger (N9). */
    @Test
    public void readerLikesAndCollectsAnArticle() {
        assertTrue(app.signIn("9"));
        openArticle("4", NewsDetailVideoFragment.class);
        assertTrue(app.runUntil(() -> shows("城市宣传片"), 5000));
        NewsDetailVideoView video = find(NewsDetailVideoView.class);
        TextView upCount = (TextView) find(video, ViewIds.tv_up_count);
        assertEquals("3", upCount.getText().toString());
        AppDriver.tap(find(video, ViewIds.cb_up));
        assertTrue(app.runUntil(() -> "4".contentEquals(upCount.getText()), 5000));
        assertTrue(((CheckBox) find(video, ViewIds.cb_up)).isChecked());

        AppDriver.tap(find(video, ViewIds.tv_star_result));
        assertTrue(app.runUntil(() -> ((CheckBox) find(video, ViewIds.cb_star)).isChecked(), 5000));
        assertEquals(text(R.string.textHasCollect), ShadowToast.getTextOfLatestToast());

        AppDriver.tap(view(ViewIds.commentTab));
        assertTrue(app.runUntil(() -> ((ViewPager) view(ViewIds.viewPager)).getCurrentItem() == 1, 5000));

        AppDriver.tap(view(ViewIds.shareButton));
        assertTrue(app.runUntil(() -> dialog(ShareDialogFragment.class) != null, 5000));
    }

    /** N8: a reader follows the author of an article; an author sees no follow button on their own. */
    @Test
    public void readerFollowsTheAuthorButNotThemself() {
        assertTrue(app.signIn("9"));
        openArticle("1", NewsDetailNormalFragment.class);
        CheckBox follow = (CheckBox) view(ViewIds.cb_follow);
        assertFalse(follow.isChecked());
        follow.performClick();
        assertTrue(app.runUntil(follow::isChecked, 5000));
        app.front().finish();

        assertTrue(app.signIn("7"));
        openArticle("1", NewsDetailNormalFragment.class);
        assertNull(find(fragment(NewsDetailNormalFragment.class).getView(), v -> v.getId() == ViewIds.cb_follow));
    }

    /** N9: an article is shared as a QR code, and its poster is saved to the album and closed by finger. */
    @Test
    @Config(shadows = ShadowLaidOutWebView.class)
    public void articleIsSharedAsQrCodeAndItsPosterSavedToTheAlbum() {
        openArticle("1", NewsDetailNormalFragment.class);
        assertTrue(app.runUntil(() -> shows("运动会办得真好"), 5000));

        view(ViewIds.shareButton).performClick();
        assertTrue(app.runUntil(() -> dialog(ShareDialogFragment.class) != null && shows(text(R.string.share_text)), 5000));
        assertTrue(app.click(text(R.string.share_text)));
        assertTrue(app.runUntil(() -> dialog(DetailQrCodeDialogFragment.class) != null
                && ((ImageView) find(dialog(DetailQrCodeDialogFragment.class), R.id.qr_code_image)).getDrawable() != null, 5000));
        fragment(DetailQrCodeDialogFragment.class).dismissAllowingStateLoss();

        view(ViewIds.moreCheckBox).performClick();
        assertTrue(app.runUntil(() -> dialog(ShareDialogFragment.class) != null, 5000));
        RecyclerView platforms = (RecyclerView) find(dialog(ShareDialogFragment.class), R.id.rv_share);
        assertTrue(app.runUntil(() -> platforms.getChildCount() > 0, 5000));
        assertTrue(find(platforms.getChildAt(0), text(R.string.collect)) != null);
        platforms.getChildAt(0).performClick();
        assertTrue(app.runUntil(() -> dialog(NewsDetailPosterDialogFragment.class) != null, 5000));

        View save = find(dialog(NewsDetailPosterDialogFragment.class), ViewIds.saveButton);
        assertTrue(app.runUntil(() -> save.performClick() && savedImages() > 0, 5000));
        assertEquals(text(R.string.text_has_save_image_to_album), ShadowToast.getTextOfLatestToast());
        AppDriver.tap(find(dialog(NewsDetailPosterDialogFragment.class), ViewIds.closeButton));
        assertTrue(app.runUntil(() -> dialog(NewsDetailPosterDialogFragment.class) == null, 5000));
    }

    /** N10: an article is reported once a category is chosen; without one, submit does nothing. */
    @Test
    public void articleIsReportedOnlyWithACategory() {
        openArticle("1", NewsDetailNormalFragment.class);
        view(ViewIds.shareButton).performClick();
        assertTrue(app.runUntil(() -> shows(text(R.string.report)), 5000));
        assertTrue(app.click(text(R.string.report)));
        assertTrue(app.runUntil(() -> dialog(ReportDialogFragment.class) != null, 5000));
        ReportDialogFragment report = fragment(ReportDialogFragment.class);
        View window = dialog(ReportDialogFragment.class);
        assertEquals("Report input count 0", ((TextView) find(window, R.id.tv_input_count)).getText().toString());

        find(window, R.id.tv_submit).performClick();
        app.run(500);
        assertTrue(report.isAdded());
        assertNull(ShadowToast.getTextOfLatestToast());

        find(window, R.id.tv_report_category).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(app.runUntil(() -> find(popup, text(R.string.report_type_1)) != null, 5000));
        find(popup, text(R.string.report_type_1)).performClick();
        find(window, R.id.tv_submit).performClick();
        assertTrue(app.runUntil(() -> !report.isAdded(), 5000));
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    /**
     * N11: a reward opens the pay dialog for the order; an empty amount and a self-reward go nowhere.
     * A finger reaches an article's reward entry and a preset amount.
     */
    @Test
    public void rewardOpensPaymentButNotForAnEmptyAmountOrOneself() {
        assertTrue(app.signIn("7"));
        find(openReward(), R.id.reward_amount_1).performClick();
        app.run(1000);
        assertEquals("自己不可以给自己打赏！", ShadowToast.getTextOfLatestToast());
        assertNull(fragment(CommonPayDialogFragment.class));
        app.front().finish();

        assertTrue(app.signIn("9"));
        openArticle("1", NewsDetailNormalFragment.class);
        assertTrue(app.runUntil(() -> view(ViewIds.reward_layout).hasOnClickListeners(), 5000));
        AppDriver.tap(view(ViewIds.reward_layout));
        assertTrue(app.runUntil(() -> dialog(RewardsDialogFragment.class) != null, 5000));
        View window = dialog(RewardsDialogFragment.class);
        find(window, R.id.reward_amount_other).performClick();
        find(window, R.id.confirm).performClick();
        app.run(1000);
        assertNull(fragment(CommonPayDialogFragment.class));

        AppDriver.tap(find(window, R.id.reward_amount_1));
        assertTrue(app.runUntil(() -> fragment(CommonPayDialogFragment.class) != null, 5000));
    }

    /** N11: the reward protocol, under no keyboard, opens its page by finger. */
    @Test
    public void rewardProtocolOpensByFinger() {
        AppDriver.tap(find(openReward(), R.id.tv_reward_protocol));
        assertEquals(app.baseUrl() + "/protocol.html?type=reward", openedWebPage());
    }

    /**
     * N11: by finger, the reward dialog closes (and then its video article, by the back arrow), and
     * an amount typed on its keyboard stays in sight.
     */
    @Test
    public void rewardClosesAndKeepsATypedAmountInSightByFinger() {
        AppDriver.tap(find(openReward(), R.id.iv_close));
        assertTrue(app.runUntil(() -> dialog(RewardsDialogFragment.class) == null, 5000));
        Activity article = app.front();
        AppDriver.tap(view(ViewIds.backButton));
        assertTrue(article.isFinishing());
        View window = openReward();
        AppDriver.tap(find(window, R.id.reward_amount_other));
        app.run(400);
        AppDriver.tap(find(window, R.id.key_8));
        TextView amount = (TextView) find(window, R.id.et_reward_other_amount);
        assertEquals("8", amount.getText().toString());
        AppDriver.tap(amount);
    }

    // ---- how the tests get the app where a job starts ----

    /** What the splash leaves behind: the app config stored and a city chosen. */
    private void afterSplash() {
        AtomicBoolean stored = new AtomicBoolean();
        new ServerApiClient(context).getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {
            @Override
            public void onSuccess(AppConfigModel config) {
                AppInfoUtils.setAppConfig(context, config);
                stored.set(true);
            }

            @Override
            public void onFail(ApiError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        assertTrue(app.runUntil(stored::get, 5000));
        SiteCityUtils.setCityId(context, "1");
        SiteCityUtils.setCityName(context, "示例市");
        AppInfoUtils.setShowPrivacy(context, true);
        // nobody signed in (the app's store outlives a test)
        UserManager.clearUser(context);
        AtomicBoolean out = new AtomicBoolean();
        UserManager.getInstance().queryUserExists(exists -> out.set(!exists));
        assertTrue(app.runUntil(out::get, 5000));
    }


    private Activity host() {
        return app.start(Activity.class, new Intent());
    }

    private void openNewsHome() {
        ModuleActivity.launchModule(host(), "article", app.baseUrl() + "/article/index.html");
        assertTrue(app.runUntil(() -> fragment(NewsHomeFragment.class) != null, 5000));
    }

    private void openArticle(String id, Class<? extends Fragment> page) {
        NewsDetailActivity.open(host(), id);
        assertTrue(app.runUntil(() -> app.front() instanceof NewsDetailActivity && fragment(page) != null, 5000));
    }

    /** Stands for a frame drawn on screen: lets a scrolling view take its next step. */
    private static boolean drawn(View view) {
        view.computeScroll();
        return true;
    }

    /** The address of the in-app web page the app has just asked to open, or null. */
    private static String openedWebPage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (intent == null || !LoadActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return null;
        }
        LoadUrl url = intent.getParcelableExtra("LoadActivity.loadUrl");
        return url == null ? null : url.getUrl();
    }

    private boolean shows(String text) {
        return app.visibleTexts().contains(text);
    }

    /** The fragment of the given class on the front page, at any depth, or null. */
    private <T extends Fragment> T fragment(Class<T> type) {
        Activity page = app.front();
        return page instanceof FragmentActivity
                ? fragment(((FragmentActivity) page).getSupportFragmentManager().getFragments(), type) : null;
    }

    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? fragment(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Opens the reward dialog of a video article, as its praise area does; returns its window. */
    private View openReward() {
        openArticle("4", NewsDetailVideoFragment.class);
        assertTrue(app.runUntil(() -> shows("城市宣传片"), 5000));
        app.run(600);
        find(find(NewsDetailVideoView.class), ViewIds.layout_praise).performClick();
        assertTrue(app.runUntil(() -> dialog(RewardsDialogFragment.class) != null, 5000));
        return dialog(RewardsDialogFragment.class);
    }

    /** The images the app has put into the album. */
    private int savedImages() {
        int count = 0;
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
        for (ShadowContentResolver.InsertStatement insert : inserts) {
            count += MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri()) ? 1 : 0;
        }
        return count;
    }

    /**
     * A web view whose article page has been laid out, as on a device: Robolectric's own lays out
     * nothing, so a page there never has a size to draw a poster from.
     */
    @Implements(WebView.class)
    public static class ShadowLaidOutWebView extends ShadowWebView {

        private static final int PAGE_HEIGHT = 800;

        @RealObject
        private WebView page;

        @Implementation
        protected int getContentHeight() {
            return PAGE_HEIGHT;
        }

        @Implementation
        protected float getScale() {
            return 1f;
        }

        @Implementation
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ReflectionHelpers.callInstanceMethod(View.class, page, "setMeasuredDimension",
                    ReflectionHelpers.ClassParameter.from(int.class, View.MeasureSpec.getSize(widthMeasureSpec)),
                    ReflectionHelpers.ClassParameter.from(int.class, PAGE_HEIGHT));
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(ViewFrame.class, page).setFrame(left, top, right, bottom);
        }

        /** The view's own placing, which the web view hands to its engine. */
        @ForType(View.class)
        interface ViewFrame {

            @Direct
            boolean setFrame(int left, int top, int right, int bottom);
        }
    }

    /** The comment box of the reply dialog in front. */
    private EditText replyInput() {
        assertTrue(app.runUntil(() -> dialog(NewsReplyDialogFragment.class) != null, 5000));
        return (EditText) find(dialog(NewsReplyDialogFragment.class), ViewIds.commentInput);
    }

    /** The row of the article's comment list that shows the given comment. */
    private View commentRow(String content) {
        RecyclerView list = (RecyclerView) view(ViewIds.rv_comment);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, v -> v instanceof TextView && content.contentEquals(((TextView) v).getText())) != null) {
                return row;
            }
        }
        throw new AssertionError("No comment " + content);
    }

    private boolean containsShown(String part) {
        for (String text : app.visibleTexts()) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private String text(int id) {
        return context.getString(id);
    }

    private static String repeat(String text, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(text);
        }
        return builder.toString();
    }

    private static View find(View root, int id) {
        View found = find(root, v -> v.getId() == id);
        if (found == null) {
            throw new AssertionError("No view " + root.getResources().getResourceEntryName(id));
        }
        return found;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The window of the shown dialog of the given class on the front page, or null. */
    private View dialog(Class<? extends DialogFragment> type) {
        DialogFragment dialog = fragment(type);
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    private static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The windows in front: the page and the dialogs over it, the top one first. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity page = app.front();
        roots.add(page.getWindow().getDecorView());
        if (page instanceof FragmentActivity) {
            collectDialogs(((FragmentActivity) page).getSupportFragmentManager().getFragments(), roots);
        }
        java.util.Collections.reverse(roots);
        return roots;
    }

    private static void collectDialogs(List<Fragment> fragments, List<View> roots) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                roots.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
            if (fragment.isAdded()) {
                collectDialogs(fragment.getChildFragmentManager().getFragments(), roots);
            }
        }
    }

    /** The shown view with the given id in the windows in front. */
    private View view(int id) {
        for (View root : windows()) {
            View found = find(root, v -> v.getId() == id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("No view " + context.getResources().getResourceEntryName(id));
    }

    /** The first shown view of the given class in the windows in front. */
    private <T extends View> T find(Class<T> type) {
        for (View root : windows()) {
            View found = find(root, type::isInstance);
            if (found != null) {
                return type.cast(found);
            }
        }
        throw new AssertionError("No " + type.getSimpleName());
    }

    private static View find(View view, java.util.function.Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
