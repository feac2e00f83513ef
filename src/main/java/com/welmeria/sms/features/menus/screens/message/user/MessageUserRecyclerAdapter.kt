/*
 * Binds each MessageUser to a message_user_item row, writing the name into the text view and
 * passing the profile image URL to the loader supplied by the fragment.
 */
package com.welmeria.sms.features.menus.screens.message.user

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.domain.entities.MessageUser
import com.welmeria.sms.R

class MessageUserRecyclerAdapter(
    user: MutableList<MessageUser>,
    private val imageLoader: (ImageView, String) -> Unit) :
        BaseQuickAdapter<MessageUser, BaseViewHolder>(R.layout.message_user_item, user) {

    override fun convert(holder: BaseViewHolder, item: MessageUser) {
        holder.setText(R.id.nameTV, item.name)

        // A null or empty URL skips the loader call. The ?: "" only satisfies the non-null String
        // parameter.
        if (!TextUtils.isEmpty(item.profileImage)) {
            imageLoader(holder.getView(R.id.bookImageIV), item.profileImage ?: "")
        }
    }
}
