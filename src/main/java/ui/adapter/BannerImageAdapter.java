/*
 * Shows each Banner as a full-size ImageView, loading its image URL through the shared ImageLoader
 * with rounded corners and center crop. setDatas replaces the data, each holder wraps a plain
 * ImageView, and a recycled holder has its Glide request cleared before the base class handles it.
 */
package ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.base.common.image.loader.ImageLoader;
import com.base.common.image.loader.config.ImageRequestBuilder;

import com.youth.banner.adapter.BannerAdapter;

import home.bean.Banner;

import java.util.List;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import ui.holder.ImageViewHolder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <pre>
 *     desc   : 自定义首页Banner 图片适配
 * </pre>
 */
public class BannerImageAdapter extends BannerAdapter<Banner, ImageViewHolder> {


    public BannerImageAdapter() {
        super(null);
    }

    /**
     * Clearing before adding makes the new list replace the current banners instead of extending
     * them, and notifyDataSetChanged then redraws every page.
     */
    public void setDatas(List<Banner> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindView(ImageViewHolder holder, Banner data, int position, int size) {

        // The request size is 335 by 142 dp converted to pixels, so at a density of 2.0 it asks
        // for about 670 by 284 px, with 10 dp corners on all four sides.
        ImageLoader.getInstance().loadImage(Utils.getApp(), ImageRequestBuilder.builder()
                .imageView(holder.imageView)
                .url(data.getImg())
                .transformation(new RoundedCornersTransformation(SizeUtils.dp2px(10.0F),0, RoundedCornersTransformation.CornerType.ALL))
                .size(SizeUtils.dp2px(335.0F),SizeUtils.dp2px(142.0F))
                .isCenterCrop(true).build());

    }

    @Override
    public void onViewRecycled(@NonNull ImageViewHolder holder) {
        if (holder.imageView != null) {
            Glide.with(Utils.getApp()).clear(holder.imageView);
        }
        super.onViewRecycled(holder);
    }
}
