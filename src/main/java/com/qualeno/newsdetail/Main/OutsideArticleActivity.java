/*
 * Shows one article either as an external web page in a WebView or, when the read_model extra is
 * "true", through an ArticleNoteFragment inside a slide layout. In web mode it also fetches the
 * article detail, which supplies the title bar text and the entity the share button needs.
 * onDetailLoaded and onDetailAndRelatedLoaded add a RelatedFragment below, enable sliding and wire
 * the bottom bar. doInitSubViews must run before doInitData, since the loaders use the views it
 * finds. onDestroy reports web-mode read time measured from startTime.
 */
package com.qualeno.newsdetail.Main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.scroll.StatsReporter;
import com.qualeno.global.widget.NewsDetailBottomView;
import com.qualeno.global.widget.SlideDetailsLayout;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.Analytics;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.news.note.dialog.NoteEditDialog;
import com.qualeno.news.note.manager.NoteSpotBinder;
import com.qualeno.newsdetail.Main.presenter.ArticlePresenter;
import com.qualeno.newsdetail.Main.view.ArticlePresenterView;
import com.qualeno.newsdetail.Main.view.ArticleView;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.ArticleNoteFragment;
import com.qualeno.newsdetail.Sub.RelatedFragment;
import com.qualeno.newsdetail.Sub.api.ArticleDetailRequest;
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;
import com.qualeno.newsdetail.Sub.util.ShareUtil;
import com.qualeno.newsdetail.Sub.widget.NewsDetailThemeView;
import com.qualeno.webview.Widget.BaseWebChromeClient;
import com.qualeno.webview.Widget.BaseWebViewClient;
import com.qualeno.webview.Widget.WSCNWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class OutsideArticleActivity extends ActivityClickListener<ArticlePresenterView, ArticlePresenter> implements ArticleView, ArticlePresenterView {


    SlideDetailsLayout slideLayout;
    WSCNWebView webView;
    private NewsDetailBottomView bottomView;
    NewsDetailThemeView themeView;
    TitleBar titleBar;

    private RelatedFragment relatedFragment;
    ArticleNoteFragment detailFragment;

    private String targetUrl;
    private String articleId;
    private boolean readMode;
    /**
     * Set only when the detail request in loadArticle succeeds; until then the share button does
     * nothing.
     */
    NewsDetailEntity newsDetail;
    /**
     * Taken in doInitData; onDestroy reports the milliseconds elapsed since then.
     */
    private long startTime;

    @Override
    public int doGetContentViewId() {
        return R.layout.news_detail_activity_outside_article;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        webView = view.findViewById(R.id.outsideWebView);

        slideLayout = view.findViewById(R.id.slideDetailLayout);
        bottomView = view.findViewById(R.id.canComment);
        themeView = view.findViewById(R.id.themeView);

        // Sliding stays off until onDetailLoaded finds comments enabled.
        slideLayout.setEnabled(false);

        titleBar = view.findViewById(R.id.titleBar);

        webView.setWebViewClient(new BaseWebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Redirects keep the base handling so the target page can still follow server
                // redirects. Any other navigation is routed through RouterUtils.openUrl, and
                // returning true stops the WebView from loading it itself.
                if(request.isRedirect()){
                    return super.shouldOverrideUrlLoading(view, request);
                }
                RouterUtils.openUrl(request.getUrl().toString(), view.getContext());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // The outer field is named explicitly because the parameter shadows it; the web
                // view is shown once a page has loaded.
                OutsideArticleActivity.this.webView.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new BaseWebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);

                // The page title fills the bar only while it is empty; loadArticle sets the title
                // unconditionally, so a detail response arriving later replaces it.
                if(TextUtils.isEmpty(titleBar.getTitle())){
                    titleBar.setTitle(s);
                }
            }
        });
        titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.icon_three_point));
        titleBar.setRightBtn2OnclickListener(
                v -> onShareClick(v));
        // Open and close states are forwarded to detailFragment.
        slideLayout.setOnSlideDetailsListener(status -> onSlideStateChanged(status));
    }

    private void onShareClick(View v) {
        if(newsDetail != null){
            ShareUtil.share(this, newsDetail, getIntent().getExtras());
        }
    }

    private void onSlideStateChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
            detailFragment.onSlideOpen(0);
        } else {
            detailFragment.onSlideClose();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getIntent().getExtras();
        targetUrl = bundle.getString("targetUrl");
        articleId = bundle.getString("target_article_id");
        String readModel = bundle.getString("read_model");

        startTime = System.currentTimeMillis();
        // Only the exact string "true" selects read mode; a missing extra or "TRUE" loads the web
        // page and the detail instead.
        if(TextUtils.equals(readModel,"true")){
            readMode = true;
            showDetailFragment();
        }else{
            readMode = false;
            loadWebPage();
            loadArticle();
        }
    }

    /**
     * Copies all intent extras and adds nid taken from target_article_id. The response is handled
     * on the main thread, a null entity is ignored and errors are only printed.
     */
    private void loadArticle() {
        Bundle bundle = new Bundle();
        Bundle arguments = getIntent().getExtras();

        if (arguments != null) {
            String id = arguments.getString("target_article_id");
            bundle.putAll(arguments);
            bundle.putString("nid", id);
        }
        ArticleDetailRequest request = new ArticleDetailRequest(bundle);
        request.fetchDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailEntity>() {
                               @Override
                               public void accept(NewsDetailEntity detailEntity) throws Exception {
                                   handleDetail(detailEntity);
                               }
                               public void handleDetail(NewsDetailEntity detailEntity) throws Exception{
                                if(detailEntity != null){
                                        newsDetail  = detailEntity;
                                       titleBar.setTitle(detailEntity.title);
                                   }
                               }

                           },
                        new Consumer<Throwable>(){
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }
                            public void handleError(Throwable throwable) throws Exception{
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Removes any detail fragment and hides its slide layout so only the web view remains.
     */
    private void loadWebPage() {
        if(detailFragment != null){
            FragmentUtils.removeFragment(getSupportFragmentManager(),detailFragment);
            detailFragment = null;
        }
        slideLayout.setVisibility(View.GONE);
        webView.loadUrl(targetUrl);
    }

    private void showDetailFragment() {
        webView.setVisibility(View.GONE);
        slideLayout.setVisibility(View.VISIBLE);
        // The fragment is built once. It gets the same slide layout, title bar and theme view as
        // the activity, this activity as its detail listener, and the extras plus nid as
        // arguments.
        if(detailFragment == null){
            detailFragment = new ArticleNoteFragment();
            detailFragment.slideLayout = slideLayout;
            detailFragment.setTitleBar(titleBar);
            detailFragment.setThemeView(themeView);
            detailFragment.setDetailListener(this);

            Bundle bundle = new Bundle();
            Bundle arguments = getIntent().getExtras();
            if (arguments != null) {
                String id = arguments.getString("target_article_id");
                bundle.putAll(arguments);
                bundle.putString("nid", id);
            }
            detailFragment.setArguments(bundle);
            FragmentUtils.addFragment(getSupportFragmentManager(),R.id.top_layout,detailFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // Read time goes out only in web mode with a non-empty article id; the catch keeps a
            // failing report from skipping webView.destroy below.
            if(!readMode && !TextUtils.isEmpty(articleId)){
                StatsReporter.reportReadTime(System.currentTimeMillis() - startTime, -1.0, articleId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(webView != null){
            webView.destroy();
        }
    }

    public void onDetailLoaded(NewsDetailEntity detailEntity) {
        // With comments disabled nothing here runs: no related fragment is added, sliding stays
        // off and the bottom bar is not bound. In read mode the fragment then receives the bound
        // bottom bar.
        if (!detailEntity.comment_disabled) {
            showRelatedFragment();
            slideLayout.setEnabled(true);
            bindBottomView(detailEntity);
            if (detailFragment != null) {
                detailFragment.bottomView = bottomView;
            }
        }
    }

    @Override
    public void onDetailAndRelatedLoaded(NewsDetailEntity detailEntity, NewsRelatedDataEntity relatedDataEntity) {
        onDetailLoaded(detailEntity);
        if(relatedDataEntity != null){
            // The comment count is shown even when onDetailLoaded skipped the bottom bar. Related
            // data is applied only if the related fragment exists, and only the first interactive
            // item is passed on.
            bottomView.showCount(relatedDataEntity.comment_count);
            if (relatedFragment != null) {
                if(relatedDataEntity.related_interactives != null && !relatedDataEntity.related_interactives.isEmpty()){
                    relatedFragment.setInteractive(relatedDataEntity.related_interactives.get(0));
                }
                relatedFragment.setRelatedArticles(relatedDataEntity.related_articles);
                relatedFragment.setData(relatedDataEntity);
            }
        }
    }

    @Override
    public void setStarred(boolean value) {
        bottomView.setStarValue(value);
    }

    private void showRelatedFragment() {
        if (relatedFragment == null) {
            Bundle bundle = new Bundle();
            Bundle arguments = getIntent().getExtras();
            if (arguments != null) {
                // Unlike the other two argument bundles, nid is put before putAll here, so an
                // incoming nid extra takes precedence over target_article_id.
                bundle.putString("nid", arguments.getString("target_article_id"));
                bundle.putAll(arguments);
            }
            relatedFragment = new RelatedFragment();
            relatedFragment.setArguments(bundle);
            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.bottomLayout, relatedFragment);
        }
    }

    private void bindBottomView(final NewsDetailEntity entity) {
        bottomView.bindData(entity);
        bottomView.setVisibility(View.VISIBLE);
        // The note button opens the note dialog with an empty word.
        bottomView.mNoteListener = v -> onNoteClick(entity, v);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // One listener dispatches on the clicked child's id.
                if (id == R.id.comment_parent) {
                    //先打开相关文章
                    if (entity != null) {
                        // Toggles first, then scrolls to comments only if the layout has ended up
                        // open.
                        slideLayout.toggle();
                        if (slideLayout.isStatusOpen()) {
                            if (relatedFragment != null) {
                                relatedFragment.scrollToComments();
                            }
                        }
                    }
                } else if (id == R.id.star) {
                    detailFragment.toggleStar();
                } else if (id == R.id.font) {
                    detailFragment.onFontClick();
                } else if( id == R.id.et){
                    // The comment dialog opens only when ensureLogin reports a logged-in user; it
                    // gets the article id, type "article" and vip_type.
                    if(AccountManager.getInstance().ensureLogin(v.getContext(),true,null)){
                        Bundle bundle = new Bundle();
                        bundle.putString("nid", entity.id);
                        bundle.putString("type", "article");
                        bundle.putString("vip_type",entity.vip_type);
                        NewCommentDialog commentDialog = new NewCommentDialog();
                        commentDialog.setArguments(bundle);
                        commentDialog.show(getSupportFragmentManager(), "COMMENT_DIALOG");
                    }
                } else if( id == R.id.comment_share){

                    detailFragment.shareArticle(false);
                }
            }
        });
        // Binds the note marker to this article; refreshNoteSpot repeats this after a note is
        // saved.
        NoteSpotBinder.INSTANCE.bind(entity.id,bottomView.noteSpotView());
    }

    private void onNoteClick(NewsDetailEntity entity,View view) {
        showNoteDialog("", entity);
    }
    public void showNoteDialog(String word, NewsDetailEntity detailEntity) {
        AccountManager manager = AccountManager.getInstance();
        // When checkLogin returns false, no dialog is shown.
        if (!manager.checkLogin(this, 0)) {
            return;
        }

        // A non-empty vip_type counts as member content.
        boolean isMember = !TextUtils.isEmpty(detailEntity.vip_type);
        NoteEditDialog editDialog = NoteEditDialog.Factory.create(detailEntity.id, word, isMember);
        editDialog.show(getSupportFragmentManager(), "");
        editDialog.setOnSavedListener(dialogInterface -> {
            refreshNoteSpot(detailEntity, dialogInterface);
                });
        boolean isPaid = detailEntity.isPremiumTheme();
        // The analytics label picks member first, then premium theme, then the ordinary article
        // label; an entity with both vip_type and a premium theme logs the member label.
        Analytics.logEvent(this, "article_note","article_note",isMember?"会员文章页笔记":isPaid ? "付费主题文章页笔记":"普通文章页笔记");
    }

    private void refreshNoteSpot(NewsDetailEntity entity, DialogInterface dialogInterface) {
        // Rebinds only while bottomView exists.
        if(bottomView != null){
            NoteSpotBinder.INSTANCE.bind(entity.id,bottomView.noteSpotView());
        }
    }


}
