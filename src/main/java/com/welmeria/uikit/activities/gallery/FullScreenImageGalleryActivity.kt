/*
 * Builds a ViewPager2 in code whose adapter makes one full-size ImageView per string. Each bind
 * loads that string with Glide, as a File when isLocal is set and as given otherwise. The pager
 * then jumps to the requested position without animation. Callers build the intent with
 * createIntent, which sets the three extras read in onCreate.
 */
package com.welmeria.uikit.activities.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide

import java.io.File

/**
 * Swipes through images, from web addresses or (isLocal) file paths, starting at position.
 */
class FullScreenImageGalleryActivity : AppCompatActivity() {

    companion object {
        private const val ARG_IMAGES = "ARG_IMAGES"
        private const val ARG_POSITION = "ARG_POSITION"
        private const val ARG_LOCAL = "ARG_LOCAL"

        /**
         * isLocal applies to every image in the list.
         */
        fun createIntent(context: Context, images: ArrayList<String>, position: Int, isLocal: Boolean = false): Intent =
            Intent(context, FullScreenImageGalleryActivity::class.java)
                .putStringArrayListExtra(ARG_IMAGES, images)
                .putExtra(ARG_POSITION, position)
                .putExtra(ARG_LOCAL, isLocal)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing list becomes an empty list, which gives zero pages.
        val images = intent.getStringArrayListExtra(ARG_IMAGES).orEmpty()
        val isLocal = intent.getBooleanExtra(ARG_LOCAL, false)
        val pager = ViewPager2(this)
        setContentView(pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // ViewPager2 requires page views that fill the pager, so each ImageView is given
            // MATCH_PARENT in both directions.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val image = images[position]
                // Glide's into replaces any earlier request on a recycled ImageView, so a reused
                // page does not show the old image.
                Glide.with(holder.itemView).load(if (isLocal) File(image) else image).into(holder.itemView as ImageView)
            }

            override fun getItemCount(): Int = images.size
        }
        // ViewPager2 clamps the position to the page range. For example, 7 with three images opens
        // the third page, and with no images nothing happens.
        pager.setCurrentItem(intent.getIntExtra(ARG_POSITION, 0), false)
    }
}
