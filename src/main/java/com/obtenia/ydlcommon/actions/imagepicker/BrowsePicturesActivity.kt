/*
 * A full-screen image viewer. It reads the passed picture list once in onCreate and gives it to a
 * ViewPager, whose adapter creates one ImageView per page on demand and removes it when the pager
 * drops the page.
 */
package com.obtenia.ydlcommon.actions.imagepicker

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.ui.ParcelableImage

/**
 * Shows the pictures handed in ("allTrendImages" in the bundle "allTrendImages_bd") one per page,
 * starting at "position"; a tap on a picture closes it.
 */
class BrowsePicturesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or list becomes an empty list, so the pager shows no pages instead of
        // failing.
        val images = intent.getBundleExtra("allTrendImages_bd")
                ?.getParcelableArrayList<ParcelableImage>("allTrendImages") ?: arrayListOf<ParcelableImage>()
        val pager = ViewPager(this)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            // instantiateItem returns the ImageView itself as the page key, so object identity is
            // the match.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(this@BrowsePicturesActivity)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.setOnClickListener { finish() }
                ImageLoader.load(this@BrowsePicturesActivity, images[position].image_url, image)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                // The view must be removed here; a page left in the container would stay on screen
                // after the pager moves on.
                container.removeView(item as View)
            }
        }
        setContentView(pager)
        pager.currentItem = intent.getIntExtra("position", 0)
    }
}
