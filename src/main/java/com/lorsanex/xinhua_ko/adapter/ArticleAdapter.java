/*
 * Adapter for the home feed that picks a row provider for each item. getViewType maps each item to
 * a view type, and each registered provider renders the type it declares. Article rows show the
 * title, cover and formatted publish time, and on tap they open a detail screen, passing the
 * item's uuid.
 */
package com.lorsanex.xinhua_ko.adapter;

import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ko.feature.glide.GlideImageLoader;
import com.lorsanex.xinhua_ko.push.LinkPushActivity;
import com.lorsanex.xinhua_ko.ui.home.home_details.HomeDetailsActivity;
import com.lorsanex.xinhua_ko.ui.home.video.VideoItemProvider;
import com.lorsanex.xinhua_ko.utils.TimeUtils;

import java.util.List;

/**
 * The home feed: video items (type 3) get a video row, every other item a plain article row.
 */
public class ArticleAdapter extends MultipleItemRvAdapter<EsHomeArticleBean.DataBean.ListBean, BaseViewHolder> {
    public static final int TYPE_VIDEO = 3;
    private static final int TYPE_ARTICLE = 1;

    public ArticleAdapter(List<EsHomeArticleBean.DataBean.ListBean> data) {
        super(data);
    }

    @Override
    protected int getViewType(EsHomeArticleBean.DataBean.ListBean item) {
        // Every type other than 3 falls back to the article row: types 0, 1, 2 or 7 all give
        // TYPE_ARTICLE.
        return item.getType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_ARTICLE;
    }

    @Override
    protected void registerItemProvider() {
        // Each provider handles the items whose getViewType result equals its viewType(); the
        // article provider answers 1.
        registerProvider(new VideoItemProvider());
        registerProvider(new ArticleItemProvider());
    }

    /** A plain article row: title, cover and time; a tap opens the article, or the link of a link item. */
    static class ArticleItemProvider extends BaseItemProvider<EsHomeArticleBean.DataBean.ListBean, BaseViewHolder> {

        @Override
        public void convert(BaseViewHolder helper, EsHomeArticleBean.DataBean.ListBean item, int position) {
            TextView title = helper.getView(R.id.home_article_title);
            title.setText(item.getTitle());
            TextView time = helper.getView(R.id.home_article_time);
            time.setText(TimeUtils.formatTime(item.getPublishTime()));
            // The cover is loaded into the row's image view through the shared Glide loader.
            GlideImageLoader.getInstance().loadImage(mContext, item.getCover(), helper.getView(R.id.home_article_cover));
            helper.itemView.setOnClickListener(v -> {
                // A link item opens LinkPushActivity with its content string; any other item opens
                // HomeDetailsActivity.
                Intent intent = new Intent(mContext, item.isIsLink() ? LinkPushActivity.class : HomeDetailsActivity.class);
                if (item.isIsLink()) {
                    intent.putExtra("content", item.getContent());
                }
                // Both targets receive the uuid, whether or not the item is a link.
                intent.putExtra("uuid", item.getUuid());
                mContext.startActivity(intent);
            });
        }

        @Override
        public int layout() {
            return R.layout.item_home_article;
        }

        @Override
        public int viewType() {
            return TYPE_ARTICLE;
        }
    }
}
