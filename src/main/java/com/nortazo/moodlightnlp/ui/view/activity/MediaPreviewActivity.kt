/*
 * Shows a bullet's media items as swipeable pages with a dot indicator row, expandable text, and
 * buttons to set the cover, save the current item to the gallery or close. getIntentParam copies
 * the date string, bullet id and starting index from the intent into the view model, and onCreate
 * asks it to load the bullet and its media. Each mediaList emission rebuilds one MediaFragment per
 * item and installs a new pager adapter. The page callback writes the selected position back to
 * viewModel.index and publishes a fresh indicator list for IndicatorAdapter. viewModel.index is
 * the shared current position that the cover and download buttons read.
 */
package com.nortazo.moodlightnlp.ui.view.activity

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.module.impls.BaseActivity
import com.nortazo.moodlightnlp.base.recyclerview.BaseListAdapter
import com.nortazo.moodlightnlp.data.enums.media.MediaType
import com.nortazo.moodlightnlp.databinding.ActivityMediaPreviewBinding
import com.nortazo.moodlightnlp.databinding.ItemIndicatorBinding
import com.nortazo.moodlightnlp.ui.view.fragment.MediaFragment
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewActivityViewModel
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.StatusBarUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * 媒体预览
 */
@AndroidEntryPoint
class MediaPreviewActivity :
    Hilt_MediaPreviewActivity(R.layout.activity_media_preview) {

    override fun initStatusBar() {
        StatusBarUtil.setStatusBarStyle(this, Color.WHITE, true)
    }

    /**
     * Intent extra keys read in getIntentParam; callers pass the date string, bullet id and
     * starting page under these names.
     */
    companion object {
        const val CURRENT_DATE_STRING: String = "currentDateString"
        const val BULLET_ID: String = "bulletId"
        const val INDEX: String = "index"
    }

    private val viewModel: MediaPreviewActivityViewModel by viewModels()

    override fun getIntentParam() {

        // Missing extras fall back to an empty string, bullet id 0 and index 0, so the pager then
        // opens on the first page.
        viewModel.currentDateString = intent.getStringExtra(CURRENT_DATE_STRING) ?: ""
        viewModel.bulletId = intent.getLongExtra(BULLET_ID, 0)
        viewModel.index = intent.getIntExtra(INDEX, 0)
    }

    override fun initUI() {
        dataBinding.layoutSetCover.setOnClickListener {
            // While the media list has not loaded, 0L is passed instead of a media id.
            viewModel.setBulletCover(viewModel.mediaList.value?.get(viewModel.index)?.id ?: 0L)
        }

        dataBinding.layoutClose.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        dataBinding.ivContentExpand.setOnClickListener {
            // Flips true and false; a null value also becomes false, so the first tap before any
            // value is set leaves the text collapsed.
            viewModel.isContentExpand.value = viewModel.isContentExpand.value == false
        }

        dataBinding.layoutDownload.setOnClickListener {
            viewModel.mediaList.value?.get(viewModel.index)?.let {
                // Only the video type goes to saveVideoToGallery; every other type is saved as an
                // image. The millisecond timestamp keeps file names distinct between saves, e.g.
                // lifelight-image-<millis>.
                if (it.mediaType == MediaType.VIDEO.type) {
                    FileUtil.saveVideoToGallery(
                        this,
                        it.originalMediaFilePath,
                        "lifelight-video-${System.currentTimeMillis()}"
                    )
                } else {
                    FileUtil.saveImageToGallery(
                        this,
                        it.originalMediaFilePath,
                        "lifelight-image-${System.currentTimeMillis()}"
                    )
                }
                ToastUtil.showShortToast("保存成功")
            }
        }

        // Horizontal row of dots, filled by submitList from the indicatorList observer.
        dataBinding.recycleView.adapter = indicatorAdapter
        dataBinding.recycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun initObserver() {
        viewModel.isContentExpand.observe(this) {
            // Collapsed text shows at most three lines; expanded lifts the limit.
            dataBinding.tvContent.maxLines = if (it) Int.MAX_VALUE else 3
        }
        viewModel.content.observe(this) {
            dataBinding.tvContent.text = it
        }

        viewModel.mediaList.observe(this) {
            // The shared fragment list is emptied first so it holds exactly one fragment per item
            // of the latest emission, each given its media as JSON.
            fragmentList.clear()
            it.forEach { media ->
                fragmentList.add(MediaFragment.newInstance(gson.toJson(media)))
            }

            // A new adapter on each emission makes the pager show the rebuilt fragment list.
            dataBinding.viewPager.adapter = PageFragmentAdapter(this, fragmentList)

            dataBinding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    viewModel.index = position
                    val indicatorList = mutableListOf<IndicatorModel>()
                    // One model per media item with only the selected page flagged, e.g. 3 items
                    // and position 1 give (0,false), (1,true), (2,false); with no list value a
                    // single dot is built.
                    for (i in 0 until (viewModel.mediaList.value?.size?: 1)) {
                        indicatorList.add(IndicatorModel(i, i ==position))
                    }
                    viewModel.indicatorList.value = indicatorList
                }

            })

            // Moves to the page held in viewModel.index, initially the INDEX extra.
            dataBinding.viewPager.currentItem = viewModel.index
        }

        viewModel.indicatorList.observe(this) {
            indicatorAdapter.submitList(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaves the orientation to the system rather than a fixed one.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Results arrive later through the mediaList and content observers.
        viewModel.loadBulletWithMediaList()
    }

    /**
     * Serializes each media item for MediaFragment.newInstance.
     */
    private val gson = Gson()
    /**
     * Filled by the mediaList observer and read by PageFragmentAdapter by position.
     */
    private val fragmentList = mutableListOf<Fragment>()

    /**
     * Returns the pre-built fragments by position instead of creating new ones; the page count is
     * the size of tabs.
     */
    inner class PageFragmentAdapter(activity: FragmentActivity, val tabs: List<Fragment>) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            return tabs[position]
        }
    }

    inner class IndicatorAdapter : BaseListAdapter<ItemIndicatorBinding, IndicatorModel>(
        this@MediaPreviewActivity,
        diffCallback = object : DiffUtil.ItemCallback<IndicatorModel>() {

            /**
             * Dots are matched by position, and contents by data class equality, so a change of
             * isSelect alone rebinds that dot.
             */
            override fun areItemsTheSame(oldItem: IndicatorModel, newItem: IndicatorModel): Boolean {
                return oldItem.position == newItem.position
            }

            override fun areContentsTheSame(
                oldItem: IndicatorModel,
                newItem: IndicatorModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {
        override fun getLayout(): Int = R.layout.item_indicator

        override fun onBind(
            viewHolder: BaseViewHolder<ItemIndicatorBinding>,
            item: IndicatorModel,
            position: Int
        ) {

            // Selected and unselected dots use different background drawables.
            viewHolder.dataBinding.viewIndicator.setBackgroundResource(if (item.isSelect) R.drawable.bg_indicator_select else R.drawable.bg_indicator_select_not)
        }
    }

    /**
     * One dot: the page it stands for and whether that page is current.
     */
    data class IndicatorModel(
        val position: Int,
        val isSelect: Boolean
    )
    /**
     * The single adapter instance attached in initUI and fed in initObserver.
     */
    private val indicatorAdapter = IndicatorAdapter()
}
