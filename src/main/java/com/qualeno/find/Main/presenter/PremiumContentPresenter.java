/*
 * Feeds a list view with premium content. It serves results already held in contentList when there
 * are any, and otherwise requests a page. contentList holds both the results and the next-page
 * cursor, and it is handed to the callback together with the view. loadContent(true) clears it
 * first, so the request starts from a fresh cursor.
 */
package com.qualeno.find.Main.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.AdapterItem;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.find.Main.api.PremiumContentRequest;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.PremiumContentListEntity;
import com.qualeno.global.config.ContentCallback;

public class PremiumContentPresenter extends BasePresenter<AdapterItem<PremiumContentEntity>> {
	private PremiumContentListEntity contentList = new PremiumContentListEntity();

	public void refresh() {
		// A non-null results list means a page was already loaded, so the view is refilled and its
		// end state restored without a network request.
		if (contentList.getResults() != null) {
			getView().setData(contentList.getResults(), false);
			getView().isListFinish(contentList.isTouchEnd());
		} else {
			loadContent(false);
		}
	}

	public void loadContent(boolean isRefresh) {
		if (isRefresh) {
			contentList.clear();
		}
		Bundle args = new Bundle();
		args.putString("cursor", contentList.getNextCursor());
		args.putString("limit", "20");
		args.putString("accept_product", "theme,topic");
		args.putString("accept_content", "article,live,vip-live");
		ContentCallback callback = new ContentCallback<>(contentList, getView());
		new PremiumContentRequest(args, callback).execute();
	}


}
