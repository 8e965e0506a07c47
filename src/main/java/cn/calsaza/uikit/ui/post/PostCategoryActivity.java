/*
 * Shows a list of post categories and passes the user's pick back through EventBus. onCreate
 * builds the views, sets the title from cached multi-language JSON, then initData fetches the
 * first-level categories. If any survive filtering, loadSecondCategories asks for each one's
 * sub-categories. The shared loadedCount tells when every reply is in, so the adapter is refreshed
 * once and the progress bar hidden. At both levels, null entries and entries with a non-empty
 * redirect URL are skipped. Tapping a category finishes the activity and posts
 * EventOnSelectPostCategory.
 */
package cn.calsaza.uikit.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import error.ApiError;

import callback.ResultCallback;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.post.adapter.FirstCategoryAdapter;
import cn.calsaza.uikit.ui.post.event.EventOnSelectPostCategory;
import cn.calsaza.uikit.ui.post.model.PostCategory;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.LanguagePrefs;

import api2.PostRepository;

import res.LayoutIds;
import app.res3.ViewIds;

public class PostCategoryActivity extends BaseActivity {

    private final String tag = PostCategoryActivity.class.getSimpleName();
    private Context context;
    private FirstCategoryAdapter adapter;

    private TextView titleText;
    private ProgressBar progressBar;

    private final List<PostCategory> categories = new ArrayList<>();

    private PostRepository categoryPresenter;

    /**
     * Counts finished second-level requests, failed or successful, and is compared with
     * categories.size() to spot the last reply. With 3 categories, replies one and two only raise
     * it; the third makes it 3 and triggers the single refresh. It is never reset, which holds
     * because initData runs once, from onCreate.
     */
    private int loadedCount = 0;//已加载的分类数量

    /**
     * 加载二级分类
     */
    private void loadSecondCategories(){
        for (int i = 0; i < categories.size(); i++) {
            PostCategory postCategory = categories.get(i);
            // One request per first-level category. Each callback captures its own postCategory,
            // so replies may arrive in any order and still fill the right parent.
            categoryPresenter.getSecondCategories(postCategory.getCategoryId(), new ResultCallback<List<CategoryResp>, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    Logger.i(tag+", get second category list failed, errCode:"+error.getErrCode()+"  errMsg:"+error.getErrMsg());
                    // A failed parent gets an empty list rather than none, and still counts toward
                    // loadedCount; otherwise the total would never be reached and the list would
                    // never show.
                    postCategory.setLowerCategoryList(new ArrayList<>());
                    loadedCount++;
                    if(loadedCount == categories.size()){
                        adapter.refresh(categories);
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(List<CategoryResp> respList) {
                    List<PostCategory> tmp = new ArrayList<>();
                    for (CategoryResp resp : respList) {
                        if(resp == null) continue;
                        if(!TextUtils.isEmpty(resp.getRedirectUrl())) continue;
                        // This loop variable shadows the captured parent only inside the loop;
                        // after the loop, postCategory again means the parent that receives the
                        // list.
                        PostCategory postCategory = new PostCategory();
                        postCategory.setSelect(false);
                        postCategory.setCategoryId(resp.getCategoryId());
                        postCategory.setCategoryName(resp.getTypeName());
                        tmp.add(postCategory);
                    }
                    postCategory.setLowerCategoryList(tmp);

                    loadedCount++;
                    // Same completion check as the failure path, so whichever reply arrives last
                    // does the refresh.
                    if(loadedCount == categories.size()){
                        adapter.refresh(categories);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Started without a result code; the chosen category comes back as an event instead.
     */
    public static void open(Activity activity){
        Intent i = new Intent(activity, PostCategoryActivity.class);
        activity.startActivity(i);
    }

    private void refreshText() {
        String multiLanguageJson = LanguagePrefs.getMultiLanguageJson(getApplicationContext());
        // A null parse result or a missing site config leaves the title as laid out.
        MultiLanguageTextResp multiLanguageResp = new Gson().fromJson(multiLanguageJson, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfigResp = multiLanguageResp == null ? null : multiLanguageResp.getSiteConfig();
        if (siteConfigResp == null) return;
        titleText.setText(siteConfigResp.getTextPostCategory() == null ? "" : siteConfigResp.getTextPostCategory());
    }

    @Override
    protected void initData() {
        // Stays visible until the whole tree is loaded, or until the first-level request fails or
        // yields nothing.
        progressBar.setVisibility(View.VISIBLE);
        categoryPresenter.getFirstCategories(new ResultCallback<List<CategoryResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag+", getPostFirstCategoryList failed, errCode:"+error.getErrCode()+"  errMsg:"+error.getErrMsg());
                // categories is only filled in onSuccess, so on failure an empty list is shown.
                adapter.refresh(categories);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<CategoryResp> list) {
                for (CategoryResp resp : list) {
                    if(resp == null) continue;
                    if(!TextUtils.isEmpty(resp.getRedirectUrl())) continue;
                    PostCategory postCategory = new PostCategory();
                    postCategory.setSelect(false);
                    postCategory.setCategoryId(resp.getCategoryId());
                    postCategory.setCategoryName(resp.getTypeName());
                    categories.add(postCategory);
                }
                // With no parents, loadSecondCategories would start no requests, no callback would
                // run, and the progress bar would never be hidden; hence the early exit.
                if(categories.isEmpty()){
                    adapter.refresh(categories);
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                loadSecondCategories();
            }
        });
    }

    @Override
    protected void initView() {
        LinearLayout rootLayout = findViewById(ViewIds.layoutRoot);
        rootLayout.setPadding(0, super.getStatusBarHeight(), 0, 0);

        titleText = findViewById(ViewIds.tvPostCategoryTitle);
        //返回按钮
        findViewById(ViewIds.ivBack).setOnClickListener(view -> finish());
        //分类列表
        RecyclerView rvList = findViewById(ViewIds.rvCategory);
        rvList.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        rvList.setLayoutManager(new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // context is set in onCreate before initView runs; reversing that order would hand the
        // adapter a null context.
        adapter = new FirstCategoryAdapter(context);
        rvList.setAdapter(adapter);
        adapter.setOnCategoryClickListener(category -> postSelectedCategory(category));

        // initData uses progressBar and adapter, so initView must run before it.
        progressBar = findViewById(ViewIds.progressLoading);
    }

    /**
     * 处理所选择的分类
     */
    private void postSelectedCategory(PostCategory category){
        if(category == null) return;
        // The activity is closed first; subscribers get the event while this screen is finishing.
        finish();
        EventBus.getDefault().post(new EventOnSelectPostCategory(category));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_post_category);
        context = this;

        // Built after context is set, and before initData, which needs it.
        categoryPresenter = new PostRepository(context);

        initView();
        refreshText();
        initData();
    }
}
