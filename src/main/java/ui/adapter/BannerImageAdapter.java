package ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.core.common.util.imageloader.ImageLoader;
import app.core.common.util.imageloader.request.ImageRequestBuilder;

import com.youth.banner.adapter.BannerAdapter;

import home.bean.Banner;

import java.util.List;

import alvivio.raldedex.tyuiop.fghjkl.c_2;
import alvivio.raldedex.tyuiop.fghjkl.r0;
import alvivio.alvivio.tyuiop.rtyuio_2;

import ui.holder.ImageViewHolder;

import ujmyhn.tyuiop.tyuiop.tyuiop.ejkqlq_2;

/**
 * <pre>
 *     desc   : 自定义首页Banner 图片适配
 * </pre>
 */
public class BannerImageAdapter extends BannerAdapter<Banner, ImageViewHolder> {


    public BannerImageAdapter() {
        // Starts with no data. Items arrive only through setDatas.
        super(null);
    }

    public void setDatas(List<Banner> datas) {
        // The contents are replaced in place and the whole banner is redrawn, with no per-item
        // change events.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The holder's view is the image itself, so it fills the page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindView(ImageViewHolder holder, Banner data, int position, int size) {

        // The request is sized to 335 by 142 with centerCrop, so every image fills that aspect
        // ratio whatever its source shape.
        ImageLoader.getInstance().loadImage(r0.tyuiop(), ImageRequestBuilder.builder()
                .imageView(holder.imageView)
                .url(data.getImg())
                .transformation(new ejkqlq_2(c_2.tyuiop(10.0F),0, ejkqlq_2.rtyuio_2.ALL))
                .size(c_2.tyuiop(335.0F),c_2.tyuiop(142.0F))
                .centerCrop(true).build());

    }

    @Override
    public void onViewRecycled(@NonNull ImageViewHolder holder) {
        // Guards against a holder whose image view is null before touching the loader.
        if (holder.imageView != null) {
            rtyuio_2.ertyui(r0.tyuiop()).tyuiop(holder.imageView);
        }
        super.onViewRecycled(holder);
    }
}
