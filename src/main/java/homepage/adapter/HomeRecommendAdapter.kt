/*
 * Drives a multi-type home feed list in which each HomeRecommend item's type field picks one of
 * six row layouts. The bind override sends types 1 and 3 to 6 to bind methods for the banner,
 * monthly selection, topic collection, painter card and sticker grid. Nested grids get their own
 * child adapters and spacing decorations, and images load through the fghjkl_2 builder chain with
 * dp-sized targets and corner radii. Clicks leave through two listener fields that the click
 * lambdas read only when a click happens, so the host can set them at any time and earlier clicks
 * are dropped. The banner in position 0 is started and stopped as its row attaches and detaches.
 */
package homepage.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.parseColor
import com.valmevik.home.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import home.bean.Banner
import home.bean.HomeRecommend
import home.bean.Selection

import app.module.box.corelibrary.share.dfghjk_2
import app.module.box.corelibrary.share.iopasd_2
import alvivio.f.rtyuio.tyuiop.jksdfj.fghjkl_2
import alvivio.f.rtyuio.tyuiop.rtyuio.tyuiop.tyuiop_2
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils

import ujmyhn.tyuiop.tyuiop.tyuiop.ejkqlq_2

class HomeRecommendAdapter : BaseDelegateMultiAdapter<HomeRecommend, BaseViewHolder>(),
    LoadMoreModule {
    /**
     * Created on first use and reused by every bind of a sticker row, so all sticker rows share
     * one adapter and its data.
     */
    val stickerAdapter: CategoryDetailAdapter by lazy { CategoryDetailAdapter() }
    private var bannerListener: OnBannerListener<Banner>? = null
    /**
     * Stays null until setItemClickListener runs, and the safe calls in the click lambdas then do
     * nothing.
     */
    private var itemListener: ItemClickListener? = null

    init {
        // The view type of each row is the item's own type field, so every type must be one of the
        // numbers paired with a layout below.
        tyuiop(object : alvivio.jksdfj.tyuiop.fghjkl.tyuiop.g.tyuiop<HomeRecommend>() {
            override fun tyuiop(data: List<HomeRecommend>, position: Int): Int {
                return data[position].type
            }
        })

        // The ?. chain pairs type values 1 to 6 with their row layouts, and it skips every pairing
        // if an earlier call yields null.
        w()?.tyuiop(
            1, R.layout.home_item_recommend_banner
        )?.tyuiop(
            2, R.layout.home_item_all_love_recycler
        )?.tyuiop(
            3, R.layout.home_item_recommend_selection
        )?.tyuiop(
            4, R.layout.home_item_recommend_collection
        )?.tyuiop(
            5, R.layout.home_item_recomment_painter
        )?.tyuiop(
            6, R.layout.home_item_recommend_sticker
        )

        tyuiop(R.id.tv_selection_right, R.id.tv_collection_right, R.id.iv_current, R.id.iv_last)
    }

    /**
     * Puts the shared stickerAdapter into a two-column grid, and refreshes it only from the first
     * page of recommendSticker.
     */
    private fun bindSticker(holder: BaseViewHolder, item: HomeRecommend) {

        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView_sticker)
        recyclerView.layoutManager = GridLayoutManager(ertyui(), 2)
        recyclerView.adapter = stickerAdapter
        // A rebound holder keeps its decorations, so without this guard each bind would add
        // another one and the spacing would grow.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                tyuiop_2(Utils.getApp())
                    .rtyuio(R.color.white_color)
                    .fghjkl(SizeUtils.dp2px(11f))
                    .tyuiop(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
                    .tyuiop()
            )
        }
        var pageInfo = item.recommendSticker
        // When recommendSticker is null or its page is not 1, the shared adapter is not touched
        // and keeps whatever it held before.
        if (pageInfo != null && pageInfo.page == 1) {
            stickerAdapter.iopasd(pageInfo.sticker)
        }
        // The position is looked up in stickerAdapter.dfghjk() when the click happens, so the
        // click reports the sticker the adapter holds at that time.
        stickerAdapter.setOnItemClickListener { adapter, view, position ->
            val sticker = stickerAdapter.dfghjk()[position]
            itemListener?.onStickerClick(sticker)
        }
    }

    /**
     * Needs at least two month_subjects, with the first shown as current and the second as last;
     * with fewer, nothing is set, so a recycled holder keeps its earlier content.
     */
    private fun bindSelection(holder: BaseViewHolder, item: HomeRecommend) {
        val ivCurrent = holder.getView<ImageView>(R.id.iv_current)
        val ivCurrentMask = holder.getView<ImageView>(R.id.iv_current_mask)
        val tvCurrent = holder.getView<TextView>(R.id.tv_current)
        val ivLast = holder.getView<ImageView>(R.id.iv_last)
        val ivLastMask = holder.getView<ImageView>(R.id.iv_last_mask)
        val tvLast = holder.getView<TextView>(R.id.tv_last)

        item.month_subjects?.takeIf { it.size >= 2 }?.let {

            val current = it.first()
            val last = it[1]
            tvCurrent.text = current.title
            tvLast.text = last.title

            // Loads the preview into a 162 by 230 dp target with a 10 dp radius on all corners.
            fghjkl_2.rtyuio().rtyuio(
                Utils.getApp(),
                alvivio.f.rtyuio.tyuiop.jksdfj.iopasd.fghjkl_2.c()
                    .tyuiop(ivCurrent)
                    .tyuiop(current.preview_webp)
                    .tyuiop(SizeUtils.dp2px(162f), SizeUtils.dp2px(230f))
                    .tyuiop(ejkqlq_2(SizeUtils.dp2px(10f), 0, ejkqlq_2.rtyuio_2.ALL))
                    .tyuiop()
            )
            (ivCurrentMask.drawable as GradientDrawable).apply {
                // The mask drawables must be GradientDrawable instances, or the cast above throws.
                setColor(parseColor(current.color))
                // 0.95 times 255 is 242.25, which truncates to an alpha of 242.
                alpha = (0.95 * 255).toInt()
            }
            fghjkl_2.rtyuio().rtyuio(
                Utils.getApp(),
                alvivio.f.rtyuio.tyuiop.jksdfj.iopasd.fghjkl_2.c()
                    .tyuiop(ivLast)
                    .tyuiop(last.preview_webp)
                    .tyuiop(SizeUtils.dp2px(162f), SizeUtils.dp2px(230f))
                    .tyuiop(ejkqlq_2(SizeUtils.dp2px(10f), 0, ejkqlq_2.rtyuio_2.ALL))
                    .tyuiop()
            )
            (ivLastMask.drawable as GradientDrawable).apply {
                setColor(parseColor(last.color))
                alpha = (0.95 * 255).toInt()
            }
        }
    }

    /**
     * Shows only the first painter card; a null or empty painters list returns before any view is
     * set.
     */
    private fun bindPainter(holder: BaseViewHolder, item: HomeRecommend) {
        val ivImage = holder.getView<ImageView>(R.id.iv_img)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        if (item.painters.isNullOrEmpty()) return

        // The isNullOrEmpty check above means index 0 exists here.
        item.painters!![0].let { serialCard ->
            val imageUrl = serialCard.complete_preview_webp
            fghjkl_2.rtyuio().rtyuio(
                Utils.getApp(),
                alvivio.f.rtyuio.tyuiop.jksdfj.iopasd.fghjkl_2.c().tyuiop(ivImage).tyuiop(imageUrl)
                    .tyuiop(
                        ejkqlq_2(
                            Utils.getApp().resources.getDimension(R.dimen.qb_px_20).toInt(),
                            0, ejkqlq_2.rtyuio_2.TOP
                        )
                    )
                    .tyuiop(true)
                    .tyuiop()
            )
            // With no uploader, the author text and avatar are left as the holder last had them.
            val uploader = serialCard.uploader
            uploader?.let { u ->
                holder.setText(R.id.tv_author, u.nickname)
                fghjkl_2.rtyuio().rtyuio(
                    Utils.getApp(),
                    alvivio.f.rtyuio.tyuiop.jksdfj.iopasd.fghjkl_2.c()
                        .tyuiop(ivAvatar)
                        .tyuiop(u.avatar)
                        .fghjkl(R.mipmap.ic_core_avatar)
                        .dfghjk(R.mipmap.ic_core_avatar)
                        .rtyuio(true)
                        .tyuiop()
                )
            }
            holder.setText(R.id.tv_series_name, serialCard.name)
            holder.getView<LinearLayout>(R.id.linear_painter)
                .setOnClickListener {
                    // The image view goes along with the card so the listener receives the view
                    // that shows the preview.
                    itemListener?.onPainterClick(serialCard, ivImage)
                }
        }
    }

    fun setBannerListener(listener: OnBannerListener<Banner>) {
        bannerListener = listener
    }

    /**
     * Builds a new SelectionCollectionAdapter on every bind and lays the topic subjects out three
     * per row; a null or empty list leaves the row unchanged.
     */
    private fun bindCollection(holder: BaseViewHolder, item: HomeRecommend) {
        item.topic_subjects?.let {
            if (it.size > 0) {
                val adapter = SelectionCollectionAdapter()
                val rvCollection: RecyclerView =
                    holder.getView(R.id.recyclerView_collection)
                rvCollection.layoutManager = GridLayoutManager(ertyui(), 3)
                rvCollection.adapter = adapter
                // Same guard as in the sticker grid, so rebinding does not stack decorations.
                if (rvCollection.itemDecorationCount == 0) {
                    rvCollection.addItemDecoration(
                        tyuiop_2(Utils.getApp())
                            .tyuiop(R.color.white_color)
                            .tyuiop(
                                SizeUtils.dp2px(20f),
                                SizeUtils.dp2px(20f)
                            )
                            .dfghjk(SizeUtils.dp2px(10f))
                            .fghjkl(SizeUtils.dp2px(20f))
                            .tyuiop()
                    )
                }
                adapter.iopasd(it)
                // The child item's iv_collection is found inside the clicked view and passed on
                // with the selection.
                adapter.setOnItemClickListener { _, view, position ->
                    val selection = adapter.dfghjk()[position]

                    val ivCollection = view.findViewById<ImageView>(R.id.iv_collection)
                    itemListener?.onSelectionClick(selection, ivCollection)
                }
            }
        }
    }

    /**
     * A new HomeBannerAdapter is set on every bind, and the banner list is supplied last, after
     * the indicator, click handler and colours.
     */
    private fun bindBanner(
        indicator: CircleIndicator,
        banner: com.youth.banner.Banner<Banner, BannerAdapter<*, *>>,
        bannerList: List<Banner>
    ) {
        banner.setAdapter(HomeBannerAdapter())
        banner.setIndicator(indicator, false)
        // Clicks are forwarded through bannerListener, so nothing happens until setBannerListener
        // has been called.
        banner.setOnBannerListener { data, position ->
            bannerListener?.OnBannerClick(data, position)
        }
        banner.start()
        banner.setIndicatorNormalColor(
            Utils.getApp().resources.getColor(R.color.white_color)
        )
        banner.setIndicatorSelectedColor(
            Utils.getApp().resources.getColor(R.color.color_ff8080)
        )
        banner.setDatas(bannerList)
    }

    override fun tyuiop(holder: BaseViewHolder, item: HomeRecommend) {

        // Type values other than 1 and 3 to 6 fall through here with no binding.
        when (item.type) {
            // 轮播图
            1 -> {
                bindBanner(
                    holder.getView(R.id.indicator),
                    holder.getView(R.id.banner),
                    item.banner
                )
            }


            // 精选
            3 -> {
                bindSelection(holder, item)
            }

            // 合集
            4 -> {
                bindCollection(holder, item)
            }

            // 画师
            5 -> {
                bindPainter(holder, item)
            }
            //贴纸
            6 -> {
                bindSticker(holder, item)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.adapterPosition
        // Only the holder at adapter position 0 is checked for a banner, and getViewOrNull makes
        // rows without one a no-op.
        if (position == 0) {
            holder.getViewOrNull<com.youth.banner.Banner<*, *>>(R.id.banner)?.start()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val position = holder.adapterPosition
        if (position == 0) {
            // Mirrors the attach handler, so the position-0 banner stops while it is off screen.
            holder.getViewOrNull<com.youth.banner.Banner<*, *>>(R.id.banner)?.stop()
        }
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemListener = listener
    }

    private fun trackClick(name: String) {

        dfghjk_2.raldedex.tyuiop(
            "card_click",
            iopasd_2.tyuiop("name", name)
        )
    }

    /**
     * Painter and selection clicks also carry the ImageView that shows the clicked item's preview.
     */
    interface ItemClickListener {
        fun onPainterClick(
            painter: SerialCard,
            ivImage: ImageView
        )

        fun onStickerClick(sticker: Sticker)

        fun onSelectionClick(selection: Selection, ivImage: ImageView)
    }
}
