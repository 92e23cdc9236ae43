/*
 * Shows a bullet's media in a full-screen pager with a row of dot indicators, and lets the user
 * save the current item to the gallery. onCreate asks the view model to load the media list. The
 * mediaList observer builds one MediaFragment per entity, passed as JSON, installs a new pager
 * adapter and jumps to the stored index. Each page change writes its position back to
 * viewModel.index and publishes a new indicator list, which the indicator observer submits to the
 * horizontal RecyclerView. The save button reads that same index, so it acts on the page being
 * shown.
 */
package com.nortazo.moodlightnlp.ui.view.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.recyclerview.BaseListAdapter
import com.nortazo.moodlightnlp.data.enums.media.MediaType
import com.nortazo.moodlightnlp.databinding.ActivityMediaConsultBinding
import com.nortazo.moodlightnlp.databinding.ItemIndicatorBinding
import com.nortazo.moodlightnlp.ui.view.fragment.MediaFragment
import com.nortazo.moodlightnlp.ui.viewmodel.record.MediaConsultActivityViewModel
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.StatusBarUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MediaConsultActivity : Hilt_MediaConsultActivity(R.layout.activity_media_consult) {
    private val viewModel: MediaConsultActivityViewModel by viewModels()
    private val gson = Gson()
    private val fragmentList = mutableListOf<Fragment>()
    private val indicatorAdapter = IndicatorAdapter()

    override fun initStatusBar() {
        StatusBarUtil.setStatusBarStyle(this, Color.BLACK, false)
    }

    override fun getIntentParam() {
        // Both extras fall back to 0 when absent, so the pager opens on the first item unless a
        // starting index is passed.
        viewModel.bulletId = intent.getLongExtra(BULLET_ID, 0)
        viewModel.index = intent.getIntExtra(INDEX, 0)
    }

    override fun initUI() {
        dataBinding.ivClose.setOnClickListener {
            finish()
        }

        dataBinding.btnSave.setOnClickListener {
            viewModel.mediaList.value?.let {
                // viewModel.index is updated by onPageSelected, so this picks the entity behind
                // the visible page.
                val mediaEntity = it[viewModel.index]
                if (mediaEntity != null) {
                    // Only the VIDEO type goes to the video path; every other media type is saved
                    // as an image.
                    if (mediaEntity.mediaType == MediaType.VIDEO.type) {
                        FileUtil.saveVideoToGallery(
                            this,
                            mediaEntity.originalMediaFilePath,
                            "lifelight-video-" + System.currentTimeMillis()
                        )
                    } else {
                        FileUtil.saveImageToGallery(
                            this,
                            mediaEntity.originalMediaFilePath,
                            "lifelight-image-" + System.currentTimeMillis()
                        )
                    }
                    ToastUtil.showShortToast("保存成功")
                }
            }
        }

        dataBinding.recycleView.let {
            it.adapter = indicatorAdapter
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun initObserver() {
        viewModel.mediaList.observe(this) {
            // Clearing first keeps a second emission of mediaList from appending its fragments
            // after the old ones.
            fragmentList.clear()
            it.forEach { bulletMediaEntity ->
                fragmentList.add(MediaFragment.newInstance(gson.toJson(bulletMediaEntity)))
            }
            dataBinding.viewPager.adapter = PageFragmentAdapter(this, fragmentList)
            dataBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel.index = position
                    val indicatorList = mutableListOf<IndicatorModel>()
                    // One dot per media item, or a single dot if the list is null; e.g. 3 items
                    // with position 1 gives (0,false), (1,true), (2,false).
                    for (i in 0 until (viewModel.mediaList.value?.size ?: 1)) {
                        indicatorList.add(IndicatorModel(position = i, isSelect = i == position))
                    }
                    viewModel.indicatorList.value = indicatorList
                }
            })
            // Restores the starting page from the intent index, or the page last selected before
            // the list was re-emitted.
            dataBinding.viewPager.setCurrentItem(viewModel.index)
        }
        viewModel.indicatorList.observe(this) {
            indicatorAdapter.submitList(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置为可以旋转
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        viewModel.loadBulletWithMediaList()
    }


    inner class PageFragmentAdapter(activity: FragmentActivity, val tabs: List<Fragment>) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = tabs.size

        /**
         * Hands back the fragments already built in initObserver instead of creating new ones per
         * position.
         */
        override fun createFragment(position: Int): Fragment = tabs[position]
    }

    inner class IndicatorAdapter : BaseListAdapter<ItemIndicatorBinding, IndicatorModel>(
        context = this@MediaConsultActivity,
        object : DiffUtil.ItemCallback<IndicatorModel>() {
            override fun areItemsTheSame(oldItem: IndicatorModel, newItem: IndicatorModel): Boolean {
                // Dots are matched by position, so when the selection moves, DiffUtil sees the
                // same items and only compares their contents.
                return oldItem.position == newItem.position
            }

            override fun areContentsTheSame(
                oldItem: IndicatorModel,
                newItem: IndicatorModel
            ): Boolean {
                // Data class equality compares position and isSelect, so only the dots whose
                // selection flipped are rebound.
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
            // The selected dot and the rest differ only by their background drawable.
            viewHolder.dataBinding.viewIndicator.setBackgroundResource(
                if (item.isSelect) {
                    R.drawable.bg_indicator_select
                } else {
                    R.drawable.bg_indicator_select_not
                }
            )
        }

    }

    /**
     * One indicator dot; isSelect marks the dot for the current pager page.
     */
    data class IndicatorModel(val position: Int, val isSelect: Boolean)

    companion object {
        /**
         * Intent extra keys read in getIntentParam: the bullet whose media is loaded and the page
         * to open first.
         */
        const val BULLET_ID = "bulletId"
        const val INDEX = "index"
    }

}
